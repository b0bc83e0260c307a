/*
 * Adapts the passport upload screen from ApplyPassportActivity for changing an existing passport.
 * It relabels the submit button, restyles the banner and sends the two collected values through
 * updateIdCard. A successful update shows a toast, returns result code 33 and closes the screen. A
 * failed one keeps the screen open and shows the mapped error. Back closes the screen with a
 * custom transition, and each method first defers to a loaded Robust patch through PatchProxy.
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
 * @类描述：修改护照
 */
public class ChangePassportActivity extends ApplyPassportActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Relabels the inherited submit button once the parent's onCreate has set up the screen.
        btn.setButtonText(getResources().getString(R.string.signature_submit));
    }

    @Override
    void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChangePassportActivity.this.finish();
        // Must follow finish directly so that search_in_back and search_out replace the default
        // exit animation.
        overridePendingTransition(R.anim.search_in_back, R.anim.search_out);
    }

    @Override
    void initChildViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super is not called, so only the banner's colour and passport alert text are set by this
        // override.
        upload_top.setTextColor(ThemeCompat.mainTextColor(this));
        upload_top.setText(R.string.upload_passport_alert2);
    }

    @Override
    public void submitIdcard(Map<String, String> dataResult) {
        if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 11215, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false);
        // Reads the entries keyed by name_n and name_p; an absent key passes null through.
        updateIdCard(dataResult.get(name_n),dataResult.get(name_p),
                false,new UpLoadCallBack() {
                    @Override
                    public void success(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11216, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        btn.loadingComplete();
                        dissmissLoading();
                        ToastUtils.showShort(ChangePassportActivity.this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
                        // Result code 33 is set only here, so the caller gets it just after a
                        // completed update.
                        setResult(33);
                        ChangePassportActivity.this.finish();
                    }

                    @Override
                    public void fail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11217, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dissmissLoading();
                        btn.loadingComplete();
                        // ErrorUtils converts the throwable into the displayed message, and the
                        // screen stays open for another try.
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                });
    }
}
