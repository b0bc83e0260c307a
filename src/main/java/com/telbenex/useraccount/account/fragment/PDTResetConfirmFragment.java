/*
 * Collects the account number, full name and, for some users, a primary holder name. It sends them
 * as a form request and, on success, opens the preview screen with the content the server returns.
 * onReady must run first: it requires a logged-in user with stored info and sets holderRequired.
 * onViewReady then uses that flag to show or hide the holder input and pick the tip text, and
 * onNextClick uses it to decide whether the holder field is checked and sent. The preview is
 * started with request code 8, and a RESULT_OK back for that code closes this screen as well.
 */
package com.telbenex.useraccount.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.PDTResetFrom;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.MultiLineHintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PDTResetConfirmFragment extends BaseRefreshFragment implements TrojanActivity.NeedCallOnActivityResult {

    private HintEditText accountNumberInput;

    private HintEditText fullNameInput;

    private MultiLineHintEditText holderNameInput;

    private AccountButton nextButton;

    /**
     * Set in onReady and true only when the stored user's accountHolderType equals 1. When true,
     * the holder name field is shown, must be filled and is sent in the form.
     */
    private boolean holderRequired;

    private TopMessageLay topTips;

    private TextView confirmInfoTip;

    /**
     * Checks fields in screen order and stops at the first empty one, whose own input shows the
     * prompt. The click is still reported to tracking on every exit path. Only after all required
     * fields pass is the button put into its loading state and the form sent.
     */
    private void onNextClick(View view) {

        String accountNumber = accountNumberInput.getText();
        PDTResetFrom pdtResetFrom = new PDTResetFrom();
        if (accountNumberInput.checkEmptyAndTips()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        pdtResetFrom.accountNumber = accountNumber;

        String fullName = fullNameInput.getText();
        if (fullNameInput.checkEmptyAndTips()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        pdtResetFrom.fullName = fullName;

        if (holderRequired) {
            String primaryHolderName = holderNameInput.getText();
            if (holderNameInput.checkEmptyAndTips()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            pdtResetFrom.accountHolderName = primaryHolderName;
        }
        BBAELoading.with(nextButton).show();
        // The loading indicator is released before the error check, so the button is usable again
        // whether the request fails or succeeds. The server's reply is passed on unchanged as the
        // preview content.
        easyRequest(AccountNetManager.getIns().pdtResetForm(pdtResetFrom), (mandatePreview, throwable) -> {
            BBAELoading.release(nextButton);
            if (throwable != null) {
                ErrorUtils.showNotice(requireActivity(), throwable);
                return;
            }
            // Request code 8 must match the check in onActivityResult, which closes this screen
            // when the preview reports RESULT_OK.
            TrojanActivity.withFragment(requireActivity(), PDTResetPreviewFragment.class,
                    PDTResetPreviewFragment.buildArgs(pdtResetFrom.accountNumber, pdtResetFrom.fullName, mandatePreview), 8);

        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void fillUserInfo() {
        BaseUserInfo baseUserInfo = AccountManager.getIns().getUserInfo();
        // With no cached user info the inputs are left blank, and the empty-field checks in
        // onNextClick then stop the submit. The name field is filled from pinYinName.
        if (baseUserInfo == null) return;
        accountNumberInput.setText(baseUserInfo.accountNumber);
        fullNameInput.setText(baseUserInfo.pinYinName);
    }


    @Override
    protected void bindViewIds() {
        topTips = findViewById(R.id.top_tips);
        accountNumberInput = findViewById(R.id.input_account_number);
        fullNameInput = findViewById(R.id.input_full_name);
        holderNameInput = findViewById(R.id.input_primary_holder_name);
        nextButton = findViewById(R.id.btn_next);
        confirmInfoTip = findViewById(R.id.confirm_info_tip);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pdt_reset_confirm;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            finishActivity();
        }
    }

    @Override
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
        // Returning false tells the base class the screen cannot be set up, here when the user is
        // not logged in or has no stored info.
        if (!AccountManager.getIns().isLogin()) return false;
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) return false;
        this.holderRequired = userInfo.accountHolderType == 1;
        return true;
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        titleBar.setCenterTitleView(getString(R.string.pdt_reset));
    }

    @Override
    protected void onViewReady(View view) {
        ViewUtil.setupUI(requireActivity(), mViewRoot);
        click(nextButton, this::onNextClick);
        // The account number comes only from the stored profile via fillUserInfo and cannot be
        // edited here.
        accountNumberInput.setEnabled(false);
        fullNameInput.setMaxLength(200);
        fullNameInput.setOnlysEnglishOrDigit();
        // setVisible's return value picks the branch. A shown holder input gets the same
        // English-or-digit and 200-character limits as the full name, and a different confirmation
        // tip string is used in each branch.
        if (ViewUtil.setVisible(holderRequired, holderNameInput)) {
            holderNameInput.setOnlysEnglishOrDigit();
            holderNameInput.setMaxLength(200);
            confirmInfoTip.setText(R.string.comfirm_name_1);
        } else {
            confirmInfoTip.setText(R.string.comfirm_name_2);
        }

        topTips.setTopHintGravity(Gravity.START);
        topTips.setTopMessage(getString(R.string.removepdt_once), false);
        ViewUtil.visible(topTips);

        fillUserInfo();
    }
}
