/*
 * Routes the user into the right transfer screen once the account-opening flow has finished. On
 * creation it starts account opening with request 358. A successful result then leads to
 * loadAchInfo, and any other result finishes the activity. For an incoming transfer ("i3" true) it
 * goes straight to transfer type selection. Otherwise it fetches the account's ACH relationships
 * and routes on the first entry's status. Each navigation goes through SchemeDispatcher with
 * CLOSE_ACTIVITY and a bundle that carries "i3" and, for incoming flows, "iFrom". Blocking dialogs
 * end the activity when their single button is pressed.
 */
package com.evtedex.transfer.activity.begin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AchRequestInfoActivity extends BaseActivity {
    /**
     * fromTransfer comes from the "i3" extra and defaults to false. from comes from "iFrom" and is
     * forwarded only when fromTransfer is true and the string is non-empty.
     */
    private boolean fromTransfer;
    private String from;
    /**
     * A single dialog instance is created lazily and reused by every showDialog call.
     */
    private TwoTextDialog transferDialog;

    /**
     * Opens the next transfer page according to the status of the first ACH relationship.
     *
     * @param infos
     */
    private void handleAchInfo(ArrayList<BankInfo> infos) {
        // The caller passes a list only after checking it is non-null and non-empty, and only the
        // first relationship's status is read.
        BankInfo bankInfo = infos.get(0);

        int status = bankInfo.status;
        Bundle extras = new Bundle();
        extras.putBoolean("i3", fromTransfer);
        if (!TextUtils.isEmpty(from) && fromTransfer) {
            extras.putString("iFrom", from);
        }
        switch (status) {
            // Status 1 goes to type selection without attaching the relationship list.
            case 1:
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
                break;
            // Status 4 attaches the list. An incoming transfer goes to type selection, and any
            // other flow goes to the ACH transfer screen.
            case 4:
                extras.putSerializable("i1", infos);
                if (fromTransfer) {
                    SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
                } else {
                    SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_ACH_TRANSFER, extras);
                }
                break;
            // For status 5, an incoming transfer continues to type selection with the list. Any
            // other flow gets a blocking message instead of a navigation.
            case 5:
                if (fromTransfer) {
                    extras.putSerializable("i1", infos);
                    SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
                } else {
                    showDialog(mContext.getResources()
                                       .getString(fromTransfer ? R.string.ach_unlink_in : R.string.ach_unlink_out),
                            mContext.getResources()
                                    .getString(R.string.alert_i_know));
                }
                break;
            // Any other status, for example 2 or 3, falls back to type selection with the list
            // attached.
            default:
                extras.putSerializable("i1", infos);
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
                break;
        }

    }

    private void loadAchInfo() {
        // Incoming transfers skip the network request entirely and build the same navigation
        // bundle as handleAchInfo.
        if (fromTransfer) {
            Bundle extras = new Bundle();
            extras.putBoolean("i3", fromTransfer);
            if (!TextUtils.isEmpty(from) && fromTransfer) {
                extras.putString("iFrom", from);
            }
            SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
        } else {
            // The loading indicator shown here is dismissed in both onAchInfoLoaded and onError.
            showLoading();
            mCompositeSubscription.add(TransferNetManager.getIns()
                                                         .getAchInfo(AccountManager.getIns()
                                                                                   .getAccountNumber(), 1)
                                                         .subscribeWith(new Subscriber<ArrayList<BankInfo>>() {

                                                             // This is not a Subscriber callback; onNext calls it
                                                             // to hand over each delivered list.
                                                             public void onAchInfoLoaded(ArrayList<BankInfo> datas) {
                                                                 // A null or empty list falls back to type selection
                                                                 // without a list, so handleAchInfo never sees an
                                                                 // empty list.
                                                                 if (datas != null && datas.size() > 0) {
                                                                     handleAchInfo(datas);
                                                                 } else {
                                                                     Bundle extras = new Bundle();
                                                                     extras.putBoolean("i3", fromTransfer);
                                                                     if (!TextUtils.isEmpty(from) && fromTransfer) {
                                                                         extras.putString("iFrom", from);
                                                                     }
                                                                     SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
                                                                 }

                                                                 // Loading is dismissed only after the navigation has
                                                                 // been dispatched.
                                                                 dissmissLoading();
                                                             }

                                                             // onCompleted does nothing, because navigation is
                                                             // already handled in onNext.
                                                             @Override
                                                             public void onCompleted() {

                                                             }

                                                             @Override
                                                             public void onError(Throwable e) {
                                                                 dissmissLoading();
                                                                 // A ResponseError shows its own message in a dialog,
                                                                 // and the page stays open until the button is
                                                                 // pressed. Any other error shows a generic error
                                                                 // text and finishes at once.
                                                                 if (e instanceof ResponseError) {
                                                                     showDialog(((ResponseError) e).message, mContext.getResources().getString(R.string.alert_i_know));
                                                                 } else {
                                                                     showError(ErrorUtils.checkErrorType(e, mContext));
                                                                     finish();
                                                                 }
                                                             }

                                                             @Override
                                                             public void onNext(ArrayList<BankInfo> datas) {
                                                                 onAchInfoLoaded(datas);
                                                             }
                                                         }));
        }
    }

    private void initParams() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // If the "i3" extra is missing, the flow is treated as not incoming.
        fromTransfer = getIntent().getBooleanExtra("i3", false);
        from = getIntent().getStringExtra("iFrom");
    }

    private void startOpenAccount() {

        UserStateContext stateContext = UserStateContext.getInstance();
        // The same 358 is compared in onActivityResult to recognise the account-opening result.
        StartParameter startParameter = new StartParameter(358);
        stateContext.openAccount(this, startParameter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 358 with RESULT_OK continues. A cancelled opening, or any other request
        // code, closes the page.
        if (requestCode == 358 && resultCode == RESULT_OK) {
            loadAchInfo();
        } else {//取消开户 关闭页面
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        // A launch with no intent or no extras closes at once, and the return keeps account
        // opening from starting.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        initParams();
        // Account opening is started on each creation that passes the extras check.
        startOpenAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to this running instance closes it rather than restarting the flow.
        finish();
    }

    @Override
    protected void setPageTheme() {
    }

    protected void showDialog(String message, String button) {
        if (transferDialog == null) {
            transferDialog = new TwoTextDialog(mContext);
        }

        transferDialog.setFirstText(message);
        // The dialog is marked non-cancelable, so the single button is the way out, and that
        // button also finishes this activity.
        transferDialog.setCancelable(false);
        transferDialog.setShowOneButton(button, v -> {
            transferDialog.dismiss();
            AchRequestInfoActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        transferDialog.show();
    }
}
