/*
 * Reuses the ID card upload screen for a driving licence by swapping the prompts, title, button
 * text and theme images, and asks for the camera with its own request code. When uploaded paths
 * arrive, submitIdcard stores them on the open-account data for the current type. It then shows a
 * success toast and passes both paths on to updateIdCard. back simply closes the screen.
 */
package com.evtedex.open.activity.upload;

import android.Manifest;
import android.os.Bundle;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.evtedex.open.utils.OpenManager;

import java.util.Map;

/***
 * 补全驾照信息
 */
public class ApplyDriveCardActivity extends UploadIdCardActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set after super.onCreate so it replaces any text the parent gave the button.
        btn.setButtonText(getResources().getString(R.string.signature_submit));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // initChildViews sets this same title again.
        mTitleBar.setCenterTitleView(getResources().getString(R.string.open_upload_driving_title));
    }

    @Override
    void submitIdcard(Map<String, String> map) {
        // The value under name_n becomes the back path and the value under name_p becomes the
        // front path; a missing key stores null.
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath = map
                .get(name_n);
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath =
                map.get(name_p);
        finishUpload();
    }

    @Override
    void back() {
        finish();
    }

    @Override
    void initChildViews() {
        upload_top.setTextColor(ThemeCompat.mainTextColor(this));
        upload_top.setText(R.string.upload_drivecard_alert);

        idcart_msg_z.setText(getString(R.string.upload_p_drivecard));
        idcart_msg_f.setText(getString(R.string.upload_n_drivecard));

        mTitleBar.setCenterTitleView(getString(R.string.open_upload_driving_title));
    }

    @Override
    void takeCameraPhoto() {
        // Uses request code 113, where ApplyIdardActivity uses 112.
        checkPermission(113, Manifest.permission
                .CAMERA);
    }

    private void finishUpload() {
        ToastUtils.showShort(this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
        showLoading(false);
        // Both paths are read back from the data just written in submitIdcard.
        updateIdCard(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType)
                .idCardImgBackPath, OpenManager.getIns().getAllFilled(OpenManager.getIns()
                .currentType).idCardImgFrontPath, true);
    }

    @Override public void initTheme() {
        // The "isWhiteStyle" preference selects the white or black set for all six images.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            img_signature.setImageResource(R.drawable.driving_back_white);
            img_front.setImageResource(R.drawable.driving_front_white);
            img_right.setImageResource(R.drawable.right_white);
            img_wrong1.setImageResource(R.drawable.wrong_1_white);
            img_wrong2.setImageResource(R.drawable.wrong_2_white);
            img_wrong3.setImageResource(R.drawable.wrong_3_white);
        } else {
            img_signature.setImageResource(R.drawable.driving_back_black);
            img_front.setImageResource(R.drawable.driving_front_black);
            img_right.setImageResource(R.drawable.right_black);
            img_wrong1.setImageResource(R.drawable.wrong_1_black);
            img_wrong2.setImageResource(R.drawable.wrong_2_black);
            img_wrong3.setImageResource(R.drawable.wrong_3_black);
        }
    }
}
