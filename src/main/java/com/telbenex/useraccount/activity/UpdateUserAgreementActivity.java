/*
 * Runs the agreement check as soon as the screen is created, and reacts through the callbacks
 * passed to UpdateAgreementUtils.needUpdateAgreement. The helper is created once, and the
 * callbacks read its state after the check. When a new agreement needs signing, the sign state is
 * packed into a Bundle and sent to the identity-level screen through SchemeDispatcher. An error,
 * no update, or a rejection while reading closes this screen. A rejection outside reading sends
 * the logout broadcast instead.
 */
package com.telbenex.useraccount.activity;

import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;

public class UpdateUserAgreementActivity extends BaseActivity {
    private UpdateAgreementUtils updateAgreementUtils;

    private void requestAgreementUpdate() {
        // Created on first use and then reused, so the callbacks below read the same instance that
        // did the check, bound to this activity's subscription container.
        if (this.updateAgreementUtils == null) {
            this.updateAgreementUtils = new UpdateAgreementUtils(this, mCompositeSubscription);
        }
        this.updateAgreementUtils.needUpdateAgreement(new UpdateAgreementUtils.UpdateAgreementRefresh() {
            @Override
            public void loading() {
                showLoading(false);
            }

            @Override
            public void updateCompleted() {
                // Both flags must be true to forward; any other result just closes the screen.
                if (updateAgreementUtils.hasNewAgreement() && updateAgreementUtils.needSignNonPro()) {
                    Bundle bundle = new Bundle();
                    // If getSignAgreement() is null the Bundle goes out empty, but the
                    // identity-level screen is still opened.
                    if (updateAgreementUtils.getSignAgreement() != null) {
                        // key_is_pro is the inverse of needSignNonPro: needSignNonPro true gives
                        // key_is_pro false.
                        bundle.putBoolean("key_is_pro", !updateAgreementUtils.getSignAgreement().needSignNonPro);
                        bundle.putBoolean("key_need_sign", updateAgreementUtils.getSignAgreement().needSign);
                        bundle.putString("key_agreement_version", updateAgreementUtils.getSignAgreement().signVersion);
                    }
                    // Only this branch does not call finish(), so this activity stays open behind
                    // the dispatched screen.
                    SchemeDispatcher.sendScheme(UpdateUserAgreementActivity.this, SchemeDispatcher.FRAGMENT_IDENTITY_LEVEL, bundle);
                } else {
                    finish();
                }
            }

            @Override
            public void updateError(Throwable throwable) {
                ToastUtils.showError(mContext, ErrorUtils.checkErrorType(throwable, mContext));
                finish();
            }

            @Override
            public void dismissLoading() {
                dissmissLoading();
            }

            @Override
            public void reject(boolean isReading) {
                // true only finishes this screen; false broadcasts logout and leaves finishing to
                // whatever handles that broadcast.
                if (isReading) {
                    finish();
                } else {
                    IntentUtils.sendLogoutBrocast();
                }
            }
        });
    }

    private void initView() {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        initView();
        requestAgreementUpdate();
    }

    @Override
    protected void setPageTheme() {

    }
}
