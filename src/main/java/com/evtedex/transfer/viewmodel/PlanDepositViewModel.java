/*
 * Extends the ACH flow for the planned-deposit screen. It submits the planned amount, then
 * refreshes user info and hands it to the ACH bind page, and it adds its own handling of
 * manual-binding and Plaid results.
 */
package com.evtedex.transfer.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.transfer.net.TransferNetManager;

public class PlanDepositViewModel extends BindAchViewModel {
    public final MutableLiveData<String> amount = new MutableLiveData<>();

    @Override
    public void onManuallyBindResult(Boolean result) {
        // A false result does nothing. Otherwise user info is refreshed, and the screen closes to
        // the main page whether or not the refresh succeeds.
        if (!result) return;
        showLoading();
        collectDisposable(ApiWrapper.getInstance()
                .info()
                .doFinally(() -> {
                    dismissLoading();
                    eventEmitter.setValue(new ViewEvent(EventWhat.CLOSE_TO_MAIN_PAGE));
                })
                .subscribe(userInfo -> {
                    AccountManager.getUpdater().setUserInfo(userInfo);
                }, throwable -> {

                }));
    }

    @Override
    public void onPlaidBindResult(int resultCode, Intent intent) {
        // The account-pending status is handled here even when isPlaidSupport is false; every
        // other result goes to the base logic.
        if (resultCode == Activity.RESULT_OK
                && intent.hasExtra("extra_plaid_result_status")
                && TextUtils.equals(intent.getStringExtra("extra_plaid_result_status"), "account-pending")) {
            eventEmitter.setValue(new ViewEvent(EventWhat.START_PLAID_ACCOUNT_PENDING_PAGE));
        } else {
            super.onPlaidBindResult(resultCode, intent);
        }
    }

    public void submitPlanDeposit() {
        showLoading();
        // concatMap fetches user info only after the deposit succeeds, so a failure in either step
        // reaches the same auto dialog.
        collectDisposable(TransferNetManager.getIns()
                .achPlanDeposit(amount.getValue())
                .concatMap(success -> ApiWrapper.getInstance().info())
                .doFinally(this::dismissLoading)
                .subscribe(userInfo -> {
                    AccountManager.getUpdater().setUserInfo(userInfo);
                    eventEmitter.setValue(new ViewEvent(EventWhat.START_ACH_BIND_PAGE, userInfo));
                }, throwable -> eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_AUTO_DIALOG, throwable))));
    }

    /**
     * Redeclares EventWhat, so inside this class EventWhat names this interface and sees both the
     * new and the inherited codes.
     */
    public interface EventWhat extends BindAchViewModel.EventWhat {
        int START_ACH_BIND_PAGE = 11000;
        int CLOSE_TO_MAIN_PAGE = 11001;
        int START_PLAID_ACCOUNT_PENDING_PAGE = 1400;
        int RESPONSE_INPUT_ERROR_TIPS = 1500;
    }
}
