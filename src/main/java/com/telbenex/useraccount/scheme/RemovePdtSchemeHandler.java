/*
 * Handles the removePDT scheme. Once the account is opened, it asks the server whether a PDT reset
 * is possible and then does one of three things: it shows the server's message, it asks for
 * confirmation and submits the reset directly, or it opens PDTResetConfirmFragment. Each request
 * shows a loading indicator that doFinally hides on success and on error. Every UI step re-reads
 * the top activity, because the replies arrive after handle has returned.
 */
package com.telbenex.useraccount.scheme;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;

import androidx.activity.ComponentActivity;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.PDTResetConfirmFragment;
import com.telbenex.useraccount.account.model.CheckPDTModel;
import com.telbenex.useraccount.account.model.PDTResetSubmitFrom;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.interfaces.SimpleSubscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.AbsAsyncSchemeHandler;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.dialog.BBAETextDialog;

public class RemovePdtSchemeHandler extends AbsAsyncSchemeHandler {
    public static final String NAME = "removePDT";

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        final Activity topActivity = getTopActivity();

        //判断开户是否完成
        if (!this.afterAccountOpened(topActivity)) {
            return true;
        }

        this.showLoading();
        // subscribe only starts the chain: the check result goes to showCheckResult, a failure
        // goes to showError, and handle returns before either runs.
        AccountNetManager.getIns().checkPdtResetNew()
                .doFinally(this::dismissLoading)
                .doOnNext(this::showCheckResult)
                .doOnError(this::showError)
                .subscribe(new SimpleSubscriber());

        return true;
    }

    private void showCheckResult(CheckPDTModel model) {
        Activity topActivity = getTopActivity();
        // With no activity on top, there is nowhere to show a dialog, so the check result is
        // dropped.
        if (topActivity == null) {
            return;
        }

        // A nonzero status ends the flow after model.desc is shown in a dialog whose single button
        // only dismisses it.
        if (model.status != 0) {
            BBAETextDialog.newBuilder().setMessage(model.desc)
                    .addLightButton(topActivity.getString(R.string.i_know), (dialog, button, v, index) -> dialog.dismiss())
                    .show(topActivity);
            return;
        }

        // When skipPreview is true, a warning dialog submits the reset straight from its confirm
        // button; when false, PDTResetConfirmFragment opens in a TrojanActivity host.
        if (model.skipPreview) {
            // Showing this dialog uses the support fragment manager of the top activity, so this
            // branch needs that activity to be a BaseLibActivity for the cast to succeed.
            new BBAEDialog(false).setMessage(topActivity.getString(R.string.pdt_flag_remove_warning))
                    .setMessageStyle(v -> v.setGravity(Gravity.CENTER))
                    .addActionButton(topActivity.getString(R.string.Plaid_update_notNow_button))
                    .addLightActionButton(topActivity.getString(R.string.js_confirm), (dialog, index, v) -> {
                        dialog.dismiss();
                        RemovePdtSchemeHandler.this.submitReset();
                    })
                    .show(((BaseLibActivity)topActivity).getSupportFragmentManager());
        } else {
            TrojanActivity.withFragment(topActivity, PDTResetConfirmFragment.class, null);
        }
    }

    /**
     * Fills the reset form from the cached user info, using the account number and pinYinName as
     * the full name. With null user info it returns before any loading or request, so the user
     * gets no feedback.
     */
    private void submitReset() {
        PDTResetSubmitFrom from = new PDTResetSubmitFrom();
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            return;
        }
        from.accountNumber = userInfo.accountNumber;
        from.fullName = userInfo.pinYinName;

        this.showLoading();
        // The emitted value b is ignored: any success opens the result page, and an error goes to
        // showError.
        AccountNetManager.getIns().submitPdtResetNew(from)
                .doFinally(this::dismissLoading)
                .doOnNext(b -> {
                    Activity topActivity = getTopActivity();
                    if (topActivity == null) {
                        return;
                    }

                    // Opens the pending result page for request code 1; its next target is
                    // ACCOUNT_CALL_INFO and its button listener is a ClosePageModel.
                    new CommonResultActivity.CommonResultBuild()
                            .setBtnText(topActivity.getString(R.string.i_know))
                            .setHeadLeftXLogo(true)
                            .setTipsTwo(topActivity.getString(R.string.pdt_reset_submit))
                            .setImageSrc(R.drawable.open_wait_black)
                            .setTitle(topActivity.getString(R.string.pdt_reset))
                            .setNextToAcitivity(SchemeDispatcher.ACCOUNT_CALL_INFO)
                            .setBottonClickListener(new ClosePageModel())
                            .startActivityForResult(topActivity, 1);
                })
                .doOnError(this::showError)
                .subscribe(new SimpleSubscriber());
    }
}
