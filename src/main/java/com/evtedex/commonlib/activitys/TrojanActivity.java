package com.evtedex.commonlib.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A host page that carries what its caller puts in it: a fragment, a layout, a view built by a
 * callback, or a whole lifecycle. The hosted fragment gets the activity results, the back press
 * and the end of the enter animation through the nested interfaces.
 */
public class TrojanActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT = "trojan_fragment";
    private static final String EXTRA_ARGS = "trojan_args";
    private static final String EXTRA_LAYOUT = "trojan_layout";
    private static final String EXTRA_TITLE = "trojan_title";
    private static final String EXTRA_PAYLOAD = "trojan_payload";
    private static final String FRAGMENT_TAG = "trojan";

    /**
     * Objects that cannot travel in an intent wait here until their page finishes, so that a
     * page rebuilt by a turn of the device finds its object again.
     */
    private static final Map<Integer, Object> PAYLOADS = new HashMap<>();
    private static final AtomicInteger PAYLOAD_IDS = new AtomicInteger();

    private ITrojanLifecycle lifecycle;

    /**
     * Drives a TrojanActivity: onCreate fills it; finish returns true when it has closed the page
     * itself.
     */
    public interface ITrojanLifecycle {
        boolean finish(TrojanActivity trojanActivity);

        void onCreate(TrojanActivity trojanActivity, Bundle savedInstanceState);
    }

    /**
     * Builds the content view of a TrojanActivity.
     */
    public interface ContentCreator {
        View create(TrojanActivity trojanActivity);
    }

    /**
     * A hosted fragment that wants the activity results of its host.
     */
    public interface NeedCallOnActivityResult {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * A hosted fragment that sees the back press first; true means it handled it.
     */
    public interface OnBackPressIntercept {
        boolean onBackPressed();
    }

    /**
     * A hosted fragment told when the page's enter animation has finished.
     */
    public interface VisibleState {
        void onEnterAnimationComplete();
    }

    public static void withFragment(Context context, Class<? extends Fragment> fragmentClass, @Nullable Bundle args) {
        withFragment(context, fragmentClass, args, -1);
    }

    public static void withFragment(Context context, Class<? extends Fragment> fragmentClass, @Nullable Bundle args, int requestCode) {
        withFragment(context, fragmentClass, args, 0, requestCode);
    }

    public static void withFragment(Context context, Class fragmentClass, @Nullable Bundle args, int flags, int requestCode) {
        Intent intent = new Intent(context, TrojanActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        start(context, intent, requestCode);
    }

    public static void withLayout(Context context, @LayoutRes int layoutId, String title) {
        Intent intent = new Intent(context, TrojanActivity.class);
        intent.putExtra(EXTRA_LAYOUT, layoutId);
        intent.putExtra(EXTRA_TITLE, title);
        start(context, intent, -1);
    }

    public static void withTrojan(Context context, ITrojanLifecycle lifecycle) {
        startWithPayload(context, lifecycle);
    }

    public static void withTrojan(Context context, ContentCreator creator) {
        startWithPayload(context, creator);
    }

    private static void startWithPayload(Context context, Object payload) {
        int id = PAYLOAD_IDS.incrementAndGet();
        synchronized (PAYLOADS) {
            PAYLOADS.put(id, payload);
        }
        Intent intent = new Intent(context, TrojanActivity.class);
        intent.putExtra(EXTRA_PAYLOAD, id);
        start(context, intent, -1);
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Object takePayload(int id) {
        synchronized (PAYLOADS) {
            return PAYLOADS.remove(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            Object payload;
            synchronized (PAYLOADS) {
                payload = PAYLOADS.get(intent.getIntExtra(EXTRA_PAYLOAD, 0));
            }
            if (payload instanceof ITrojanLifecycle) {
                lifecycle = (ITrojanLifecycle) payload;
                lifecycle.onCreate(this, savedInstanceState);
            } else if (payload instanceof ContentCreator) {
                setContentView(((ContentCreator) payload).create(this));
            } else {
                // The payload is gone when the process was recreated; the page cannot be rebuilt.
                super.finish();
            }
        } else if (intent.hasExtra(EXTRA_LAYOUT)) {
            setContentView(intent.getIntExtra(EXTRA_LAYOUT, 0));
            String title = intent.getStringExtra(EXTRA_TITLE);
            if (!TextUtils.isEmpty(title)) {
                setCenterTitleView(title);
            }
        } else if (intent.hasExtra(EXTRA_FRAGMENT)) {
            FrameLayout container = new FrameLayout(this);
            // A fixed id: the fragment restored into a rebuilt page looks its container up by it.
            container.setId(R.id.fragment_container);
            setContentView(container);
            if (savedInstanceState == null) {
                Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), intent.getStringExtra(EXTRA_FRAGMENT));
                fragment.setArguments(intent.getBundleExtra(EXTRA_ARGS));
                getSupportFragmentManager().beginTransaction()
                        .replace(container.getId(), fragment, FRAGMENT_TAG)
                        .commitNow();
            }
        } else {
            super.finish();
        }
    }

    @Nullable
    private Fragment getHostedFragment() {
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getHostedFragment();
        if (fragment instanceof NeedCallOnActivityResult) {
            ((NeedCallOnActivityResult) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onAppBackPressed() {
        Fragment fragment = getHostedFragment();
        if (fragment instanceof OnBackPressIntercept && ((OnBackPressIntercept) fragment).onBackPressed()) {
            return;
        }
        super.onAppBackPressed();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        Fragment fragment = getHostedFragment();
        if (fragment instanceof VisibleState) {
            ((VisibleState) fragment).onEnterAnimationComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && getIntent().hasExtra(EXTRA_PAYLOAD)) {
            takePayload(getIntent().getIntExtra(EXTRA_PAYLOAD, 0));
        }
    }

    @Override
    public void finish() {
        if (lifecycle != null && lifecycle.finish(this)) {
            return;
        }
        super.finish();
    }
}
