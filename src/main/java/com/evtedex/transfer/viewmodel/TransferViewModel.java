/*
 * Drives a transfer-method screen in either deposit or withdrawal mode, chosen by the "i3"
 * saved-state flag. onReady listens on the RxBus and loads the ACH relationship (deposit) or the
 * bound US banks (withdrawal). It then fetches the handling-fee tag (deposit only) followed by the
 * method list, and always ends by passing the account manager's user info to updateUserInfo, which
 * sets the ACH status text and visibility. Click handlers record tracking events and emit
 * ViewEvent codes, often with a Bundle payload, that the screen turns into navigation.
 */
package com.evtedex.transfer.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.camera.core.streamsharing.a_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.telbenex.ustrade.viewmodel.trade.ThreeItemListFactory;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.transfer.DepositMethodModel;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.AchRelationship;
import com.evtedex.transfer.net.TransferNetManager;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 转账管理
 */
public class TransferViewModel extends BindAchViewModel {
    /**
     * True only when "i3" holds Boolean.TRUE; every mode-dependent branch below reads it.
     */
    public final boolean argIsDeposit;
    public final String argFrom; //外部来源
    /**
     * Null means not yet loaded, and an empty list means loaded with no bound bank;
     * goToWireWithdrawal relies on this difference.
     */
    private List bindUsBankList;

    public final MutableLiveData<AchRelationship> achRelationship = new MutableLiveData<>();
    public final MutableLiveData<Integer> achStatusStringResId = new MutableLiveData<>(R.string.ach_to_be_verified);
    public final MutableLiveData<Integer> achStatusVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> serviceVisibility = new MutableLiveData<>(View.GONE);
    /**
     * Computed once at construction, so a later change to the switch does not update it.
     */
    public final int fromAnotherBrokerVisibility;
    /**
     * Starts empty; deposit mode falls back to 1, 2, 3 when the server sends no order or the
     * request fails.
     */
    public final MutableLiveData<List<Integer>> sortedTransferMethod = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<Boolean> reimburseHandlingFeesTag = new MutableLiveData<>(false);

    private Gson gson;

    /**
     * Created lazily on first use and then reused for the JSON payloads.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public TransferViewModel(SavedStateHandle stateHandle) {
        super();
        argIsDeposit = Boolean.TRUE.equals(stateHandle.get("i3"));
        if (argIsDeposit) {
            BBAEMonitorUtil.sendEvent("click_deposit_button");
        }

        // The list is passed as-is to setBankInfoList and is null when the key is absent.
        List info =  stateHandle.get("i1");
        argFrom = stateHandle.get("iFrom");
        setBankInfoList(info);

        // 转户开关关闭时才显示“至其他券商账户”入口
        fromAnotherBrokerVisibility = argIsDeposit && !BbEnv.getBbSwitch().closeTransferAccount ? View.VISIBLE : View.GONE;
    }

    /**
     * 加载ACH Relationship信息
     */
    private void loadAchRelationship() {
        // In withdrawal mode this never loads, so achRelationship stays null and onRtpClick then
        // puts null in its payload; errors are ignored.
        if (!argIsDeposit) return;
        collectDisposable(TransferNetManager.getIns().getRelationship()
                .subscribe(achRelationship::setValue, t -> {
                }));
    }

    @SuppressWarnings("StatementWithEmptyBody")
    private void loadBindUsBank(Runnable success) {
        showLoading();
        collectDisposable(TransferNetManager.getIns().getBindUSBank()
                .doFinally(this::dismissLoading)
                .subscribe(bindUsBankList -> {
                    // A null response becomes an empty list so the field ends up non-null after
                    // any successful load.
                    if (bindUsBankList != null) {
                        this.bindUsBankList = bindUsBankList;
                    } else {
                        this.bindUsBankList = new ArrayList<>();
                    }
                    if (success != null) {
                        success.run();
                    }
                }, t -> {
                    if (success != null) {
                        eventEmitter.setValue(new ViewEvent(90413, t));
                    }
                }));
    }

    private void goToWireWithdrawal() {
        if (bindUsBankList == null) {
            // This recursion ends because a successful load sets the list non-null. A failed load
            // shows an error, and the next click tries again.
            loadBindUsBank(this::goToWireWithdrawal);
        } else if (bindUsBankList.size() > 0) {
            Bundle bundle = new Bundle();
            // Only the first bound bank is passed on, and the cast requires that element to be
            // Serializable.
            bundle.putSerializable("i1", (Serializable) bindUsBankList.get(0));
            eventEmitter.setValue(new ViewEvent(EventWhat.START_WIRE_WITHDRAWAL_PAGE, bundle));
        } else {
            // An empty list means no bound bank, so the country selection page opens instead.
            eventEmitter.setValue(new ViewEvent(EventWhat.START_WIRE_WITHDRAWAL_SELECT_COUNTRY_PAGE));
        }
    }

