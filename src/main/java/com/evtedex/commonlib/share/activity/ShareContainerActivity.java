/*
 * Hosts one fragment, named by class in the launching intent and built by reflection, above a
 * share bar that shares that fragment's bitmap. createEnter puts the class name and an argument
 * bundle into the intent. onCreate finishes the activity if either extra is missing or empty, if
 * the fragment cannot be created, or if it does not implement OnShotBitMapListener. Otherwise the
 * bottom style bundle is added to the arguments and the share-bar fragment is attached, and its
 * click takes the bitmap from the hosted fragment.
 */
package com.evtedex.commonlib.share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.fragment.SharePicBottomFragment;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.share.utils.ShareBottomViewSetUpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ShareContainerActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT = "extra_share_fragment_class";
    private static final String EXTRA_FRAGMENT_ARGS = "extra_share_bundle";
    /**
     * Tag for the hosted fragment, so a fragment restored by the fragment manager is found and
     * reused instead of created again.
     */
    private static final String EXTRA_FRAGMENT_TAG = "tag_fragment_share_container_activity";

    private static final int CONTAINER_ID = R.id.layout_share_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each check below finishes and returns before setContentView, so a bad intent shows no
        // screen.
        if (isIntentInvalid(intent)) {
            finish();
            return;
        }
        String fragmentClassName = intent.getStringExtra(EXTRA_FRAGMENT);
        if (TextUtils.isEmpty(fragmentClassName)) {
            finish();
            return;
        }
        Bundle args = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);
        if (args == null) {
            finish();
            return;
        }
        setContentView(R.layout.acitivty_share_container);
        mTitleBar.setCenterTitleView(getString(R.string.share_text));
        // This returns null if creation threw or the class is not a Fragment; null fails the
        // instanceof check and the activity finishes.
        Fragment frag = showFragment(fragmentClassName);
        if (frag instanceof OnShotBitMapListener) {
            putShareBottomStyle(args);
            // Arguments are set after the transaction is committed; the commit runs later, so the
            // fragment is not attached yet.
            frag.setArguments(args);
            //设置底部按钮，做分享
            setUpBottomShare((OnShotBitMapListener) frag);
        } else {
            finish();
        }
    }

    private void putShareBottomStyle(Bundle args){

        Intent intent = getIntent();
        Bundle styleBundle = intent.getBundleExtra("INTENT_SHARE_BOTTOM_STYLE");
        // A style bundle from the intent wins; otherwise a default one is built.
        if (styleBundle == null){
            styleBundle = new Bundle();
            styleBundle = ShareBottomViewSetUpUtils.getIns().setUpBundle(styleBundle,this);
        }
        args.putParcelable("INTENT_SHARE_BOTTOM_STYLE",styleBundle);
    }

    private Fragment createFragment(String fragmentClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Fragment f = null;
        if (fragmentClassName == null) return null;
        Class fragmentClazz;
        // The class is loaded by name and created with its no-argument constructor; lookup and
        // construction errors are thrown up to showFragment, which logs them.
        fragmentClazz = Class.forName(fragmentClassName);
        Object obj = fragmentClazz.newInstance();
        if (!(obj instanceof Fragment)) return null;
        f = (Fragment) obj;
        Bundle args = getIntent().getBundleExtra("EXTRA_FRAGMENT_ARGS");
        if (args != null) f.setArguments(args);

        return f;
    }

    private void setUpBottomShare(OnShotBitMapListener listener) {

        //bottom
        SharePicBottomFragment shareBottomView = new SharePicBottomFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.share_stock_bottom_fl, shareBottomView);
        transaction.commit();
        shareBottomView.setOnClickShareListener(v -> {
            Bitmap shotBmp = listener.getShotBitMap();
            // With no bitmap the click is only tracked and nothing is shared.
            if (shotBmp == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            shareBottomView.postShare(shotBmp);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private Fragment showFragment(String fragmentClassName) {
        try {
            Fragment f = getSupportFragmentManager().findFragmentByTag(EXTRA_FRAGMENT_TAG);
            if (f == null)
                f = createFragment(fragmentClassName);
            if (f != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // A reused fragment that is already added is shown; a new one is added to the
                // content container under the tag.
                if (f.isAdded()) ft.show(f);
                else ft.add(CONTAINER_ID, f, EXTRA_FRAGMENT_TAG);
                ft.commit();
            }

            return f;
        } catch (Throwable e) {
            Log.e("ShareContainerActivity", "Failed to show share fragment: " + fragmentClassName, e);
        }
        return null;
    }

    private boolean isIntentInvalid(Intent intent) {
        if (intent == null) return true;
        // Only checks that the extras are present; their values are checked in onCreate.
        if (!intent.hasExtra(EXTRA_FRAGMENT)) return true;
        return !intent.hasExtra(EXTRA_FRAGMENT_ARGS);
    }

    public static Intent createEnter(@NonNull Context context, @NonNull Class<? extends Fragment> fragmentClazz,
                                     @NonNull Bundle fragArgs) {
        Intent intent = new Intent(context, ShareContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, fragArgs);
        // The class name is stored rather than the class so it travels as a string extra and is
        // loaded again in createFragment.
        intent.putExtra(EXTRA_FRAGMENT, fragmentClazz.getName());
        return intent;
    }
}
