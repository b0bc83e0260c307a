/*
 * Drives the ACH withdrawal screen. The amount is checked against the model's maximum, the fee is
 * always zero, and preview arguments get flags when the amount exceeds cash or configured limits.
 * Preview first calls the server's withdrawal check and then a transaction request. The preview
 * activity opens only after both succeed; any failure is shown as a notice.
 */
package com.evtedex.transfer.presenter.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.transfer.contracts.transfer.AchWithdrawalTransferContract;
import com.evtedex.transfer.model.WithDrawModel;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;

public class AchWithdrawalTransferPresenter<View extends AchWithdrawalTransferContract.View>
        extends AbsWithdrawalTransferPresenter<View>
        implements AchWithdrawalTransferContract.Presenter<View> {

    @Override
    public boolean checkTransferUnavailableAndTips() {
        // Base checks run first and any failure there stops the transfer before the amount is
        // examined.
        if (super.checkTransferUnavailableAndTips()) return true;
        AchWithdrawalTransferContract.View tView = getTransferView();
        // No view counts as unavailable, so the transfer cannot proceed.
        if (tView == null) return true;
        BigDecimal inputAmount = BigDecimalUtility.toBigDecimal(tView.getTransferAmount());
        // With maxWithdraw 500, an input of 600 shows the error and blocks, while 500 passes;
        // without a model or maximum the check is skipped.
        if (withDrawModel != null && withDrawModel.maxWithdraw != null && inputAmount.compareTo(withDrawModel.maxWithdraw) > 0) {
            tView.showTransferAmountError(getString(R.string.ach_out_edit_amount_too_many));
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public BigDecimal getTransferFee() {
        // ach的提现手续费是0
        return BigDecimal.ZERO;
    }

    @Override
    protected int getWithdrawType() {
        return 1;
    }

    @Override
    public void onPreparePreviewArgs(Bundle args) {
        // Flag "i3" is always false. "i4" is set when the input exceeds cashWithdraw, e.g. 400
        // against 300. "i5" is set when it exceeds the configured ACH maximum; otherwise both keys
        // stay absent.
        args.putSerializable("i1", argBankInfoList);
        args.putBoolean("i3", false);
        AchWithdrawalTransferContract.View tView = getTransferView();
        if (tView != null) {
            BigDecimal inputAmount = BigDecimalUtility.parse(tView.getTransferAmount());
            if (withDrawModel != null && inputAmount.compareTo(withDrawModel.cashWithdraw) > 0) {
                args.putBoolean("i4", true);
            }

            SmartConfig smartConfig = BbEnv.getIns().getSmartConfig();

            if (smartConfig != null &&
                    inputAmount.compareTo(smartConfig.achMaxWithdrawAmount) > 0) {
                args.putBoolean("i5", true);
            }
        }
    }

    @Override
    public void onTransferViewReady() {
        super.onTransferViewReady();
        AchWithdrawalTransferContract.View transferView = getTransferView();
        if (transferView == null) return;
        // The amount watcher is attached here, so input changes start flowing only once the view
        // is ready.
        transferView.addMoneyTextWatcher(getAmountInputWatcher());
        transferView.setPageTitle(getString(R.string.ach_withdraw));
    }

    @Override
    public void toPreviewPage(Bundle previewArgs) {
        AchWithdrawalTransferContract.View transferView = getTransferView();
        if (transferView == null) return;
        // doFinally dismisses the loading dialog on both success and error.
        transferView.showLoadingDialog();
        String transferAmount = transferView.getTransferAmount();
        // concatMap makes the transaction request wait for a successful check; its result only
        // triggers navigation. Collecting the subscription lets dispose cancel it.
        collectDisposable(TransferNetManager.getIns().withdrawalCheck(1, getWithdrawCountryCode(), transferAmount)
                .concatMap(o -> TransferNetManager.getIns().transaction(transferAmount))
                .doFinally(() -> transferView.dismissLoadingDialog())
                .subscribe(transactionInfo -> {
                    Context context = transferView.getContext();
                    // The view may have lost its context by the time the response arrives.
                    if (context == null) return;

                    Intent intent = new Intent(context, NewTransferAchPreviewActivity.class);
                    intent.putExtras(previewArgs);
                    context.startActivity(intent);
                }, throwable -> {
                    ErrorUtils.showNotice(transferView.getActivity(), throwable, true);
                }));
    }

    @Override
    protected void onBizConfig(View view, SmartConfig smartConfig) {
        // Base fields come first; then the destination bank account and name are added.
        super.onBizConfig(view, smartConfig);

        view.setBeneficiaryBankAccount(argPrimaryBankInfo.bankAccount);
        view.setBeneficiaryBankName(String.format("%s %s", getString(R.string.ach_inBank), argPrimaryBankInfo.bankName));
    }
}
