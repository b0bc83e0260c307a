/*
 * Agreement page that records the signed agreement version on the server and then opens the main
 * screen. commitSignature sends the version and the professional flag, both read from the intent
 * extras. agreementNext skips the server and goes straight to the main screen. The main scheme is
 * sent with FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP.
 */
package com.evtedex.open.activity;

import android.content.Context;
import android.content.Intent;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.sign.AgreementBaseActivity;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.AutoSizeBbaeTitleBar;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

public class NonProfessionalAgreementActivity extends AgreementBaseActivity {
    @Override
    protected BbaeTitleBar createTitleBar(Context mContext) {
        return new AutoSizeBbaeTitleBar(mContext);
    }

    @Override
    protected void agreementNext() {
        goToMain();
    }

    @Override
    protected void commitSignature() {
        showLoading();
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .updateSignature(getAgreementVersion(), isProfessional())
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dissmissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Boolean result is cast but never inspected, so any onNext leads to
                        // the main screen.
                        onSignatureUpdated((Boolean) o);
                    }
                }));
    }

    private void onSignatureUpdated(Boolean isSucces) {
        // Loading is dismissed here as well as in onCompleted and onError.
        dissmissLoading();
        goToMain();
    }

    private void goToMain() {
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_MAIN,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private String getAgreementVersion() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing intent, missing extras or a missing key all give a null version.
            return getIntent().getExtras().getString("key_agreement_version", null);
        } else {
            return null;
        }
    }

    private boolean isProfessional(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Defaults to false when the intent, its extras or the key are absent.
            return getIntent().getExtras().getBoolean("key_is_pro", false);
        } else {
            return false;
        }
    }
}
