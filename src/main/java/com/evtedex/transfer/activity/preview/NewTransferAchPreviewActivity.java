/*
 * Shows a confirmation screen for an ACH deposit or withdrawal built from intent extras, then
 * submits it, with argIsDeposit choosing the path throughout. initData, called from the base
 * onCreate, first checks the business config; only when that completes does setData read the
 * extras and fill the views, and a config error closes the activity. A deposit submit calls the
 * apply API directly and opens the result page. A withdrawal submit starts an AchWithdrawalFlow
 * with this activity as its entry view and hands it the same API; the flow then calls
 * showVerifyView, whose result under request code 62 sends the user to the ACH request scheme.
 */
package com.evtedex.transfer.activity.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.flow.verify.withdrawal.AbsWithdrawalFlow;
import com.evtedex.commonlib.flow.verify.withdrawal.AchWithdrawalFlow;
import com.evtedex.commonlib.flow.verify.withdrawal.WithdrawalManager;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.lib.BigDecimals;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.result.TransferAchResultActivity;
import com.evtedex.transfer.model.AchTransferModel;
import com.evtedex.transfer.model.ApexBankInfo;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NewTransferAchPreviewActivity extends NewTransferBasePreviewActivity implements WithdrawalFlowInterface.IEntryView {
    /**
     * Created on first use and then reused for later errors.
     */
    private TwoTextDialog errorDialog;
    protected ArrayList<BankInfo> bankInfoList;
    protected ApexBankInfo apexBankInfo;
    protected BigDecimal argMoney;
    protected boolean argIsDeposit; //是否是入金 true 是入金，false 是出金
    protected boolean argDayMax;
    protected boolean argHasFee;

    /**
     * doFinally hides the loading view on success, error or disposal. The order id emitted on
     * success is not used; the result page gets the same i3/i2/i1 extras that setData read.
     */
    private void submitTransaction() {
        showLoading(false);
        mCompositeSubscription.add(getApplyTransactionApi()
                .doFinally(this::dissmissLoading)
                .subscribe(orderId -> {
                    Intent intent = new Intent(NewTransferAchPreviewActivity.this, TransferAchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("i3", argIsDeposit);
                    // toPlainString avoids exponent notation; for example, an amount held as 1E+3
                    // is sent as "1000".
                    bundle.putString("i2", argMoney.toPlainString());
                    bundle.putSerializable("i1", bankInfoList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }, throwable -> {
                    // When the error message is empty, showErrorDialog shows nothing.
                    showErrorDialog(ErrorUtils.checkErrorType(throwable, mContext).message);
                }));
    }

    /**
     * The deposit branch submits immediately. The withdrawal branch registers the flow with
     * WithdrawalManager, which onDestroy tears down.
     */
    private void onSubmitClick(View v) {
        //Track 统计 提交按钮
        BBAEMonitorUtil.sendEvent("submit_deposit");
        if (argIsDeposit) {
            DepositTrackMonitorUtil.trackAchDepositInfoConfirmClick("确认提交");
            MonitorUtil.recordAdjustDepositSubmit();
            submitTransaction();
        } else {
            AbsWithdrawalFlow withdrawalFlow = new AchWithdrawalFlow();
            WithdrawalManager.setup(withdrawalFlow);
            withdrawalFlow.registerEntryView(this);
            withdrawalFlow.start();

            // Submit Callback
            withdrawalFlow.setApplyWithdrawalApi(() -> getApplyTransactionApi().map(Object::toString));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null or empty message skips the dialog entirely.
     */
    private void showErrorDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (errorDialog == null) {
                errorDialog = new TwoTextDialog(this);
            }
            // The single button is configured again on each call, so a reused dialog always has a
            // dismiss action.
            errorDialog.setNewShowOneButton(getResources().getString(R.string.i_know), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    errorDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            errorDialog.setFirstText(message);
            errorDialog.show();
        }
    }

    /**
     * Missing extras fall back to deposit (i3 true) and to no fee and no daily-max flag (i4 and i5
     * false). A missing i1 or i6 leaves the lists null, which the checks below handle.
     */
    private void setData() {
        if (getIntent() != null) {
            String value = getIntent().getStringExtra("i2");
            argMoney = BBEnvHelper.decimalFormatter(value).getBigDecimal();
            argIsDeposit = getIntent().getBooleanExtra("i3", true); //默认入金
            argDayMax = getIntent().getBooleanExtra("i5", false);
            argHasFee = getIntent().getBooleanExtra("i4", false);
            bankInfoList = (ArrayList<BankInfo>) getIntent().getSerializableExtra("i1");
            apexBankInfo = (ApexBankInfo) getIntent().getSerializableExtra("i6");
        }

        // Deposits hide the top message and show the receiving-bank section. Withdrawals show a
        // top message that carries the fee notice only when argHasFee is true and is otherwise
        // empty.
        if (argIsDeposit) {
            DepositTrackMonitorUtil.trackAchPageView("ACH入金信息确认页面");
            mTop.setVisibility(View.GONE);
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_deposit));
            mLlInBank.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setCenterTitleView(getResources().getString(R.string.preview_wire_out));

            StringBuilder topMsg = new StringBuilder();
            if (argHasFee) {
                topMsg.append(getResources().getString(R.string.preview_ach_transfer_out_fee));
            }

            mTop.setTopMessage(topMsg.toString(), false);
            mLlInBank.setVisibility(View.GONE);
            mTvOutBank.setText(getResources().getString(R.string.preview_bank_info));
        }
        String amount = BBEnvHelper.decimalStrategy().displayAssets(argMoney).split().currency().getResult();
        mMoney.setText(amount);
        // The fee line always shows a formatted zero, whatever argHasFee says.
        String fee = BBEnvHelper.decimalFormatter(BigDecimals.ZERO2).currency().split().getResult();
        fee = String.format("%s: %s", getString(R.string.preview_fee_money), fee);
        mFee.setText(fee);
        // Only the first bank in the list fills the bank fields; an empty or missing list leaves
        // them unset.
        if (bankInfoList != null && bankInfoList.size() > 0) {
            BankInfo bankInfo = bankInfoList.get(0);
            mBankCode.setValue(bankInfo.bankAccount);
            mBankName.setValue(bankInfo.bankName);
            mRoutingNumber.setValue(bankInfo.routingNumber);
            mAccountName.setValue(bankInfo.fullName);
        }
        // Receiving-bank fields are filled only for deposits, matching the section that is shown
        // for them.
        if (argIsDeposit && apexBankInfo != null) {
            mInBankCode.setValue(apexBankInfo.transferBeneficiaryAccount);
            mInBankName.setValue(apexBankInfo.transferBankName);
        }
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo != null) {
            // Shows the name and the account number separated by one space.
            mCapitalAccount.setValue(
                    userInfo.pinYinName + " " + userInfo.accountNumber);
        }
    }

    /**
     * Adapts the interface's method name to the base class's dissmissLoading.
     */
    @Override
    public void dismissLoading() {
        super.dissmissLoading();
    }

    /**
     * The direction code is "0" for a deposit and "1" for a withdrawal, sent with the current
     * account number and the amount.
     */
    protected Observable<Boolean> getApplyTransactionApi() {
        return TransferNetManager.getIns().applyAchTrans(new AchTransferModel(AccountManager.getIns().getAccountNumber(),
                (argIsDeposit ? "0" : "1"), argMoney));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        // loading shows the spinner; onCompleted hides it and fills the views; onError hides it,
        // shows the error and closes the screen before any data is filled.
        BbaeBusinessConfigManager businessConfigManager = new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void loading() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                setData();
            }

            @Override
            public void onError(Throwable error) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(error, mContext));
                finish();
            }
        }, mApiWrapper, mCompositeSubscription);
        businessConfigManager.checkBizConfig();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTitleBar.setLeftViewOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtCommit.setOnClickListener(v -> onSubmitClick(v));
        // Logs the change click only for deposits, then closes the preview and returns to the
        // screen that launched it.
        mBtChange.setOnClickListener(v -> {
            if (argIsDeposit) {
                DepositTrackMonitorUtil.trackAchDepositInfoConfirmClick("修改");
            }
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for withdrawals, only for request code 62 used by showVerifyView, and only on
        // the success or failure codes; other results are ignored. The flags reuse an existing ACH
        // request screen and clear any activities above it.
        if (!argIsDeposit && requestCode == 62 &&
                (resultCode == AuthResultCode.AUTH_SUCESS || resultCode == AuthResultCode.AUTH_FAIL)) {
            L.td("WithdrawalFlow", "TransferAchPreviewActivity", "VERIFY_BEFORE_WITHDRAWAL resultCode", resultCode);
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    protected void onAppBackPressed() {
        if (argIsDeposit) {
            DepositTrackMonitorUtil.trackAchDepositInfoConfirmClick("返回");
        }
        super.onAppBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for deposits too, where setup was never called.
        WithdrawalManager.teardown();
    }

    /* WithdrawalFlowInterface.IEntryView */

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showVerifyView() {
        // Deposits never go through withdrawal verification.
        if (argIsDeposit) return;
        L.td("WithdrawalFlow", "TransferAchPreviewActivity", "ACH提现验证 Start...");

        Bundle bundle = new Bundle();
        bundle.putString("i1", getString(R.string.ach_withdraw));
        // Request code 62 ties this launch to the check in onActivityResult.
        SchemeDispatcher.sendScheme(this, 62,
                SchemeDispatcher.FRAGMENT_WITHDRAWAL_VERIFY, bundle);
    }

    @Override
    public void showSignatureView() {
        // No Signature View
    }

    @Override
    public void showResponseError(ResponseError responseError) {
        showError(responseError);
    }
}
