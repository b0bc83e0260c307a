/*
 * Shows the deposit amount screen for an ACH deposit. It plugs itself in as the contract's View,
 * and an RtpDepositTransferPresenter serves as the base class's transferController. initId binds
 * the balance and limit rows, and initData decides which rows are visible. The presenter then
 * fills them through the setter callbacks and drives the balance spinner and the update dialog.
 * The same transferController also serves the change-bank click and the update button. A back
 * press can jump to the ACH request scheme instead of closing normally, if the launching intent
 * asks for that.
 */
package com.evtedex.transfer.activity.amount;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.TextView;

import com.evtedex.commonlib.interfaces.SimpleSubscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.unbind.UnBindAchCheckActivity;
import com.evtedex.transfer.contracts.transfer.RtpDepositTransferContract;
import com.evtedex.transfer.presenter.transfer.RtpDepositTransferPresenter;
import com.evtedex.validator.AccountChecker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TransferRtpDepositActivity extends NewTransferBaseAmountActivity<RtpDepositTransferContract.View, RtpDepositTransferContract.Presenter>
        implements RtpDepositTransferContract.View {
    /**
     * These views are assigned in initId and stay null until it has run, so the presenter
     * callbacks below must not fire earlier.
     */
    private ViewGroup accountBalanceLayout;
    private TextView accountBalanceValue;
    private ViewGroup dailyInAmountLayout;
    private TextView dailyInAmountTitle;
    private TextView dailyInAmountValue;
    private ViewGroup achMaxIncomingAmountLayout;
    private TextView achMaxIncomingAmountTitle;
    private TextView achMaxIncomingAmountValue;

    @Override
    public void onAppBackPressed() {
        // If the "i4" extra is missing it reads as false, so a plain launch uses the normal back
        // handling.
        boolean needFinishToProductDetail = getIntent().getBooleanExtra("i4", false);
        if (needFinishToProductDetail) {
            // The dispatcher gets CLEAR_TOP and SINGLE_TOP together. Returning here skips super,
            // so this path does not run the base back handling.
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return;
        }

        super.onAppBackPressed();
    }

    @Override
    protected void initData() {
        // The base data setup runs first, and the visibility rules below are applied on top of it.
        super.initData();
        
        // The balance row is shown only when the user info reports isPlaidAch. With no user info
        // loaded, the flag stays false and the row is hidden.
        boolean supportCheckBalance = false;
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if(userInfo != null) {
            supportCheckBalance = userInfo.isPlaidAch();
        }
        ViewUtil.setVisible(supportCheckBalance, accountBalanceLayout);
        // Both limit rows are made visible whatever the account type.
        ViewUtil.visible(dailyInAmountLayout, achMaxIncomingAmountLayout);
    }

    @Override
    protected void initId() {
        // super.initId runs first, so base views such as mEditInBank and mEditNumber are bound as
        // well.
        super.initId();
        accountBalanceLayout = findViewById(R.id.layout_account_balance);
        accountBalanceValue = findViewById(R.id.txt_account_balance_value);
        dailyInAmountLayout = findViewById(R.id.layout_daily_in_amount);
        dailyInAmountTitle = findViewById(R.id.txt_daily_in_amount_title);
        dailyInAmountValue = findViewById(R.id.txt_daily_in_amount_value);
        achMaxIncomingAmountLayout = findViewById(R.id.layout_ach_max_incoming_amount);
        achMaxIncomingAmountTitle = findViewById(R.id.txt_ach_max_incoming_amount_title);
        achMaxIncomingAmountValue = findViewById(R.id.txt_ach_max_incoming_amount_value);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Opens the unbind check screen and passes the presenter's current ACH relationship under
        // "ACH_BANK_INFO".
        click(R.id.ach_changeBank, v -> {
            Intent intent = new Intent(this, UnBindAchCheckActivity.class);
            intent.putExtra("ACH_BANK_INFO", transferController.getAchRelationship());
            startActivity(intent);
            // The click is reported to analytics after the next screen has been launched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account and market check runs on each creation. Its subscription goes into
        // mCompositeSubscription, and the result goes to a SimpleSubscriber.
        mCompositeSubscription.add(new AccountChecker(this).checkInfoAndMarket()
                                                           .subscribeWith(new SimpleSubscriber()));
    }

    @Override
    protected RtpDepositTransferContract.View provideTransferView() {
        return this;
    }

    @Override
    public void setAchBalanceRemaining(CharSequence daily, String achMaxAmount) {
        // Here the daily text goes into the title and achMaxAmount into the value of the daily
        // row. The other limit row is filled by setDepositLimitPerDay.
        dailyInAmountTitle.setText(daily);
        dailyInAmountValue.setText(achMaxAmount);
    }

    @Override
    public void setAchInBankAccount(CharSequence account) {
        // The incoming bank field holds the account as its text and the bank name as its hint.
        mEditInBank.setText(account);
    }

    @Override
    public void setAchInBankName(CharSequence bankName) {
        mEditInBank.setHintText(bankName);
    }

    @Override
    public void setDepositLimitPerDay(CharSequence title, CharSequence value) {
        achMaxIncomingAmountTitle.setText(title);
        achMaxIncomingAmountValue.setText(value);
    }

    @Override
    public void setPlaidDepositBalance(String balance) {
        accountBalanceValue.setText(balance);
    }

    @Override
    public void setRemainingBankAccount(String account) {
        // The remaining bank field follows the same pattern: account number as text, bank name as
        // hint.
        mEditNumber.setText(account);
    }

    @Override
    public void setRemainingBankName(String bankName) {
        mEditNumber.setHintText(bankName);
    }

    @Override
    public void showDepositBalanceLoading(boolean isLoading) {
        if (isLoading) {
            // The spinner is anchored after the balance text, with argument 14. setHideText(false)
            // keeps the current balance visible while it loads.
            BBAELoading.withEnd(accountBalanceValue, 14)
                       .setHideText(false)
                       .show();
        } else {
            // When isLoading is false, the spinner attached to the same view is removed.
            BBAELoading.dismiss(accountBalanceValue);
        }
    }

    @Override
    public void showPlaidUpdateNotice() {
        // The dialog has two buttons and only the second has a handler. That handler dismisses the
        // dialog before handing control to the presenter's onPlaidUpdateClick.
        new BBAEDialog(false).setMessage(getString(R.string.Plaid_update_notice))
                             .setMessageStyle(tv -> tv.setGravity(Gravity.CENTER))
                             .addActionButton(getString(R.string.Plaid_update_notNow_button))
                             .addLightActionButton(getString(R.string.Plaid_update_button), (dialog, which, view) -> {
                                 dialog.dismiss();
                                 transferController.onPlaidUpdateClick();
                             })
                             .show(getSupportFragmentManager());
    }

    @Override
    protected RtpDepositTransferContract.Presenter createTransferController() {
        // Each call builds a new presenter instance.
        return new RtpDepositTransferPresenter();
    }
}
