/*
 * Collects the front and back photos of this ID card in an activity built on UploadIdCardActivity,
 * and submits under the signature button label. After an upload, submitIdcard stores both returned
 * paths in OpenManager's current record, then finishUpload reports them through updateIdCard. The
 * title, the alert text and the two panel captions are set for this card type.
 */
package com.evtedex.open.activity.upload;

import android.os.Bundle;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.evtedex.open.utils.OpenManager;

import java.util.Map;

public class ApplyTwIdCardActivity extends UploadIdCardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn.setButtonText(getResources().getString(R.string.signature_submit));
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            img_signature.setImageResource(R.drawable.signature_white);
        } else {
            img_signature.setImageResource(R.drawable.signature_black);
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTitleBar.setCenterTitleView(getString(R.string.btn_2updateidcard));
    }

    @Override
    void submitIdcard(Map<String, String> result) {
        // Unlike the passport fragment, this always writes both paths, so a map without a name_n
        // key stores null as the back path.
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath = result.get(name_n);
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath = result.get(name_p);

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
        idcart_msg_z.setText(getString(R.string.upload_p_tw_message));
        idcart_msg_f.setText(getString(R.string.upload_n_tw_message));
    }

    @Override
    void takeCameraPhoto() {
        // Request code 113 tags this camera permission request so its result can be matched later.
        checkPermission(113, "android.permission.CAMERA");
    }

    private void finishUpload() {
        ToastUtils.showShort(this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
        showLoading(false);
        // The stored back path comes first, then the front path, both read back from the current
        // record.
        updateIdCard(
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath
                , OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath, true);
    }
}
