/*
 * Backs the micro-deposit screens. It loads the linked bank account into the shared form, verifies
 * the two deposit amounts the user entered, and can unbind the account or reissue the deposits.
 * Bank data comes from the saved-state arguments or, failing those, from a fetch, and
 * applyBankInfoList copies the first entry into the form and argAchInfoId. argAchInfoId and apexId
 * identify the account in the verify, unbind and reissue requests, so they must be set before any
 * of them.
 */
package com.evtedex.transfer.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.transfer.model.AchCancleModel;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.CheckAchModel;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.viewmodel.event.ManuallyBindAchEventWhat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ManuallyMircoDepositViewModel extends AbsManuallyBindAchViewModel {
    public static final BigDecimal MIRCO_DEPOSIT_AMOUNT_MAX = new BigDecimal("0.5");
    public int argAchInfoId;
    public List<BankInfo> argBankInfoList;
    /**
     * Set by the caller before submitVerify, which sends them as they are.
     */
    public BigDecimal firstAmount;
    public BigDecimal secondAmount;
    public final MutableLiveData<BankInfo> argBankInfo = new MutableLiveData<>();

    /**
     * The super constructor has already filled apexId, which the fetch below uses. Saved-state
     * bank data is used when the account reads as unbound or the key is present; if the key is
     * absent the list is null and the form stays empty. A failed fetch ends the check screen.
     */
    public ManuallyMircoDepositViewModel(@NonNull SavedStateHandle savedStateHandle) {
        final BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo.isAchUnbound() || savedStateHandle.contains("ACH_BANK_INFO")) {
            applyBankInfoList(savedStateHandle.get("ACH_BANK_INFO"));
        } else {
            collectDisposable(TransferNetManager.getIns().getAchInfo(apexId.getValue(), 0)
                    .subscribe(this::applyBankInfoList,
                            throwable -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.FINISH_MIRCO_DEPOSIT_CHECK))));
        }
    }

    /**
     * Only the first entry fills the form; a null or empty list, or a null first entry, leaves the
     * fields as they were. A bankAccountType other than CHECKING or SAVINGS leaves accountType
     * unset, which reverses the mapping in buildAchInfo.
     */
    private void applyBankInfoList(List<BankInfo> bankInfoList) {
        this.argBankInfoList = bankInfoList;
        if (CollectionUtils.isNotEmpty(bankInfoList)) {
            final BankInfo bankInfo = bankInfoList.get(0);
            argBankInfo.setValue(bankInfo);
            if (bankInfo != null) {
                fullName.setValue(bankInfo.fullName);
                argAchInfoId = bankInfo.achInfoId;
                routingNumber.setValue(bankInfo.routingNumber);
                accountNumber.setValue(bankInfo.bankAccount);
                if ("CHECKING".equals(bankInfo.bankAccountType)) {
                    accountType.setValue(1);
                } else if ("SAVINGS".equals(bankInfo.bankAccountType)) {
                    accountType.setValue(2);
                }
            }
        }
    }

    public void submitVerify() {
        eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.SHOW_VERIFY_LOADING));
        final CheckAchModel checkAchModel = new CheckAchModel(apexId.getValue(), argAchInfoId, firstAmount, secondAmount);
        collectDisposable(TransferNetManager.getIns().verifyMicroDeposit(checkAchModel)
                .doFinally(() -> {
                    eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.DISMISS_VERIFY_LOADING));
                })
                .subscribe(verifyMicroResult -> {
                    final int count = verifyMicroResult.count;
                    // failures counted within the current round of three attempts
                    final int errorCount = count % 3;
                    if (verifyMicroResult.success) {
                        onMicroDepositVerified();
                    } else {
                        // count 9 is checked before the remainder, because 9 % 3 is 0 and would
                        // otherwise open the retry page. For example, count 4 gives errorCount 1
                        // and a dialog with 2 tries left, count 6 opens the retry page, and count
                        // 9 opens the failed page.
                        if (count == 9) {
                            eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_MICRO_DEPOSIT_VERIFY_FAILED_PAGE));
                        } else if (errorCount > 0) {
                            eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.SHOW_VERIFY_REMAINING_TIMES_DIALOG, 3 - errorCount));
                        } else {
                            eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_MICRO_DEPOSIT_VERIFY_RETRY_PAGE));
                        }
                    }
                }, throwable -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.RESPONSE_ERROR_TOAST, throwable))));
    }

    private void onMicroDepositVerified() {
        // The list is copied into an ArrayList because Bundle stores a Serializable and List is
        // not one; with no list, the i1 key is left out.
        Bundle bundle = new Bundle();
        if (argBankInfoList != null) {
            bundle.putSerializable("i1", new ArrayList<>(argBankInfoList));
        }
        bundle.putBoolean("i4", true);
        bundle.putBoolean("arg_show_ach_linked", true);
        bundle.putBoolean("i3", true);
        eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_DEPOSIT_TRANSFER_PAGE, bundle));
    }

    /**
     * Sends an empty reason string. Success finishes the screen with the unbind result code, and
     * failure shows tips.
     */
    public void unbind() {
        final AchCancleModel achCancleModel = new AchCancleModel(apexId.getValue(), argAchInfoId, "");
        collectDisposable(TransferNetManager.getIns().applyCancelAchInfo(achCancleModel)
                .subscribe(
                        stringResponseData -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.FINISH_WITH_RESULT_CODE, BaseIntentConstant.RESULT_CODE_TRANSFER_MIRCO_DEPOSIT_VERIFY_UNBIND_SUCCESS)),
                        throwable -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.RESPONSE_ERROR_TIPS, throwable))
                ));
    }

    /**
     * Sends only the ids and the full name, not the whole form; success opens the retry
     * request-received page.
     */
    public void reissueAchInfo() {
        BankInfo bankInfo = new BankInfo();
        bankInfo.achInfoId = argAchInfoId;
        bankInfo.apexAccountId = apexId.getValue();
        bankInfo.fullName = fullName.getValue();
        showLoading();
        collectDisposable(TransferNetManager.getIns().reissueAchInfo(bankInfo)
                .doFinally(this::dismissLoading)
                .subscribe(stringResponse -> {
                    eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.START_RETRY_REQUEST_RECEIVED_PAGE));
                }, throwable -> eventEmitter.setValue(new ViewEvent(ManuallyBindAchEventWhat.RESPONSE_ERROR_AUTO_DIALOG, throwable))));
    }

}
