/*
 * Reuses the drive-card upload screen from ApplyDriveCardActivity as an update screen. It relabels
 * the submit button and restyles the banner, and submitIdcard sends the two collected values
 * through updateIdCard. On success it shows a toast, returns result code 33 and closes. On failure
 * it stays open and shows the mapped error. Each method first asks Robust's PatchProxy whether a
 * loaded patch handles it, and returns early if one does.
 */
package com.evtedex.open.activity.upload;

import android.os.Bundle;

import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 修改驾照
 */

public class ChangeDriveCardActivity extends ApplyDriveCardActivity {
    /**
     * Null until a Robust patch is applied; while it is null, every PatchProxy check below reports
     * unsupported and the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11198, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Relabels the inherited submit button with the signature_submit text once the parent has
        // built the screen.
        btn.setButtonText(getResources().getString(R.string.signature_submit));
    }

    @Override
    void submitIdcard(Map<String, String> dataResult) {
        if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 11199, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false);
        // Reads the entries keyed by name_n and name_p; a missing key yields null, which is passed
        // on unchanged.
        updateIdCard(dataResult.get(name_n),dataResult.get(name_p),
                false,new UpLoadCallBack() {
                    @Override
                    public void success(Object data) {
                        // Here this is the callback object, so the activity is reached through
                        // ChangeDriveCardActivity.this, while changeQuickRedirect resolves to the
                        // activity's static field.
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11202, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        btn.loadingComplete();
                        dissmissLoading();
                        ToastUtils.showShort(ChangeDriveCardActivity.this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
                        // Result code 33 is set only on this success path; a failure sets no
                        // result and keeps the screen open.
                        setResult(33);
                        ChangeDriveCardActivity.this.finish();
                    }

                    @Override
                    public void fail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11203, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                        btn.loadingComplete();
                        // ErrorUtils turns the throwable into the message shown, and the user can
                        // retry from the same screen.
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                });
    }

    @Override
    void initChildViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parent setup runs first; the banner is then recoloured to the theme's main text colour
        // and given the drive-card alert text.
        super.initChildViews();
        upload_top.setTextColor(ThemeCompat.mainTextColor(this));
        upload_top.setText(R.string.upload_drivecard_alert);
    }

    @Override
    void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes directly, without the parent's back handling and without setting a result.
        ChangeDriveCardActivity.this.finish();
    }
}
