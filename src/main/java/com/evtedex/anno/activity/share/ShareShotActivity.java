/*
 * Shows a screenshot-style share preview above a bottom bar of share targets. onCreate builds the
 * view, picks the preview image from the intent, and wires the bar so that a tap captures the
 * preview as a bitmap and hands it to the bar's postShare. A code bitmap built from
 * ShareStockActivity.getShareUrl() is drawn into the preview in every case. Results returned to
 * the activity are forwarded to the QQ share handler.
 */
package com.evtedex.anno.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.anno.R;
import com.evtedex.commonlib.share.fragment.SharePicBottomFragment;
import com.evtedex.anno.view.share.ShareShotView;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;

public class ShareShotActivity extends BaseActivity {

    private ShareShotView mShotView;
    private SharePicBottomFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_shot);
        initTitle();
        initView();
        // initData must run before initListener, because it creates mFragment, which initListener
        // then dereferences.
        initData();
        initListener();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.share_text));
    }

    private void initView() {

        mShotView = findViewById(R.id.share_shot_content);
    }

    private void initData() {

        mFragment = new SharePicBottomFragment();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.share_shot_bottom_content, mFragment);
        // The commit is asynchronous, so the fragment's views may not exist yet; only the listener
        // is handed to it afterwards, and the bar reads that listener at tap time.
        transaction1.commit();

        // 根据分享的来源参数赋值
        int shareType = getIntent().getIntExtra("INTENT_SHARE_TYPE", 1);
        // A missing extra defaults to 1, the file-path case. Any value other than 1 or 2 leaves
        // the preview image unset, while the code view below is still set.
        if (shareType == 1) {
            // 从地址中获得
            String mShotPath = getIntent().getStringExtra("INTENT_PIC_PATH");
            if (!TextUtils.isEmpty(mShotPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(mShotPath);
                mShotView.setShotImagePath(bitmap);
            }
        } else if (shareType == 2) {
            // 直接从Manager中获取
            Bitmap bitmap = ObjectSaveManager.shareReportBackground;
            if (bitmap != null) {
                mShotView.setShotImagePath(bitmap);
            }
        }

        // The code image is 80 dp square, converted to pixels for this device's density.
        mShotView.setCodeView(BitMapUtils.generateBitmap(ShareStockActivity.getShareUrl(), DeviceUtil.dip2px(80, this), DeviceUtil.dip2px(80, this)));
    }

    private void initListener() {
        mFragment.setOnClickShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is captured at tap time, so the bitmap includes the image and code
                // view already set in initData.
                mFragment.postShare(mShotView.getBitMap());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when a QQ result handler is registered and sharing is not
        // switched off, which is the same switch postShare checks before using the share API.
        if (BbEnv.getIns().getShareQQResult() != null && !BbEnv.getBbSwitch().closeShare)
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, data);
    }
}
