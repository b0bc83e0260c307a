/*
 * Shows the ACH transfer amount screen in either deposit or withdrawal mode, chosen by the boolean
 * extra "i3" that is stored in argIsDeposit and passed to AchCombinedPresenter. The base class
 * drives setup by calling getData, initTitle, initId, initData and initListener in that order. The
 * presenter then fills the screen through the setter methods below. Both modes reuse the same
 * label/value rows and bank fields, so which setters write to a view depends on the mode the
 * presenter was built with. Deposit mode also records page-view and click tracking events.
 */
package com.evtedex.transfer.activity.amount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.TextView;

import com.evtedex.commonlib.interfaces.SimpleSubscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.unbind.UnBindAchCheckActivity;
import com.evtedex.transfer.contracts.transfer.AchCombinedContract;
import com.evtedex.transfer.model.WithDrawModel;
import com.evtedex.transfer.presenter.transfer.AchCombinedPresenter;
import com.evtedex.validator.AccountChecker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NewTransferAchAmountActivity
        extends NewTransferBaseAmountActivity<AchCombinedContract.View, AchCombinedPresenter>
        implements AchCombinedContract.View {
    /**
     * Set in getData from extra "i4" and read by initTitle, which the base class calls right after
     * getData.
     */
    protected boolean argFromVerifyPage;
    /**
     * Decides deposit versus withdrawal mode for the presenter, the view visibility and the click
     * listeners.
     */
    protected boolean argIsDeposit;
    private ViewGroup accountBalanceLayout;
    private ViewGroup contentOneLayout;
    private ViewGroup contentTwoLayout;
    private TextView accountBalanceValue;

    @Override
    protected void getData() {
        super.getData();

        // Without extras both flags keep their default of false, so the screen stays in withdrawal
        // mode.
        if (getIntent().getExtras() != null) {
            argFromVerifyPage = getIntent()
                    .getBooleanExtra("i4",
                            false);
            argIsDeposit = getIntent().getBooleanExtra("i3",
                    false);
            if (getIntent().getBooleanExtra("arg_show_ach_linked", false)) {
                // Posted to the title bar, so the tip is shown later from the UI thread's message
                // queue and not in the middle of onCreate setup.
                mTitleBar.post(() -> showPopTips(getString(R.string.ach_success_ach_linked),
                        R.color.SC9));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Deposit mode shows the outgoing bank row with its number field locked and hides the
        // option to change the incoming bank.
        if (argIsDeposit) {
            mRlOutBank.setVisibility(View.VISIBLE);
            mInChangeBank.setVisibility(View.GONE);
            mEditNumber.getEditText().setEnabled(false);
            mEditNumber.getEditText().clearFocus();

            // The balance row is shown only when user info exists and reports a Plaid-linked ACH
            // account; a null user info hides it.
            boolean visible = false;
            BaseUserInfo info = AccountManager.getIns().getUserInfo();
            if (info != null && info.isPlaidAch()) {
                visible = true;
            }
            ViewUtil.setVisible(visible, accountBalanceLayout);
            ViewUtil.visible(mRlOutBank, contentOneLayout, contentTwoLayout);
        } else {
            // Withdrawal mode shows the change-bank action and the third info row instead.
            mRlOutBank.setVisibility(View.GONE);
            mInChangeBank.setVisibility(View.VISIBLE);
            ViewUtil.visible(contentOneLayout, contentTwoLayout, mLnThree);
        }
        // In both modes the incoming bank field is display-only; the presenter writes it through
        // the setters below.
        mEditInBank.getEditText().setEnabled(false);
        mEditInBank.getEditText().clearFocus();
    }

    @Override
    protected void initId() {
        super.initId();
        accountBalanceLayout = findViewById(R.id.layout_account_balance);
        contentOneLayout = findViewById(R.id.ln_content_one);
        contentTwoLayout = findViewById(R.id.ln_content_two);
        accountBalanceValue = findViewById(R.id.txt_account_balance_value);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both branches open UnBindAchCheckActivity with the presenter's primary bank info under
        // "ACH_BANK_INFO". Deposit mode binds the ach_changeBank view and also sends a tracking
        // event, while withdrawal mode binds mInChangeBank.
        if (argIsDeposit) {
            click(R.id.ach_changeBank, v -> {
                DepositTrackMonitorUtil.trackAchDepositClick(null, "解绑");
                Intent intent = new Intent(this, UnBindAchCheckActivity.class);
                intent.putExtra("ACH_BANK_INFO",
                        transferController.getArgPrimaryBankInfo());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            click(mInChangeBank, v -> {
                Intent intent = new Intent(this, UnBindAchCheckActivity.class);
                intent.putExtra("ACH_BANK_INFO",
                        transferController.getArgPrimaryBankInfo());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The info icon exists only for withdrawals; disableWithdrawDialog is ready here because
        // the base class creates it just before calling initListener.
        if (!argIsDeposit) {
            mTvTwoIcon.setVisibility(View.VISIBLE);
            mTvTwoIcon.setOnClickListener(v -> {
                // A second tap while the dialog is already open is only tracked and does not show
                // the dialog again.
                if (disableWithdrawDialog.isShowing()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                WithDrawModel withdrawModel = transferController.getWithdrawModel();
                // Falls back to empty text when the presenter has no withdraw model or its
                // description is empty.
                disableWithdrawDialog.setFirstText(
                        withdrawModel != null && !TextUtils.isEmpty(withdrawModel.disableWithdrawDesc) ? withdrawModel.disableWithdrawDesc : "");
                disableWithdrawDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    protected void initTitle() {
        // Runs after getData, so argFromVerifyPage is already set; when it is true, the left
        // button shows a close icon and swipe-back is turned off.
        if (argFromVerifyPage) {
            mTitleBar.setLeftCloseLogo();
            setSwipeBackEnable(false);
        }

        // The left button goes through the back dispatcher, so it takes the same path as a system
        // back press.
        mTitleBar.setLeftViewOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onAppBackPressed() {
        // Only deposit mode records a tracking event before the base back handling runs.
        if (argIsDeposit) {
            DepositTrackMonitorUtil.trackAchDepositClick(null, "关闭");
        }

        super.onAppBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the whole setup sequence, so argIsDeposit is already known when the
        // page view is tracked.
        super.onCreate(savedInstanceState);
        if (argIsDeposit) {
            DepositTrackMonitorUtil.trackAchPageView("ACH入金页面");
        }
        // The result of the account and market check goes to an empty SimpleSubscriber; the
        // subscription is kept in mCompositeSubscription.
        mCompositeSubscription.add(new AccountChecker(this).checkInfoAndMarket()
                .subscribeWith(new SimpleSubscriber<>()));
    }

    @Override
    protected AchCombinedPresenter createTransferController() {
        // Reads the mode straight from the intent because the base onCreate calls this before
        // getData runs, and the presenter needs the mode at construction.
        argIsDeposit = getIntent().getBooleanExtra("i3", false);
        return new AchCombinedPresenter(argIsDeposit);
    }

    @Override
    protected AchCombinedContract.View provideTransferView() {
        return this;
    }

    @Override
    public void setAchInBankAccount(CharSequence numberStr) {
        mEditInBank.setText(numberStr);
    }

    @Override
    public void setAchInBankName(CharSequence nameStr) {
        mEditInBank.setHintText(nameStr);
    }

    @Override
    public void setBeneficiaryBankAccount(CharSequence numberStr) {
        mEditInBank.setText(numberStr);
    }

    @Override
    public void setBeneficiaryBankName(CharSequence nameStr) {
        mEditInBank.setHintText(nameStr);
    }

    @Override
    public void setCashWithdrawable(CharSequence cashStr) {
        mTvValueOne.setText(cashStr);
    }

    @Override
    public void setCashWithdrawableTitle(CharSequence cashTitleStr) {
        mTvOne.setText(cashTitleStr);
    }

    @Override
    public void setMarginWithdrawable(CharSequence marginStr) {
        mTvValueTwo.setText(marginStr);
    }

    @Override
    public void setMarginWithdrawableTitle(CharSequence marginTitleStr) {
        mTvTwo.setText(marginTitleStr);
    }

    @Override
    public void setWithdrawalLimitDaily(CharSequence limitStr) {
        mTvValueThree.setText(limitStr);
    }

    @Override
    public void setWithdrawalLimitDailyTitle(CharSequence limitTitleStr) {
        mTvThree.setText(limitTitleStr);
    }

    @Override
    public void showDepositBalanceLoading(boolean show) {
        // Shows or removes a loading indicator on the Plaid balance text view;
        // setPlaidDepositBalance later writes the value into that same view.
        if (show) {
            BBAELoading.withEnd(accountBalanceValue,
                            14)
                    .setHideText(false)
                    .show();
        } else {
            BBAELoading.dismiss(accountBalanceValue);
        }
    }

    @Override
    public void showPlaidUpdateNotice() {
        // The "not now" button gets no listener. The update button dismisses the dialog first and
        // then hands control to the presenter.
        new BBAEDialog(false)
                .setMessage(getString(R.string.Plaid_update_notice))
                .setMessageStyle(messageTV -> messageTV.setGravity(Gravity.CENTER))
                .addActionButton(getString(R.string.Plaid_update_notNow_button))
                .addLightActionButton(getString(R.string.Plaid_update_button),
                        (d, id, v) -> {
                            d.dismiss();
                            transferController.onPlaidUpdateClick();
                        })
                .show(getSupportFragmentManager());
    }

    @Override
    public void setRemainingBankAccount(String numberStr) {
        mEditNumber.setText(numberStr);
    }

    @Override
    public void setRemainingBankName(String nameStr) {
        mEditNumber.setHintText(nameStr);
    }

    @Override
    public void setPlaidDepositBalance(String balanceStr) {
        accountBalanceValue.setText(balanceStr);
    }

    @Override
    public void setAchBalanceRemaining(CharSequence titleStr, String balanceStr) {
        mTvOne.setText(titleStr);
        mTvValueOne.setText(balanceStr);
    }

    @Override
    public void setDepositLimitPerDay(CharSequence titleStr, CharSequence limitStr) {
        mTvTwo.setText(titleStr);
        mTvValueTwo.setText(limitStr);
    }

    @Override
    public void setPlanDepositAmount(String amountStr) {
        // Focus moves to the amount input after the planned amount is filled in.
        mEditMoney.setText(amountStr);
        mEditMoney.requestFocus();
    }
}
