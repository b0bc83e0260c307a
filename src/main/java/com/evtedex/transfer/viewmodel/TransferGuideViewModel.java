/*
 * Backs a wire-transfer guide screen by loading the receiving bank's details and a list of bank
 * notes, and by turning user clicks into tracking calls and ViewEvent codes on eventEmitter for
 * the screen to act on. The constructor reads the "i1" flag from the saved state and copies the
 * logged-in user's pinyin name and mailing address. onReady then starts both requests. Sending the
 * details by email needs apexBankInfo to have loaded first. Every subscription goes into one
 * CompositeDisposable that is cleared in onCleared.
 */
package com.evtedex.transfer.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.evtedex.base.viewbinding.BaseEventWhat;
import com.evtedex.base.viewbinding.BaseViewModel;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.model.account.Address;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.ApexBankInfo;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.model.WireSendEmail;
import com.evtedex.transfer.net.TransferNetManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.annotation.Nullable;

public class TransferGuideViewModel extends BaseViewModel {
    public final MutableLiveData<List<WireBankNote>> bankNotesLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> appBarOffset = new MutableLiveData<>(0);

    /**
     * True only when the saved-state key "i1" holds Boolean.TRUE, so an absent or null value gives
     * false; it picks the button text, the tracking labels and the event that onDepositRecordClick
     * emits.
     */
    private final boolean callBuyFlow;

    private final CompositeDisposable disposables;
    /**
     * Set only by selectBank and null until then; in that case onDepositRecordClick passes a null
     * bank name to tracking.
     */
    private WireBankNote currentBank;

    public final MutableLiveData<Boolean> isSendEmailLoading;
    public final MutableLiveData<ApexBankInfo> apexBankInfo;

    /**
     * Holds the same list last pushed to bankNotesLiveData; it is null until the request succeeds
     * and stays null if the request fails.
     */
    private List bankNotes;
    public CharSequence pinYinName;
    public CharSequence pinYinAddress;
    public Address remitterAddress;

    public TransferGuideViewModel(SavedStateHandle stateHandle) {
        callBuyFlow = Boolean.TRUE.equals(stateHandle.get("i1"));
        disposables = new CompositeDisposable();
        isSendEmailLoading = new MutableLiveData<>();
        apexBankInfo = new MutableLiveData<>();

        // With no user info or no mail address, pinYinName, pinYinAddress and remitterAddress stay
        // null.
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo != null) {
            this.pinYinName = userInfo.pinYinName;
            Address address = userInfo.mailAddress;
            if (address != null) {
                this.pinYinAddress = address.pinYinAddress;
                this.remitterAddress = address;
            }
        }
    }

    private void loadApexBankInfo() {
        showLoading();
        // doFinally dismisses the loading indicator on both success and error, so it cannot stay
        // on after a failed request; errors surface as RESPONSE_ERROR_TIPS.
        disposables.add(TransferNetManager.getIns().apexBankInfo()
                .doFinally(this::dismissLoading)
                .subscribe(apexBankInfo::setValue, e -> eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_TIPS, e))));
    }

    public String getButtonText(Context context) {
        return context.getString(callBuyFlow ? R.string.alredy_join : R.string.js_lookup);
    }

    @Nullable
    public List<WireBankNote> getBankNotes() {
        return bankNotes;
    }

    @Nullable
    public WireBankNote getCurrentBankInfo() {
        return currentBank;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing pending requests here stops their callbacks from setting LiveData after the
        // ViewModel is gone.
        disposables.clear();
    }

    public void onDepositRecordClick() {
        String where = callBuyFlow ? "转账历史" : "银行操作指南";
        String placeOfType = callBuyFlow ? "已转账查看入金进度" : "查看专属指引点击";
        // Tracking runs before the event is emitted, and passes the selected bank's name or null.
        DepositTrackMonitorUtil.trackWireClick(where, placeOfType, currentBank == null ? null : currentBank.name);
        if (callBuyFlow) {
            eventEmitter.setValue(new ViewEvent(EventWhat.START_CALL_BUY_ACTIVITY));
        } else {
            eventEmitter.setValue(new ViewEvent(EventWhat.START_SHOW_SELECT_BANK));
        }
    }

    @Override
    public void onReady() {
        // 获取银行配置
        loadApexBankInfo();

        // 获取银行列表
        loadBankNotes();
    }

    private void loadBankNotes() {
        // Shows no loading indicator; errors still emit RESPONSE_ERROR_TIPS.
        disposables.add(TransferNetManager.getIns().getWireBankNoteList()
                .subscribe(bankNotes -> {
                    // The field is assigned before the LiveData so that getBankNotes already
                    // returns the new list when observers run.
                    this.bankNotes = bankNotes;
                    bankNotesLiveData.setValue(bankNotes);
                }, e -> eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_TIPS, e))));
    }

    public void onSavePhoneClick(String where) {
        DepositTrackMonitorUtil.trackWireClick(where, "保存图片", null);
        ViewEvent event = new ViewEvent(EventWhat.SAVE_SCREEN_SHOT);
        eventEmitter.setValue(event);
    }

    public void onSendEmailClick(String where) {
        DepositTrackMonitorUtil.trackWireClick(where, "发送到邮箱", null);
        ApexBankInfo apexBankInfo = this.apexBankInfo.getValue();
        // The tracking call has already fired; if bank info has not loaded yet or failed to load,
        // nothing is sent and no event is emitted.
        if (apexBankInfo == null) return;

        // Stays true until doFinally resets it to false on either success or error.
        isSendEmailLoading.setValue(true);
        // The request carries the account number and the bank fields from apexBankInfo, with null
        // as the second and third arguments.
        disposables.add(TransferNetManager.getIns().sendWireBankEmail(new WireSendEmail(
                        AccountManager.getIns().getAccountNumber(),
                        null,
                        null,
                        apexBankInfo.transferBeneficiaryAddress,
                        apexBankInfo.transferBeneficiaryName,
                        apexBankInfo.transferBeneficiaryAccount,
                        apexBankInfo.transferBankAddress,
                        apexBankInfo.transferBankName,
                        apexBankInfo.transferSwiftCode,
                        apexBankInfo.postScript))

                .doFinally(() -> isSendEmailLoading.setValue(false))
                .subscribe(b -> eventEmitter.setValue(new ViewEvent(EventWhat.TOAST_SEND_EMAIL_SUCCESS)),
                        e -> eventEmitter.setValue(new ViewEvent(EventWhat.RESPONSE_ERROR_TIPS, e))));
    }

    public void selectBank(WireBankNote bankNote) {
        currentBank = bankNote;
    }


    /**
     * Event codes carried by ViewEvent; the base interface supplies shared codes such as
     * RESPONSE_ERROR_TIPS.
     */
    public interface EventWhat extends BaseEventWhat {
        /**
         * 截屏保存
         */
        int SAVE_SCREEN_SHOT = 0;
        /**
         * 选择【收款银行】
         */
        int START_SHOW_SELECT_BANK = 400;
        int START_CALL_BUY_ACTIVITY = 300;

        /**
         * 发送到邮箱成功提示语
         */
        int TOAST_SEND_EMAIL_SUCCESS = 2000;
    }
}
