/*
 * Drives the instant bank (RTP) deposit screen around an ACH relationship that prepareArgs
 * requires. When the view is ready it sets the title and fetches the RTP bank rule asynchronously.
 * The rule then supplies the daily remaining amount and limit to the view and to getDailyInAmount.
 * Preview adds the relationship to the arguments and opens the RTP preview activity directly,
 * without the confirmation dialog used for ACH deposits.
 */
package com.evtedex.transfer.presenter.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.TransferRtpDepositPreviewActivity;
import com.evtedex.transfer.contracts.transfer.DepositTransferContract;
import com.evtedex.transfer.contracts.transfer.RtpDepositTransferContract;
import com.evtedex.transfer.model.AchRelationship;
import com.evtedex.transfer.model.RrpBankRule;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;

public class RtpDepositTransferPresenter extends AbsDepositTransferPresenter<RtpDepositTransferContract.View>
        implements RtpDepositTransferContract.Presenter {

    /**
     * Set by prepareArgs; supplies the source bank shown on screen and passed to preview.
     */
    private AchRelationship achRelationship;
    /**
     * Null until the rule request succeeds.
     */
    private RrpBankRule rrpBankRule;

    private void applyBankRule(RrpBankRule rrpBankRule) {
        // Stored before the view check so getDailyInAmount reflects the rule even when no view is
        // bound.
        this.rrpBankRule = rrpBankRule;
        DepositTransferContract.View tView = getTransferView();
        if (null == tView) return;
        tView.setAchBalanceRemaining(
                getString(R.string.ach_in_day_left),
                BBEnvHelper.decimalFormatter(rrpBankRule.dailyInAmount).currency().split().decimal(2).getResult()
        );
        tView.setDepositLimitPerDay(
                getString(R.string.ach_in_day_most),
                BBEnvHelper.decimalFormatter(rrpBankRule.achMaxInComingAmount).currency().split().decimal(2).getResult()
        );
    }


    @Override
    public AchRelationship getAchRelationship() {
        return achRelationship;
    }

    @NonNull
    @Override
    protected BigDecimal getDailyInAmount() {
        // Before the rule arrives the daily amount counts as zero.
        return rrpBankRule != null ? rrpBankRule.dailyInAmount : BigDecimal.ZERO;
    }


    @Override
    public void onPreparePreviewArgs(Bundle args) {
        super.onPreparePreviewArgs(args);

        // Uses the same key prepareArgs reads, so the preview screen can take the relationship the
        // same way.
        args.putSerializable("arg_ach_relationship", achRelationship);
    }

    @Override
    public void onTransferViewReady() {
        super.onTransferViewReady();
        RtpDepositTransferContract.View tView = getTransferView();
        if (null != tView) {
            tView.setPageTitle(getString(R.string.instant_bank_transfer));
        }
        // Fetched on every view-ready call; errors go to nothingErrorConsumer, and the disposable
        // is released with the presenter.
        collectDisposable(TransferNetManager
                .getIns()
                .getRtpBankRule()
                .subscribe(this::applyBankRule, nothingErrorConsumer));
    }

    @Override
    public void prepareArgs(Bundle args) {
        super.prepareArgs(args);
        // A missing key fails fast, so onBizConfig reads achRelationship's fields without null
        // checks.
        if (!args.containsKey("arg_ach_relationship")) {
            throw new IllegalArgumentException("RtpDepositTransfer need ARG_ACH_RELATIONSHIP!!!");
        }
        achRelationship = (AchRelationship) args.getSerializable("arg_ach_relationship");
    }

    @Override
    public void toPreviewPage(Bundle previewArgs) {
        // Without a context nothing opens.
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent(context, TransferRtpDepositPreviewActivity.class);
        intent.putExtras(previewArgs);
        context.startActivity(intent);
    }

    @Override
    protected void onBizConfig(RtpDepositTransferContract.View view, SmartConfig smartConfig) {
        // The source bank comes from the relationship rather than argPrimaryBankInfo; the limits
        // are set separately by applyBankRule.
        view.setRemainingBankAccount(achRelationship.bankAccount);
        view.setRemainingBankName(String.format("%s %s", getString(R.string.ach_outBank), achRelationship.bankName));
    }
}
