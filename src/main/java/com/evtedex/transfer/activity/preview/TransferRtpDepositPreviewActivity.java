/*
 * Shows a preview of an RTP deposit built from intent extras, then submits it when the user
 * confirms. initData finishes at once unless all three extras are present, then fills the source
 * bank, receiving bank and account rows from them and from the logged-in user. The commit button
 * calls the apply API while showing a loading state on the button. On success it hands the screen
 * to OneMoreStepLifecycle through TrojanActivity; on failure it shows a reusable error dialog.
 */
package com.evtedex.transfer.activity.preview;

import android.text.TextUtils;
import android.view.View;
import android.widget.BBAELoading;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.lib.BigDecimals;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.AchRelationship;
import com.evtedex.transfer.model.ApexBankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.io.Serializable;

public class TransferRtpDepositPreviewActivity extends NewTransferBasePreviewActivity {
    /**
     * Raw amount string from the "i2" extra, used both for display formatting and, unchanged, as
     * the amount sent to applyRtpTransaction.
     */
    protected String argMoney;
    protected AchRelationship argAchRelationship;

    /**
     * Receiving bank details from the "i6" extra; it stays null if the extra holds another type.
     */
    private ApexBankInfo apexBankInfo;

    private TwoTextDialog errorDialog;

    @Override
    protected void initData() {
        super.initData();
        mTop.setVisibility(View.GONE);
        mTitleBar.setCenterTitleView(getString(R.string.preview_text));

        // Each required extra is checked before any field is read, so a missing one closes the
        // screen before any preview row is bound.
        if (getIntent() == null) {
            finish();
            return;
        }

        if (!getIntent().hasExtra("i2")) {
            finish();
            return;
        }

        if (!getIntent().hasExtra("arg_ach_relationship")) {
            finish();
            return;
        }

        if (!getIntent().hasExtra("i6")) {
            finish();
            return;
        }

        argMoney = getIntent().getStringExtra("i2");
        Serializable achRelationshipExtra = getIntent().getSerializableExtra("arg_ach_relationship");
        // The instanceof check leaves the field null when the extra has another type, and the null
        // check below then skips the source bank rows.
        if (achRelationshipExtra instanceof AchRelationship) {
            argAchRelationship = (AchRelationship) achRelationshipExtra;
        }

        Serializable bankInfoExtra = getIntent().getSerializableExtra("i6");
        if (bankInfoExtra instanceof ApexBankInfo) {
            apexBankInfo = (ApexBankInfo) bankInfoExtra;
        }

        mLlInBank.setVisibility(View.VISIBLE);

        mMoney.setText(BBEnvHelper.decimalFormatter(argMoney).split().currency().getResult());
        // The fee is not taken from the request; it always shows zero, formatted as currency.
        mFee.setText(String.format("%s: %s", getString(R.string.preview_fee_money),
                BBEnvHelper.decimalFormatter(BigDecimals.ZERO2).currency().split().getResult()));

        if (null != argAchRelationship) {
            mBankCode.setValue(argAchRelationship.bankAccount);
            mBankName.setValue(argAchRelationship.bankName);
            mRoutingNumber.setValue(argAchRelationship.routingNumber);
            mAccountName.setValue(argAchRelationship.fullName);
        }

        if (null != apexBankInfo) {
            mInBankCode.setValue(apexBankInfo.transferBeneficiaryAccount);
            mInBankName.setValue(apexBankInfo.transferBankName);
        }

        // With no logged-in user info, the capital account row keeps its default value; otherwise
        // it shows the name followed by a space and the account number.
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (null != userInfo) {
            mCapitalAccount.setValue(userInfo.pinYinName + " " + userInfo.accountNumber);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtCommit.setOnClickListener(v -> {
            onDepositClick(v);
        });
        // The change button only closes this preview and never submits anything.
        mBtChange.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onDepositClick(View v) {
        MonitorUtil.recordAdjustDepositSubmit();
        submitTransaction();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Protected so a subclass can return a different submit call; the doFinally and subscribe
     * handling in submitTransaction applies to whatever observable it returns.
     */
    protected Observable<Boolean> getApplyTransactionApi() {
        return TransferNetManager.getIns().applyRtpTransaction(0, argMoney);
    }

    /**
     * 提交交易申请.
     */
    private void submitTransaction() {
        BBAEMonitorUtil.sendEvent("submit_deposit");
        // The loading state sits on the commit button, and doFinally removes it after either
        // success or error.
        BBAELoading.withButton(mBtCommit).show();
        final TransferRtpDepositPreviewActivity target = TransferRtpDepositPreviewActivity.this;
        // Adding the subscription to mCompositeSubscription ties it to that container rather than
        // leaving it unmanaged.
        mCompositeSubscription.add(
                getApplyTransactionApi()
                        // 任务完成后
                        .doFinally(() -> BBAELoading.dismiss(target.mBtCommit))
                        .subscribe(b -> {
                                    // 提交交易成功
                                    TrojanActivity.withTrojan(target, new OneMoreStepLifecycle(target));
                                },
                                // 提交交易失败
                                throwable -> {
                                    // ErrorUtils turns the throwable into a ResponseError, and
                                    // only its message text is shown.
                                    String errorMsg = ErrorUtils.checkErrorType(throwable, target.mContext).message;
                                    showErrorDialog(errorMsg);
                                }));
    }

    private void showErrorDialog(String errorMsg) {
        // An empty or null message shows no dialog at all, so that failure leaves no visible trace
        // beyond the removed loading state.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        // The dialog is created once and reused, but its button handler and text are set again on
        // every call, so each show displays the latest message.
        if (errorDialog == null) {
            errorDialog = new TwoTextDialog(this);
        }
        errorDialog.setNewShowOneButton(getResources().getString(R.string.i_know), v -> {
            errorDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        errorDialog.setFirstText(errorMsg);
        errorDialog.show();
    }
}
