/*
 * Drives the ACH deposit screen. When the view is ready it sets the title and, if the primary bank
 * has a planned deposit, shows that amount. Preview logs tracking events and shows a confirmation
 * dialog whose message includes the overdraft fee from the global config. Only the confirm button
 * opens the preview activity with the same bundle. onBizConfig fills the daily remaining amount,
 * the daily limit and the source bank.
 */
package com.evtedex.transfer.presenter.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.transfer.contracts.transfer.AchDepositTransferContract;
import com.evtedex.transfer.model.BankInfo;

import java.math.BigDecimal;

public class AchDepositTransferPresenter<View extends AchDepositTransferContract.View>
        extends AbsDepositTransferPresenter<View>
        implements AchDepositTransferContract.Presenter<View> {

    /**
     * Does nothing without a context; every preview argument is forwarded as an intent extra.
     */
    private void openPreviewActivity(Bundle bundle){
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent(context, NewTransferAchPreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showPlannedDeposit(AchDepositTransferContract.View tView) {
        // All three must hold, so a bank without a plan or without an amount leaves the field
        // untouched.
        if (argPrimaryBankInfo != null && argPrimaryBankInfo.hasPlannedDeposit
                && argPrimaryBankInfo.plannedDepositAmount != null) {
            tView.setPlanDepositAmount(BigDecimalUtility.toPlainString(argPrimaryBankInfo.plannedDepositAmount));
        }
    }

    @Override
    public void onTransferViewReady() {
        super.onTransferViewReady();
        AchDepositTransferContract.View tView = getTransferView();
        if (tView == null) return;

        tView.setPageTitle(getString(R.string.ach_deposit));
        showPlannedDeposit(tView);
    }

    @Override
    public void toPreviewPage(Bundle bundle) {
        SmartConfig config = BbEnv.getIns().getSmartConfig();
        // Without config no dialog is shown and preview never opens, since the message needs
        // achOverdrawFee.
        if (config == null) return;
        BigDecimal transferAmount = null;
        // If the value under "i2" does not parse, the exception is swallowed and tracking still
        // runs with a null amount.
        try {
            transferAmount = new BigDecimal(bundle.getString("i2", ""));
        } catch (NumberFormatException ignore) {}

        DepositTrackMonitorUtil.trackAchDepositClick(transferAmount, "预览");
        DepositTrackMonitorUtil.trackPopView("ACH入金页面", "ACH", "ACH入金提示弹框");
        // The change button only dismisses; confirm dismisses and then opens the preview. The fee
        // is truncated by intValue, so 25.75 shows as 25.
        new BBAEDialog()
                .setMessage(SpannableFormatter.formatOne(R.string.js_achTopNotice, getContext(), BigDecimalUtility.withSplitAndDollar(String.valueOf(config.achOverdrawFee.intValue()))))
                .addActionButton(getString(R.string.preview_change), (dialog, which, params) -> {
                    DepositTrackMonitorUtil.trackAchDepositRemainClick("修改");
                    dialog.dismiss();
                }).addLightActionButton(getString(R.string.confirm_commit), (dialog, which, params) -> {
                    DepositTrackMonitorUtil.trackAchDepositRemainClick("确认提交");
                    dialog.dismiss();
                    openPreviewActivity(bundle);
                }).show(requireActivity().getSupportFragmentManager());

    }

    @Override
    protected void onBizConfig(View view, SmartConfig smartConfig) {
        // The remaining amount comes from the primary bank info and the daily maximum from the
        // passed config; both are formatted as currency to two decimals.
        view.setAchBalanceRemaining(getString(R.string.ach_in_day_left), BBEnvHelper.decimalFormatter(argPrimaryBankInfo.dailyInAmount).currency().split().decimal(2).getResult());
        view.setDepositLimitPerDay(getString(R.string.ach_in_day_most), BBEnvHelper.decimalFormatter(smartConfig.achMaxInComingAmount).currency().split().decimal(2).getResult());

        view.setRemainingBankAccount(argPrimaryBankInfo.bankAccount);
        view.setRemainingBankName(String.format("%s %s", getString(R.string.ach_outBank), argPrimaryBankInfo.bankName));
    }
}
