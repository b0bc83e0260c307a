/*
 * Extends the shared agreement screen to open a margin account after signing. commitSignature runs
 * the base step, then saves the signature version. When that save emits, it requests the upgrade
 * with argument 0, and on success the result screen opens under request code 1018. An OK result
 * from that screen is passed back up.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;

import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.sign.AgreementBaseActivity;
import com.evtedex.commonlib.utils.ErrorUtils;

public class MarginOpenAgreementActivity extends AgreementBaseActivity {

    /**
     * MarginIntroduceActivity and MarginInvestActivity pass this as INTENT_SIGN_PROTOCL_NAME to
     * select this agreement.
     */
    public static final String MARGIN_OPEN_NAME = "margin_application_agreement";

    private void commitSignatureUpdate() {
        showLoading();
        mCompositeSubscription.add(ApiWrapper.getInstance().updateSignature(mSignAgreement.signVersion, 0).subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber() {
            // onNext casts its value to Boolean and hands it here; the upgrade follows whatever
            // that value is.
            public void onSignatureSaved(Boolean aBoolean) {
                upgradeMarginAccount();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(throwable, mContext));
            }

            @Override
            public void onNext(Object o) {
                onSignatureSaved((Boolean) o);
            }
        }));
    }

    private void upgradeMarginAccount() {
        showLoading();
        mCompositeSubscription.add(AccountNetManager.getIns().upgradeMargin(0).subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(throwable, mContext));

            }

            @Override
            public void onNext(Object o) {
                // The image dialog is dismissed only after a successful upgrade, just before
                // moving on.
                if (imageViewDialog != null) {
                    imageViewDialog.dismiss();
                }
                agreementNext();
            }
        }));
    }

    @Override
    protected void agreementNext() {
        // The user info request starts before the result screen opens.
        UserRequestUtil.getUserInfo();
        startActivityForResult(new Intent(this, MarginOpenResultActivity.class), 1018);
    }

    @Override
    protected void commitSignature() {
        super.commitSignature();
        commitSignatureUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1018 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
