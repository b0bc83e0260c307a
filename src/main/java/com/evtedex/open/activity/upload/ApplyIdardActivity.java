/*
 * Completes ID card information on top of the shared upload screen. It sets the ID card prompt and
 * the submit button text, and requests the camera with code 112. On submit it stores the back and
 * front paths on the open-account data for the current type, then shows a success toast and calls
 * updateIdCard.
 */
package com.evtedex.open.activity.upload;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.evtedex.open.utils.OpenManager;

import java.util.Map;

/***
 * 补全身份证信息
 *
 */
public class ApplyIdardActivity extends UploadIdCardActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        btn.setButtonText(getResources().getString(R.string.signature_submit));
    }

    @Override
    void submitIdcard(Map<String, String> map) {
        // name_n maps to the back path and name_p to the front path; a missing key stores null.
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
        upload_top.setText(R.string.upload_idcard_alert2);
    }

    @Override
    void takeCameraPhoto() {
        checkPermission(112, Manifest.permission.CAMERA);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only forwards to the parent; configuration changes get no extra handling here.
        super.onConfigurationChanged(newConfig);
    }

    private void finishUpload() {
        ToastUtils.showShort(this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
        showLoading(false);
        // Both paths are read back from the data just written in submitIdcard.
        updateIdCard(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType)
                .idCardImgBackPath, OpenManager.getIns().getAllFilled(OpenManager.getIns()
                .currentType).idCardImgFrontPath, true);
    }

}
