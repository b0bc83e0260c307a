/*
 * Decides where the ACH entry point leads based on the user's ACH status, and emits ViewEvents
 * that the screen turns into navigation, dialogs and loading states. onAchClick fetches fresh user
 * info into userInfoLiveData, then onAchClickStatusRefreshed branches on achStatus. For the
 * statuses that open a transfer or manual-link page, it fetches the bank list first. Plaid results
 * come back through onPlaidBindResult, which uses refreshStatus to reload user info before acting.
 * userInfoLiveData is the shared state, and onAchClickStatusRefreshed and toAchBindingPage return
 * early while it is null.
 */
package com.evtedex.transfer.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.evtedex.base.viewbinding.BaseEventWhat;
import com.evtedex.base.viewbinding.BaseViewModel;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class BindAchViewModel extends BaseViewModel {

    /**
     * When false, onPlaidBindResult ignores every result and toAchBindingPage always opens manual
     * linking for an unbound user.
     */
    protected boolean isPlaidSupport = true;

    public final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    /**
     * Set by setBankInfoList from the first element of a non-empty list, and read as the account
     * to edit when opening manual linking.
     */
    public final MutableLiveData<BankInfo> primaryBankInfo = new MutableLiveData<>();
    private List<BankInfo> bankInfoList;


    /**
     * With no user info the consumer gets an empty list at once and no loading events fire.
     * Otherwise the list is stored through setBankInfoList before the consumer runs, so the
     * consumer can read primaryBankInfo. On failure the consumer is never called, and
     * handleAchError shows the error instead.
     */
    private void fetchBankInfoList(Consumer<List<BankInfo>> consumer) {
        final UserInfo userInfo = userInfoLiveData.getValue();
        if (userInfo == null) {
            consumer.accept(Lists.newArrayList());
            return;
        }
        eventEmitter.setValue(new ViewEvent(EventWhat.LOADING_ACH_PRE_CHECKING));
        collectDisposable(TransferNetManager.getIns().getAchInfo(userInfo.accountNumber, 0)
                .doFinally(() -> eventEmitter.setValue(new ViewEvent(EventWhat.LOADING_COMPLETED_ACH_PRE_CHECKING)))
                .subscribe(bankInfoList -> {
                    setBankInfoList(bankInfoList);
                    consumer.accept(bankInfoList);
                }, this::handleAchError));
    }

    /**
     * An error whose outCome is STOCK gets the dialog variant that also reports its view and its
     * click to DepositTrackMonitorUtil; any other error uses the plain error dialog.
     */
    private void handleAchError(Throwable throwable) {
        if (throwable instanceof ResponseError && TextUtils.equals("STOCK", ((ResponseError) throwable).outCome)) {
            eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_DIALOG, throwable,
                    DepositTrackMonitorUtil::trackAchClearingDialogView,
                    () -> DepositTrackMonitorUtil.trackAchClearingDialogClick("我知道了")));
        } else {
            eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_DIALOG, throwable));
        }
    }

    public void onAchClick() {
        BBAEMonitorUtil.sendEvent("select_ach");
        eventEmitter.setValue(new ViewEvent(EventWhat.LOADING_ACH_PRE_CHECKING));
        // Fresh user info is stored both in the LiveData and in AccountManager before branching;
        // on failure only a toast is shown and no branch runs.
        collectDisposable(ApiWrapper.getInstance().info()
                .doFinally(() -> eventEmitter.setValue(new ViewEvent(EventWhat.LOADING_COMPLETED_ACH_PRE_CHECKING)))
                .subscribe(userInfo -> {
                    userInfoLiveData.setValue(userInfo);
                    AccountManager.getUpdater().setUserInfo(userInfo);
                    onAchClickStatusRefreshed();
                }, throwable -> eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_TOAST, throwable))));
    }

    /**
     * Can be called on its own to re-run the branching on the user info already held, without
     * another fetch. An achStatus that matches none of these branches does nothing.
     */
    public void onAchClickStatusRefreshed() {
        final UserInfo userInfo = userInfoLiveData.getValue();
        if (userInfo == null) {
            return;
        }
        if (userInfo.achStatus == 7) {//显示审核中页面
            eventEmitter.setValue(new ViewEvent(EventWhat.START_PENDING_PAGE));
        } else if (userInfo.achStatus == 1 || userInfo.achStatus == 6) {
            toAchBindingPage(false);
        } else if (userInfo.achStatus == 4) {
            fetchBankInfoList(bankInfoList -> {
                Bundle bundle = new Bundle();
                // The list is copied into an ArrayList because Bundle needs a Serializable value
                // and List itself is not one.
                bundle.putSerializable("i1", new ArrayList<>(bankInfoList));
                bundle.putBoolean("i3", true);
                eventEmitter.setValue(new ViewEvent(EventWhat.START_ACH_TRANSFER_PAGE, bundle));
            });
        } else if (userInfo.achStatus == 3 || userInfo.achStatus == 2) {
            fetchBankInfoList(bankInfoList -> {
                Bundle bundle = new Bundle();
                bundle.putString("ACH_APEX_ID", userInfo.accountNumber);
                // primaryBankInfo was just updated by setBankInfoList. If the fetched list was
                // empty it still holds any earlier value, and if it was never set, ACH_INFO_ID is
                // left out.
                final BankInfo bankInfo = primaryBankInfo.getValue();
                if (bankInfo != null) {
                    bundle.putInt("ACH_INFO_ID", bankInfo.achInfoId);
                }
                bundle.putBoolean("i3", true);
                bundle.putSerializable("ACH_BANK_INFO", new ArrayList<>(bankInfoList));
                eventEmitter.setValue(new ViewEvent(EventWhat.START_MANUALLY_LINK_ACCOUNT, bundle));
            });
        } else if (userInfo.achStatus == 5) {
            eventEmitter.setValue(new ViewEvent(EventWhat.SHOW_UNBINDING_DIALOG, true));
        }
    }

    /**
     * On "success", onAchClick runs again after a status refresh. On "pending", the pending page
     * opens. Other statuses do nothing.
     */
    public void onPlaidBindResult(int resultCode, Intent intent) {
        if (!isPlaidSupport) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && intent.hasExtra("extra_plaid_result_status")) {
            final String status = intent.getStringExtra("extra_plaid_result_status");
            if (TextUtils.equals(status, "success")) {
                refreshStatus(this::onAchClick);
                return;
            } else if (TextUtils.equals(status, "pending")) {
                eventEmitter.setValue(new ViewEvent(EventWhat.START_PENDING_PAGE));
                return;
            }
        } else if (resultCode == 39318) {
            refreshStatus(() -> {
                final UserInfo userInfo = userInfoLiveData.getValue();
                if (userInfo != null && userInfo.isAchUnbound()) {
                    eventEmitter.setValue(new ViewEvent(EventWhat.SHOW_MICRO_DEPOSIT_ENTRY));
                }
            });
        }
    }

    /**
     * Does nothing here; subclasses override it to act on the manual-binding result.
     */
    public void onManuallyBindResult(Boolean result) {

    }


    /**
     * success runs in doFinally, so it runs after a failure too. On success it runs after
     * updateUserInfo. userInfoLiveData is set on success, so callbacks reading it see the refreshed
     * value; after a failure they see the earlier value.
     */
    public void refreshStatus(@Nullable Runnable success) {
        eventEmitter.setValue(new ViewEvent(EventWhat.SHOW_LOADING));
        collectDisposable(ApiWrapper.getInstance().info()
                .doFinally(() -> {
                    // Loading is dismissed before the callback, so a callback such as onAchClick
                    // can start its own loading events.
                    eventEmitter.setValue(new ViewEvent(EventWhat.DISMISS_LOADING));
                    if (success != null) {
                        success.run();
                    }
                })
                .subscribe(userInfo -> {
                    AccountManager.getUpdater().setUserInfo(userInfo);
                    userInfoLiveData.setValue(userInfo);
                    updateUserInfo(userInfo);
                }, throwable -> eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_TOAST, throwable))));
    }

    /**
     * Hook called by refreshStatus with each freshly loaded user; does nothing here.
     */
    protected void updateUserInfo(UserInfo userInfo) {

    }

    /**
     * An empty or null list leaves primaryBankInfo at its earlier value.
     */
    protected void setBankInfoList(List<BankInfo> bankInfoList) {
        this.bankInfoList = bankInfoList;
        if (CollectionUtils.isNotEmpty(bankInfoList)) {
            primaryBankInfo.setValue(bankInfoList.get(0));
        }
    }

    /**
     * fromDialog forces manual linking even when Plaid is supported. For a user whose ACH is not
     * unbound, this reruns onAchClick, which reloads the status and branches again.
     */
    public void toAchBindingPage(boolean fromDialog) {
        final UserInfo userInfo = userInfoLiveData.getValue();
        if (userInfo == null) return;
        if (userInfo.isAchUnbound()) {
            if (isPlaidSupport && !fromDialog) {
                eventEmitter.setValue(new ViewEvent(EventWhat.START_PLAID_BIND_PAGE));
            } else {
                eventEmitter.setValue(new ViewEvent(EventWhat.START_MANUALLY_LINK_ACCOUNT, new Bundle()));
            }
        } else {//查询已绑定的详情，展示激活，解绑，资金转账弹框
            onAchClick();
        }
    }

    /**
     * Event codes this view model emits through eventEmitter. PlanDepositViewModel extends this
     * set, and its codes must not collide with these.
     */
    public interface EventWhat extends BaseEventWhat {
        int START_ACH_TRANSFER_PAGE = 1013;
        int LOADING_ACH_PRE_CHECKING = 1000;
        int LOADING_COMPLETED_ACH_PRE_CHECKING = 1001;
        int START_PENDING_PAGE = 1100;
        int START_PLAID_BIND_PAGE = 1101;
        int START_MANUALLY_LINK_ACCOUNT = 1124;
        int SHOW_MICRO_DEPOSIT_ENTRY = 1300;
        int SHOW_UNBINDING_DIALOG = 1200;
    }
}
