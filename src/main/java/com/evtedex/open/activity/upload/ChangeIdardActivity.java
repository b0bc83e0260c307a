/*
 * Turns the ID-card upload screen from UploadIdCardActivity into an update screen. It relabels the
 * submit button, and submitIdcard sends the two collected values through updateIdCard. Success
 * shows a toast, returns result code 33 and closes the screen. The banner text depends on whether
 * the signed-in account already has a first name. Camera capture goes through a permission
 * request, and every method first lets a loaded Robust patch take over via PatchProxy.
 */
package com.evtedex.open.activity.upload;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * @类描述：修改身份证件
 */
public class ChangeIdardActivity extends UploadIdCardActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        btn.setButtonText(getResources().getString(R.string.signature_submit));
    }

    @Override
    void submitIdcard(Map<String, String> dataResult) {
        if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 11205, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false);
        // Reads the entries keyed by name_n and name_p; a missing key gives null, which is
        // forwarded as is.
        updateIdCard(dataResult.get(name_n),dataResult.get(name_p),
                false,new UpLoadCallBack() {
                    @Override
                    public void success(Object data) {
                        // Here this is the callback, so the activity is addressed as
                        // ChangeIdardActivity.this, and changeQuickRedirect is the activity's
                        // static field.
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11210, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        btn.loadingComplete();
                        dissmissLoading();
                        ToastUtils.showShort(ChangeIdardActivity.this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
                        // Code 33 reaches the caller only after a successful update; the fail path
                        // below sets no result.
                        setResult(33);
                        ChangeIdardActivity.this.finish();
                    }

                    @Override
                    public void fail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11211, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                        btn.loadingComplete();
                        // The screen stays open so the user can resubmit; ErrorUtils maps the
                        // throwable to the shown message.
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                });
    }

    @Override
    void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes without calling the parent's back handling and without setting a result.
        this.finish();
    }

    @Override
    void initChildViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super is not called, so only the banner is set here. The user info is null-checked
        // before firstName is read, and a null user or a null or empty firstName takes the else
        // branch.
        if (AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().firstName)){
            upload_top.setTextColor(ThemeCompat.mainTextColor(this));
            upload_top.setText(R.string.upload_idcard_alert2);
        }else{
            // This branch keeps the banner's existing text colour; only the first-name branch
            // applies the theme colour.
            upload_top.setText(getResources().getString(R.string.upload_idcard_alert));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 11208, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the patch check before handing the change to the parent.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    void takeCameraPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Instead of starting capture directly, asks for the CAMERA permission under request code
        // 112.
        checkPermission(112, "android.permission.CAMERA");
    }
}
