/*
 * Opens another scheme, or runs a Launcher, for a result and passes that result back as its own,
 * while showing only an empty background. start packs the scheme, flags and request code into the
 * intent. onCreate reads them through overridable init* hooks and dispatches through
 * SchemeDispatcher.sendScheme, and onActivityResult copies the matching result with setResult
 * before finishing. Subclasses can replace the hooks and shouldFinish to change where the values
 * come from.
 */
package com.evtedex.commonlib.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

/**
 * 触发其他Scheme并回传结果
 */
public class SchemeActivity extends BaseActivity {
    int requestCode;

    public interface Launcher {
        void launch(Activity activity);
    }

    /**
     * The caller's bundle extras are merged after the three control keys, so same-named keys in
     * that bundle replace them.
     */
    public static void start(Context context, String scheme, Bundle bundle, int flags, int requestCode) {
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.putExtra(EXTRA_SCHEME, scheme);
        intent.putExtra(EXTRA_FLAGS, flags);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static final String EXTRA_SCHEME = "EXTRA_SCHEME";
    private static final String EXTRA_FLAGS = "EXTRA_FLAGS";
    private static final String EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE";

    protected int initRequestCode() {
        return getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
    }

    /**
     * Returns null by default; the launcher is used only when initSchemePath returns null.
     */
    protected Launcher initLauncher() {
        return null;
    }

    protected String initSchemePath() {
        return getIntent().getStringExtra(EXTRA_SCHEME);
    }

    protected int initSchemeFlags() {
        return getIntent().getIntExtra(EXTRA_FLAGS, 0);
    }

    /**
     * Returns all intent extras, including the three control keys, as the bundle sent with the
     * scheme.
     */
    protected Bundle initSchemeBundle() {
        return getIntent().getExtras();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code this relay used is forwarded; results for other codes are ignored
        // and the activity stays open.
        if (requestCode == this.requestCode){
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mmHelperFlag = false;

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(ContextCompat.getColor(this, R.color.accountBackground));
        setContentView(container);

        Bundle bundle = initSchemeBundle();

        String path = initSchemePath();

        Launcher launcher = initLauncher();

        int flags = initSchemeFlags();

        // Stored in the field so that onActivityResult and the delayed check below compare against
        // the same code.
        int requestCode = this.requestCode  = initRequestCode();

        if (path != null) {
            SchemeDispatcher.sendScheme(this, path, bundle, flags, requestCode, null);
        } else if (launcher != null) {
            launcher.launch(this);
        } else {
            finish();
        }

        // After 800 ms the relay closes itself only when the request code is 0, meaning no result
        // is expected; with a nonzero code it stays until onActivityResult finishes it.
        if (shouldFinish()) {
            container.postDelayed(() -> {
                if (this.requestCode == 0)
                    finish();
            }, 800);
        }
    }

    protected boolean shouldFinish() {
        return true;
    }
}
