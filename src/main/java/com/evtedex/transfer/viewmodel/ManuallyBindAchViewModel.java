/*
 * Drives the manual ACH account form. It looks up the bank for a routing number, checks the full
 * name, and submits the form either as a new ACH link or as a change to an existing one. The name
 * check and both submissions show loading, and each outcome arrives as a ManuallyBindAchEventWhat
 * event.
 */
package com.evtedex.transfer.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.RoutingInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.viewmodel.event.ManuallyBindAchEventWhat;

public class ManuallyBindAchViewModel extends AbsManuallyBindAchViewModel {
    public final MutableLiveData<RoutingInfo> routingInfo = new MutableLiveData<>();
    /**
     * argIsModify makes submitAchInfo call changeAchInfo instead of submitCreate; both arg fields
     * are public for the caller to set.
     */
    public boolean argIsModify;
    public int argAchInfoId;

    public ManuallyBindAchViewModel(@NonNull SavedStateHandle savedStateHandle) {
    }


    /**
     * Only a routing number of exactly nine characters triggers the lookup; a failed lookup is
     * ignored and routingInfo keeps its earlier value.
     */
    public void requestBankInfo() {
        final String routingNumberValue = routingNumber.getValue();
        if (!TextUtils.isEmpty(routingNumberValue) && routingNumberValue.length() == 9) {
            collectDisposable(TransferNetManager.getIns().achGetBankInfo(routingNumberValue)
                    .subscribe(routingInfo::setValue, throwable -> {

                    }));
        }

    }

    public void submitAchInfo() {
        if (argIsModify) {
            changeAchInfo();
        } else {
            submitCreate();
        }
    }

    /**
     * Success moves to the next page. An error that ErrorUtils treats as a dialog error shows its
     * message in a confirm dialog, and any other error shows as tips.
     */
    public void checkFullName() {
        showLoading();
        collectDisposable(TransferNetManager.getIns().achCheckFullName(fullName.getValue())
                .doFinally(this::dismissLoading)
                .subscribe(stringResponse -> {
                    eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_FULL_NAME_NEXT_PAGE));
                }, throwable -> {
                    if (ErrorUtils.isDialogError(throwable)) {
                        eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.SHOW_FULL_NAME_CONFIRM_DIALOG, ((ResponseError) throwable).message));
                    } else {
                        eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.RESPONSE_ERROR_TIPS, throwable));
                    }
                }));
    }

    /**
     * Sends the whole form from buildAchInfo; success opens the request-received page and failure
     * opens an auto dialog.
     */
    public void submitCreate() {
        showLoading();
        collectDisposable(TransferNetManager.getIns().createAchInfo(buildAchInfo())
                .doFinally(this::dismissLoading)
                .subscribe(stringResponse -> {
                    eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_REQUEST_RECEIVED_PAGE));
                }, throwable -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.RESPONSE_ERROR_AUTO_DIALOG, throwable))));
    }

    /**
     * Sends the form from buildAchInfo, as submitCreate does, and reacts to the result the same
     * way.
     */
    public void changeAchInfo() {
        BankInfo bankInfo = new BankInfo();
        bankInfo.achInfoId = argAchInfoId;
        bankInfo.apexAccountId = apexId.getValue();
        bankInfo.fullName = fullName.getValue();
        showLoading();
        collectDisposable(TransferNetManager.getIns().changeAchInfo(buildAchInfo())
                .doFinally(this::dismissLoading)
                .subscribe(stringResponse -> {
                    eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_REQUEST_RECEIVED_PAGE));
                }, throwable -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.RESPONSE_ERROR_AUTO_DIALOG, throwable))));
    }
}
