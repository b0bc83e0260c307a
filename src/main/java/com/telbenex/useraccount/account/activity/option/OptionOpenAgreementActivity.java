/*
 * Agreement signing screen for opening options. After the base class handles a committed
 * signature, it uploads the signed agreement version through updateSignature with 0 as the second
 * argument. When a result arrives it returns RESULT_OK and finishes. An error hides loading and
 * shows the mapped message, leaving the screen open for another attempt.
 */
package com.telbenex.useraccount.account.activity.option;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.sign.AgreementBaseActivity;
import com.evtedex.commonlib.utils.ErrorUtils;

public class OptionOpenAgreementActivity extends AgreementBaseActivity {

    @Override
    protected void agreementNext() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void commitSignature() {
        // The base class's signature handling runs first, then the upload starts.
        super.commitSignature();
        submitSignature();
    }

    private void submitSignature() {
        showLoading();
        mCompositeSubscription.add(
                ApiWrapper.getInstance().updateSignature(mSignAgreement.signVersion, 0)
                        .subscribeWith(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            public void onError(Throwable e) {
                                dissmissLoading();
                                showError(ErrorUtils.checkErrorType(e, mContext));
                            }

                            public void onNext(Boolean result) {
                                // Any emitted value leads to setResult(RESULT_OK) and finish()
                                // through agreementNext.
                                handleSignatureUpdated(result);
                            }
                        })
        );
    }

    private void handleSignatureUpdated(Boolean result) {
        agreementNext();
    }
}
