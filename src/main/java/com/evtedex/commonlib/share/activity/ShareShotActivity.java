/*
 * Shows one bitmap in a ShareShotView, chosen by the INTENT_SHARE_TYPE extra: a screenshot file
 * (type 1, the default), the static report background (type 2) or the static any-bitmap (type
 * 999). initData also merges the bottom style bundle with an optional override and sets the share
 * URL code view. The bottom fragment's share click posts whatever bitmap the view currently gives.
 * onCreate must call initView before initData, and initData before initListener, because each uses
 * fields the previous one sets.
 */
package com.evtedex.commonlib.share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.share.fragment.SharePicBottomFragment;
import com.evtedex.commonlib.share.utils.ShareBottomViewSetUpUtils;
import com.evtedex.commonlib.share.view.ShareShotView;

@SuppressWarnings("ConstantConditions")
public class ShareShotActivity extends BaseActivity {

    private ShareShotView shotView; //截图的View
    private SharePicBottomFragment picBottomFragment; // 底部View
    private Bitmap anyBitmap; // the shareAnyBitmap this screen shows

    /**
     * The type defaults to 1, so an intent without INTENT_SHARE_TYPE, such as one from start,
     * reads the file path.
     */
    private void initData() {
        picBottomFragment = new SharePicBottomFragment();
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.share_shot_bottom_content, picBottomFragment);
        transaction.commit();

        int type = getIntent().getIntExtra("INTENT_SHARE_TYPE", 1);
        if (type == 1) {  // 截图分享
            String shotPath = getIntent().getStringExtra("INTENT_PIC_PATH");
            // A missing or empty path leaves the view without an image.
            if (!TextUtils.isEmpty(shotPath)) {
                Bitmap cutBitmap = BitmapFactory.decodeFile(shotPath);
                shotView.setShotImagePath(cutBitmap);
            }
        } else if (type == 2) { // 回报率分享
            // Types 2 and 999 receive their bitmaps through static fields, not the intent.
            // onDestroy clears only the shareAnyBitmap that this screen shows.
            Bitmap bgImg = ObjectSaveManager.shareReportBackground;
            if (bgImg != null) shotView.setShotImagePath(bgImg);
        } else if (type == 999) { // 任意Bitmap分享
            // Also keeps the bitmap in anyBitmap so onDestroy recycles only what this screen took.
            Bitmap bgImg = anyBitmap = ObjectSaveManager.shareAnyBitmap;
            if (bgImg != null) shotView.setShotImagePath(bgImg);
        }

        // The passed style bundle is used when present; otherwise a new default one is built.
        Bundle bundle = getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE")
                == null ? ShareBottomViewSetUpUtils.getIns().setUpBundle(new Bundle(), this)
                : getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE");

        Bundle bundleOverride = getIntent().getBundleExtra("INTENT_SHARE_BOTTOM_STYLE_OVERRIDE");
        if (bundleOverride != null) {
            // Keys in the override replace the same keys in the base style, such as the logo set
            // by withBitmap.
            bundle.putAll(bundleOverride);
        }

        // The code view gets the share URL, and the view then applies the merged style.
        shotView.setCodeView(ShareBaseActivity.getShareUrl()).setBottomViewStyle(bundle);
    }

    private void initListener() {
        // The bitmap is read from the view at click time, not when the screen opens.
        picBottomFragment.setOnClickShareListener(v -> picBottomFragment.postShare(shotView.getBitMap()));
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.share_text));
    }

    private void initView() {
        shotView = findViewById(R.id.share_shot_content);
    }


    @Override
    protected int navigationBarColor() {
        return ContextCompat.getColor(this, R.color.backgroundColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_shot);
        // The order matters: shotView comes from initView, and picBottomFragment from initData.
        initTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * 用于app截图的分享使用
     */
    public static void start(Context context, String picPath) {
        Intent intent = new Intent(context, ShareShotActivity.class);
        intent.putExtra("INTENT_PIC_PATH", picPath);
        context.startActivity(intent);
    }

    public static void withBitmap(Context context, Bitmap bitmap) {
        // Passing -1 for both still stores the color as -1; the logo key is left out.
        withBitmap(context, bitmap, -1, -1);
    }

    public static void withBitmap(Context context, Bitmap bitmap, @ColorInt int color, @DrawableRes int logo) {
        Intent intent = new Intent(context, ShareShotActivity.class);
        // 999 makes initData read ObjectSaveManager.shareAnyBitmap instead of a file path.
        intent.putExtra("INTENT_SHARE_TYPE", 999);

        Bundle extra = new Bundle();
        extra.putInt("intent_share_bg_color", color);
        // The logo is added only when it is not -1, so the default style keeps its own logo.
        if (logo != -1) {
            extra.putInt("INTENT_SHARE_LOGO_SRC", logo);
        }

        if (!extra.keySet().isEmpty()) {
            intent.putExtra("INTENT_SHARE_BOTTOM_STYLE_OVERRIDE", extra);
        }
        // The activity takes ownership and recycles the bitmap in onDestroy once it finishes, so
        // the caller must not use it afterwards.
        ObjectSaveManager.shareAnyBitmap = bitmap;
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when a QQ share handler is registered and the share switch
        // is not closed.
        if (BbEnv.getIns().getShareQQResult() != null && !BbEnv.getBbSwitch().closeShare) {
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen rebuilt by a turn of the device shows the bitmap again, and a later share's
        // bitmap belongs to its own screen.
        if (isFinishing() && anyBitmap != null) {
            anyBitmap.recycle();
            if (ObjectSaveManager.shareAnyBitmap == anyBitmap) ObjectSaveManager.shareAnyBitmap = null;
        }
    }
}