    @Nullable
    public String getAchTrackStage() {
        // Maps achStatus to a tracking label: status 7, status 2 or 3, and status 4 each have one;
        // any other status or missing user info gives null.
        BaseUserInfo userInfo = userInfoLiveData.getValue();
        if (userInfo == null) return null;

        int status = userInfo.achStatus;
        if (status == 7) {
            return "审核处理中";
        } else if (ObjectUtil.equalsAny(status, 2, 3)) {
            return "待验证";
        } else if (status == 4) {
            return "待入金";
        }
        return null;
    }

    public void onFromAnotherBrokerClick() {
        BBAEMonitorUtil.sendEvent("select_transfer");
        Bundle payload = new Bundle();
        UserInfo value = userInfoLiveData.getValue();
        if (value != null) {
            // The user info is sent as JSON under "hy_data" and left out when it has not loaded.
            payload.putString("hy_data", getGson().toJson(value));
        }
        eventEmitter.setValue(new ViewEvent(EventWhat.START_TRANSFER_ACCOUNT_PAGE, payload));
    }

    public void onHowBindFaqClick(Context context) {
        eventEmitter.setValue(new ViewEvent(EventWhat.START_HOW_TO_BIND_ACH_FAQ_PAGE));
    }

    public void onRaPydClick() {
        BBAEMonitorUtil.sendEvent("select_rapyd");
        Bundle payload = new Bundle();
        UserInfo value = userInfoLiveData.getValue();
        if (value != null) {
            payload.putString("hy_data", getGson().toJson(value));
        }
        eventEmitter.setValue(new ViewEvent(EventWhat.START_RA_PYD_PAGE, payload));
    }

    @Override
    public void onReady() {

        // Only bus events with tag 10 emit event 90200; other tags are ignored.
        collectDisposable(RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {

                    @Override
                    protected void onEvent(ComEventBusModel comEventBusModel) {
                        if (comEventBusModel.tag == 10) {
                            eventEmitter.setValue(new ViewEvent(90200));
                        }
                    }
                }));

        // Only the request is built here; nothing is sent until concatMap subscribes to it after
        // the tag step.
        Observable<DepositMethodModel> transferMethod;
        if (argIsDeposit) {
            loadAchRelationship();
            transferMethod = ApiWrapper.getInstance().depositMethod();
        } else {
            loadBindUsBank(null);
            transferMethod = ApiWrapper.getInstance().withdrawalMethod();
        }

