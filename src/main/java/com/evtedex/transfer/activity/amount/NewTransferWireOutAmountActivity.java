/*
 * Shows the wire withdrawal amount screen on the shared transfer amount layout, driven by
 * WireWithdrawalTransferPresenter. The outgoing bank field carries the wire bank name and the
 * incoming bank field carries the bank code, and both are locked. The label/value rows receive
 * withdrawable cash, margin and daily limit text from the presenter. The third content row is
 * hidden and the ACH change-bank control is removed. The info icon opens the shared
 * disable-withdraw dialog, and a back press may send the ACH transfer request scheme instead of
 * closing normally.
 */
package com.evtedex.transfer.activity.amount;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.contracts.transfer.WireWithdrawalTransferContract;
import com.evtedex.transfer.model.WithDrawModel;
import com.evtedex.transfer.presenter.transfer.WireWithdrawalTransferPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NewTransferWireOutAmountActivity
        extends NewTransferBaseAmountActivity<WireWithdrawalTransferContract.View, WireWithdrawalTransferPresenter>
        implements WireWithdrawalTransferContract.View {
    private ViewGroup contentOneLayout;
    private ViewGroup contentTwoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initId() {
        super.initId();
        contentOneLayout = findViewById(R.id.ln_content_one);
        contentTwoLayout = findViewById(R.id.ln_content_two);
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike ACH withdrawal mode, this screen hides the third content row.
        mLnThree.setVisibility(View.GONE);
        // Both bank fields are display-only; setWireBankName and setWireBankCode fill them.
        mEditInBank.getEditText().setEnabled(false);
        mEditInBank.getEditText().clearFocus();
        mEditNumber.getEditText().setEnabled(false);
        mEditNumber.getEditText().clearFocus();

        ViewUtil.visible(contentOneLayout, contentTwoLayout);

        mTvTwoIcon.setVisibility(View.VISIBLE);
        // Follows the same logic as ACH withdrawals: a tap while the dialog is showing is only
        // tracked, and a missing model or empty description gives empty dialog text.
        mTvTwoIcon.setOnClickListener(v -> {
            if (disableWithdrawDialog.isShowing()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            WithDrawModel withdrawModel = transferController.getWithdrawModel();
            disableWithdrawDialog.setFirstText(
                    withdrawModel != null && !TextUtils.isEmpty(withdrawModel.disableWithdrawDesc) ? withdrawModel.disableWithdrawDesc : "");
            disableWithdrawDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onAppBackPressed() {
        // When extra "i4" is true, back sends the ACH transfer request scheme with the CLEAR_TOP
        // and SINGLE_TOP flags instead of running the default back handling.
        if (getIntent().getBooleanExtra("i4", false)) {
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            super.onAppBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After the base handling, the shared text size check runs again with the activity
        // context.
        ViewUtil.checkChangeTextSize(mContext);
    }

    @Override
    protected void initTitle() {
        // initTitle runs before initId, so the change-bank view is looked up directly here rather
        // than through a field.
        mTitleBar.setCenterTitleView(getString(R.string.wire_out_title));
        findViewById(R.id.ach_changeBank).setVisibility(View.GONE);
    }

    @Override
    protected WireWithdrawalTransferPresenter createTransferController() {
        // Takes no intent data; the base class passes the extras to the presenter afterwards
        // through prepareArgs.
        return new WireWithdrawalTransferPresenter();
    }

    @Override
    protected WireWithdrawalTransferContract.View provideTransferView() {
        return this;
    }

    @Override
    public void setWireBankName(CharSequence nameTitleStr, CharSequence nameStr) {
        // The title goes into the field as its hint and the value as its text.
        mEditNumber.setHintText(nameTitleStr);
        mEditNumber.setText(nameStr);
    }

    @Override
    public void setWireBankCode(CharSequence codeTitleStr, CharSequence codeStr) {
        mEditInBank.setHintText(codeTitleStr);
        mEditInBank.setText(codeStr);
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
}
