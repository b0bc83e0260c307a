/*
 * Reuses the signature screen inside a withdrawal verification flow. On creation it registers
 * itself with the active flow and offers the inherited upload observable as the flow's upload
 * call. Submitting then notifies the flow instead of uploading directly. The flow reports its
 * outcome through onFinal, which sets the activity result and closes the screen.
 */
package com.evtedex.open.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.flow.verify.withdrawal.WithdrawalManager;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class WithdrawalSignatureActivity extends SignatureActivity implements WithdrawalFlowInterface.ISignView {

    private WithdrawalFlowInterface.ISignNotifier signNotifier;

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        super.dissmissLoading();
    }

    @Override
    public void showResponseError(ResponseError responseError) {
        super.showError(responseError);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WithdrawalFlowInterface flow = WithdrawalManager.tryFlow();
        // With no active flow, the main screen is opened with single-top and clear-top flags, and
        // nothing is registered.
        if (flow == null) {
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return;
        }
        flow.registerSignView(this);
        flow.setUploadSignatureApi(this::uploadSignatureObservable);
    }

    @Override
    public void setSignViewReceiver(WithdrawalFlowInterface.ISignNotifier notifier) {
        signNotifier = notifier;
    }

    @Override
    public void onFinal(boolean success) {
        // Maps the flow outcome to the auth success or fail result code for the caller.
        this.setResult(success ? AuthResultCode.AUTH_SUCESS : AuthResultCode.AUTH_FAIL);
        this.finish();
    }

    @Override
    protected void uploadSignature() {
        // The notifier comes from the flow through setSignViewReceiver; the flow then calls the
        // registered upload observable.
        signNotifier.onSignatureUpload();
    }
}
