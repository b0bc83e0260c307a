/*
 * Shared base for the signature flows. It keeps the hosting SignatureActivity, the caller's
 * CompositeDisposable, the agreement version and a three-state professional flag, all read from
 * the launch Bundle. After the signature image is uploaded, onUploadSignatureSuccess passes the
 * returned id to signatureAgreement, which posts it with the version and flag through
 * OpenNetManager. A successful post shows a toast, sets RESULT_OK and finishes the activity; a
 * failure only shows an error notice.
 */
package com.evtedex.open.activity.sign.behaivor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.open.R;
import com.evtedex.open.activity.sign.SignatureActivity;
import com.evtedex.open.net.OpenNetManager;

import io.reactivex.disposables.CompositeDisposable;

public abstract class AbsSignatureBehavior {
    protected final CompositeDisposable compositeDisposable;
    protected final SignatureActivity activity;
    protected final String signAgreementVersion;
    protected final int professional;
    protected Bitmap signatureBitmap;
    private Dialog loadingDialog;

    public AbsSignatureBehavior(SignatureActivity activity, CompositeDisposable compositeDisposable, Bundle bundle) {
        this.compositeDisposable = compositeDisposable;
        this.activity = activity;
        // Bundle.getString gives null when the key is absent, and that null is sent unchanged as
        // the agreement version.
        signAgreementVersion = bundle.getString("open_sign_agreement_version");
        // 1: 专业, 0: 非专业, 2: 未传入
        int professional = 2;
        // The key check is needed because getBoolean returns false for a missing key, which would
        // otherwise be sent as 0 instead of 2.
        boolean isContainKey = bundle.containsKey("key_is_pro");
        if (isContainKey) {
            professional = bundle.getBoolean("key_is_pro") ? 1 : 0;
        }
        this.professional = professional;
    }

    public void onUploadSignatureSuccess(String signatureId) {
        signatureAgreement(signatureId);
    }

    protected void deleteFileShowSuccess() {
        activity.dissmissLoading();
        ToastUtils.showShort(activity, R.drawable.toast_symbol_ok, activity.getString(R.string.upload_success));
    }

    public void setSignatureBitmap(Bitmap signatureBitmap) {
        this.signatureBitmap = signatureBitmap;
    }

    /**
     * The dialog is built on first use and then reused; a show request while it is already visible
     * returns early, while dismiss always runs.
     */
    protected void loading(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(activity, activity.getString(R.string.loading));
        }
        if (isShow && loadingDialog.isShowing()) {
            return;
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }


    protected void onSignatureSuccess() {
        deleteFileShowSuccess();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    protected void signatureAgreement(String signatureId) {
        activity.loading();
        // The subscription goes into the shared CompositeDisposable, so disposing that container
        // cancels the request; doFinally then runs loadComplete after success, error or disposal,
        // balancing activity.loading().
        compositeDisposable.add(OpenNetManager.getIns().postSignature(signatureId, signAgreementVersion, professional)
                .doFinally(activity::loadComplete)
                .subscribe(objectBaseData -> {
                    onSignatureSuccess();
                }, throwable -> {
                    ErrorUtils.showNotice(activity, throwable, true);
                }));
    }
}
