/*
 * Adds a self-service trading check after the account-open check. When the service is not open,
 * validate shows a dialog and returns false at once, so the outcome is asynchronous and the caller
 * has to validate again later. The dialog's open button asks UpdateAgreementUtils to update the
 * service agreement. That utility reports back through the callback methods here, which map to the
 * activity's loading, error and toast UI.
 */
package com.evtedex.validator.account;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;
import com.evtedex.dialog.BBAETextDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 需要开通自助交易
 */
public class WithTradeService extends WithAccountOpen implements UpdateAgreementUtils.UpdateAgreementRefresh {

    private final UpdateAgreementUtils agreementUtils;
    private final BaseActivity baseActivity;

    public WithTradeService(BaseActivity baseActivity, CompositeDisposable disposable) {
        super(baseActivity);
        this.baseActivity = baseActivity;
        this.agreementUtils = new UpdateAgreementUtils(baseActivity, disposable);
    }

    private void requestServiceAgreement() {
        // Fixed agreement key; this validator receives the progress and result callbacks.
        agreementUtils.updateServiceAgreement(this, "self_direct_client_agreement");
    }

    @Override
    public void dismissLoading() {
        baseActivity.dissmissLoading();
    }

    @Override
    public void loading() {
        baseActivity.showLoading(false);
    }

    /**
     * A rejection changes no state and shows nothing.
     */
    @Override
    public void reject(boolean reject) {
    }

    @Override
    public void updateCompleted() {
        // Updates the flag on the cached user info in place, then confirms with a toast.
        AccountManager.getIns().getUserInfo().openSelfService = true;
        ToastUtils.shortToast(getString(R.string.stock_service_open), context);
    }

    @Override
    public void updateError(Throwable error) {
        // The error is converted by ErrorUtils against the activity before it is shown.
        baseActivity.showError(ErrorUtils.checkErrorType(error, activity));
    }

    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }
        if (!AccountManager.getIns().isOpenSelfService()) {
            // The dialog offers a plain dismiss button and an open button.
            BBAETextDialog.newBuilder()
                    .setMessage(getString(R.string.bbae_stock_service_open_tips))
                    .addButton(getString(R.string.i_know), (d, bt, i, p) -> d.dismiss())
                    .addLightButton(getString(R.string.bbae_stock_service_open), (d, bt, i, p) -> {
                        // The request starts before the dialog is dismissed; its result arrives
                        // later through the callbacks.
                        requestServiceAgreement();
                        d.dismiss();
                    })
                    .show(activity);
            return false;
        }
        return true;
    }
}
