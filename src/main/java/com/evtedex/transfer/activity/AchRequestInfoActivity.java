/*
 * A screen with no content of its own that fetches the account's ACH bank info for one transfer
 * direction, then routes onward. onCreate reads the direction and origin from the intent, and
 * loadAchInfo shows loading and subscribes to the request. handleBankList and dispatchBankInfo
 * then either send a scheme to the next transfer screen or show a one-button dialog that finishes
 * this activity. Any new intent or returned activity result also finishes it.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;

import java.util.ArrayList;

import rx.Subscriber;

public class AchRequestInfoActivity extends BaseActivity {
    private TwoTextDialog dialog;
    /**
     * Set from the intent's "i3" extra, default false. It picks the request flag and the dialog
     * text, and decides whether fromPage is forwarded.
     */
    private boolean inbound;
    private String fromPage;

    @Override
    protected void setPageTheme() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        initArguments();
        loadAchInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initArguments() {
        getActionBar().hide();
        inbound = getIntent().getBooleanExtra("i3", false);
        fromPage = getIntent().getStringExtra("iFrom");
    }

    private void loadAchInfo() {
        showLoading();
        // The direction goes to the request as 0 when inbound and 1 otherwise. The subscription is
        // kept in mCompositeSubscription.
        mCompositeSubscription.add(TransferNetManager.getIns().getAchInfo(AccountManager.getIns().getAccountNumber(), inbound ? 0 : 1).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The unchecked cast expects the observable to emit an ArrayList<BankInfo>; any
                // other type throws ClassCastException here.
                handleBankList((ArrayList<BankInfo>) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                // A ResponseError shows its message and finishes only when the dialog button is
                // pressed. Any other error shows a generic message and finishes at once.
                if (e instanceof ResponseError) {
                    showdialog(((ResponseError) e).message, mContext.getResources().getString(R.string.alert_i_know));
                } else {
                    showError(ErrorUtils.checkErrorType(e, mContext));
                    finish();
                }
            }

            public void handleBankList(ArrayList<BankInfo> bankList) {
                // An empty or null list goes to the select-type screen with no "i1" list attached,
                // just as status 1 does.
                if (bankList != null && bankList.size() > 0) {
                    dispatchBankInfo(bankList);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("i3", inbound);
                    if (!TextUtils.isEmpty(fromPage) && inbound) {
                        bundle.putString("iFrom", fromPage);
                    }
                    SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
                    finishFlow();
                }
                // Loading is dismissed after routing, so it also ends when a dialog was shown
                // instead.
                dissmissLoading();
            }
        }));
    }

    /**
     * The first argument is the message text itself. One dialog instance is reused across calls
     * and cannot be cancelled, so its single button, which dismisses it and finishes the activity,
     * is the only way out.
     */
    protected void showdialog(String resId, String btn) {
        if (dialog == null) {
            dialog = new TwoTextDialog(mContext);
        }
        dialog.setFirstText(resId);
        dialog.setCancelable(false);
        dialog.setShowOneButton(btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void dispatchBankInfo(ArrayList<BankInfo> bankList) {
        // Only the first entry's status decides the route, even when the list holds several banks.
        int status = bankList.get(0).status;
        Bundle bundle = new Bundle();
        bundle.putBoolean("i3", inbound);
        // fromPage is forwarded only for inbound flows with a non-empty origin. For example,
        // inbound false with fromPage set sends no "iFrom".
        if (!TextUtils.isEmpty(fromPage) && inbound) {
            bundle.putString("iFrom", fromPage);
        }
        // Statuses 2, 3, 6 and any unlisted value open the select-type screen with the list, while
        // 1 opens it without the list. Status 4 opens the ACH transfer screen with the list.
        // Statuses 5 and 7 show a dialog and send nothing.
        switch (status) {
            case 1:
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
                finishFlow();
                break;
            case 2:
                bundle.putSerializable("i1", bankList);
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
                finishFlow();
                break;
            case 3:
                bundle.putSerializable("i1", bankList);
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
                finishFlow();
                break;
            case 4:
                bundle.putSerializable("i1", bankList);
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_ACH_TRANSFER, bundle);
                finishFlow();
                break;
            case 5:
                showdialog(mContext.getResources().getString(inbound ? R.string.ach_unlink_in : R.string.ach_unlink_out), mContext.getResources().getString(R.string.alert_i_know));
                break;
            case 6:
                bundle.putSerializable("i1", bankList);
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
                finishFlow();
                break;
            case 7:
                showdialog(mContext.getResources().getString(R.string.ach_wait), mContext.getResources().getString(R.string.alert_i_know));
                break;
            default:
                bundle.putSerializable("i1", bankList);
                SchemeDispatcher.sendScheme(mContext, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
                finishFlow();
                break;

        }
    }

    private void finishFlow() {
    }

    /**
     * Finishes on any new intent, and below on any activity result, whatever the request or result
     * code.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