        showLoading();
        // Deposit mode writes the tag value to reimburseHandlingFeesTag before the method request
        // starts, while withdrawal mode emits false and leaves that LiveData untouched. concatMap
        // ignores the value and only orders the two requests, so a failed tag request skips the
        // method request and goes straight to the error handler.
        collectDisposable(Observable.defer(() -> {
            if (argIsDeposit) {
                return ApiWrapper.getInstance().validTag("ReimburseHandlingFees")
                        .doOnNext(reimburseHandlingFeesTag::setValue);
            }
            return Observable.just(false);
        }).concatMap(reimburseHandlingFeesTag -> transferMethod)
                .doFinally(() -> {
                    dismissLoading();
                    if (!argIsDeposit) {
                        sortedTransferMethod.setValue(a_2.a(1, 2));
                    }
                    // Refreshing user info at the end updates the ACH status views even when the
                    // requests failed.
                    updateUserInfo(AccountManager.getIns().getUserInfo());
                })
                .subscribe(depositMethodModel -> {
                    // Set in both modes, but only on success.
                    isPlaidSupport = depositMethodModel.displayPlaid;
                    if (argIsDeposit) {
                        List<Integer> sortedList = depositMethodModel.sortedList;
                        // A null or empty order becomes 1, 2, 3, and this value is also written
                        // back into the model.
                        if (sortedList == null || sortedList.isEmpty()){
                            sortedList = ThreeItemListFactory.toList(1, 2, 3);
                            depositMethodModel.sortedList = sortedList;
                        }

                        sortedTransferMethod.setValue(sortedList);
                    }
                }, e -> {
                    if (argIsDeposit) {
                        sortedTransferMethod.setValue(ThreeItemListFactory.toList(1, 2, 3));
                    }
                }));
        // Emitted right away, before the requests finish; the title resource depends on the mode.
        eventEmitter.setValue(new ViewEvent(90001, argIsDeposit ? R.string.account_in_or_trancation : R.string.account_zczj));
    }

    public void onRtpClick() {
        BBAEMonitorUtil.sendEvent("select_rtp");
        eventEmitter.setValue(new ViewEvent(EventWhat.LOADING_RTP_PRE_CHECKING));
        // Sends 0 for deposit and 1 for withdrawal; the completed event in doFinally fires after
        // success or error, so the pre-check loading state always ends.
        collectDisposable(TransferNetManager.getIns().rtpCheck(argIsDeposit ? 0 : 1)
                .doFinally(() -> eventEmitter.setValue(new ViewEvent(EventWhat.LOADING_COMPLETED_RTP_PRE_CHECKING)))
                .subscribe(s -> {
                    Bundle payload = new Bundle();
                    payload.putSerializable("arg_ach_relationship", achRelationship.getValue());
                    eventEmitter.setValue(new ViewEvent(EventWhat.START_RTP_TRANSFER_PAGE, payload));
                }, e -> eventEmitter.setValue(new ViewEvent(90413, e))));
    }

    public void onWechatServiceClick(Context context) {
        BaseUserInfo userInfo = userInfoLiveData.getValue();
        // Does nothing when user info is missing or bdUrl is empty.
        if (userInfo == null || StringUtil.isEmpty(userInfo.bdUrl)) return;
        eventEmitter.setValue(new ViewEvent(EventWhat.START_WECHAT_BD_PAGE, userInfo.bdUrl));
    }

    public void onWireClick() {
        BBAEMonitorUtil.sendEvent("select_wire");
        if (argIsDeposit) {
            Bundle bundle = new Bundle();
            // The "i1" flag is set only when the screen was opened with source "iFrom_CALL";
            // otherwise the bundle goes out empty.
            if (!TextUtils.isEmpty(argFrom) && argFrom.equals("iFrom_CALL")) {
                bundle.putBoolean("i1", true);
            }
            eventEmitter.setValue(new ViewEvent(EventWhat.START_WIRE_DEPOSIT_PAGE, bundle));
        } else {
            goToWireWithdrawal();
        }
    }

    @Override
    protected void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;

        // The service entry shows only in deposit mode, with a zh-CN theme and a non-empty bdUrl.
        serviceVisibility.setValue(argIsDeposit && ThemeCompat.isZhCN() && StringUtil.isNotEmpty(userInfo.bdUrl) ?
                View.VISIBLE : View.GONE);

        userInfoLiveData.setValue(userInfo);
        // Status 7 shows the pending text, 2 or 3 the to-be-verified text, and 5 the unbinding
        // text; 4, 1, 6 and any other value hide the label and clear its text. For example, status
        // 3 makes it visible with ach_to_be_verified.
        int status = userInfo.achStatus;
        if (status == 7) { // 审核处理中，待审核
            achStatusVisibility.setValue(View.VISIBLE);
            achStatusStringResId.setValue(R.string.ach_link_pending);
        } else if (status == 2) {
            achStatusVisibility.setValue(View.VISIBLE);
            achStatusStringResId.setValue(R.string.ach_to_be_verified);
        } else if (status == 3) {
            achStatusVisibility.setValue(View.VISIBLE);
            achStatusStringResId.setValue(R.string.ach_to_be_verified);
        } else if (status == 4) {
            achStatusVisibility.setValue(View.GONE);
            achStatusStringResId.setValue(null);
        } else if (status == 5) {
            achStatusVisibility.setValue(View.VISIBLE);
            achStatusStringResId.setValue(R.string.ACH_unbundling_ing);
        } else if (ObjectUtil.equalsAny(status, 1, 6)) {
            achStatusVisibility.setValue(View.GONE);
            achStatusStringResId.setValue(null);
        } else {
            achStatusVisibility.setValue(View.GONE);
            achStatusStringResId.setValue(null);
        }
    }

    /**
     * Adds navigation and RTP pre-check codes to the inherited set.
     */
    public interface EventWhat extends BindAchViewModel.EventWhat {
        int START_RTP_TRANSFER_PAGE = 1104;
        int START_RA_PYD_PAGE = 1105;
        int START_TRANSFER_ACCOUNT_PAGE = 1106;
        int LOADING_RTP_PRE_CHECKING = 1002;
        int LOADING_COMPLETED_RTP_PRE_CHECKING = 1003;

        int START_WIRE_WITHDRAWAL_PAGE = 1107;
        int START_WIRE_WITHDRAWAL_SELECT_COUNTRY_PAGE = 1108;
        int START_WECHAT_BD_PAGE = 1109;
        int START_HOW_TO_BIND_ACH_FAQ_PAGE = 1120;
        int START_WIRE_DEPOSIT_PAGE = 1121;
    }
}
