/*
 * Fragment form of the driving licence upload, built on the ID card upload fragment. It swaps the
 * prompt texts, button text and theme images, and requests the camera with code 113. Uploaded
 * paths come back through submitIdcard and are stored on the open-account data for the current
 * type. A success toast, a loading dialog and updateIdCard then follow in that order.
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

public class ApplyDriveCardFragment extends UploadIdCardFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set after the parent's onActivityCreated so it replaces any text the parent gave the
        // button.
        super.onActivityCreated(savedInstanceState);
        btn.setButtonText(getResources().getString(R.string.signature_submit));
    }

    @Override
    void submitIdcard(Map<String, String> map) {
        // Same key mapping as the activity form: name_n goes to the back path and name_p to the
        // front path.
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath = map
                .get(name_n);
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath =
                map.get(name_p);
        finishUpload();
    }

    @Override
    void initSubViews() {
        // No title is set here, unlike the activity form; only the prompt colour and texts change.
        upload_top.setTextColor(ThemeCompat.mainTextColor(getContext()));
        upload_top.setText(R.string.upload_drivecard_alert);
        idcart_msg_z.setText(getString(R.string.upload_p_drivecard));
        idcart_msg_f.setText(getString(R.string.upload_n_drivecard));

    }

    @Override
    void startCameraCapture() {
        checkPermission(113, Manifest.permission
                .CAMERA);
    }

    private void finishUpload() {
        ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, getString(R.string
                .upload_success));
        showLoadingDialog();
        // Both paths are read back from the data just stored in submitIdcard.
        updateIdCard(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType)
                .idCardImgBackPath, OpenManager.getIns().getAllFilled(OpenManager.getIns()
                .currentType).idCardImgFrontPath, true);
    }

    @Override public void initTheme() {
        // Chooses the white or black drawables by the "isWhiteStyle" preference, matching the
        // activity form.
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
