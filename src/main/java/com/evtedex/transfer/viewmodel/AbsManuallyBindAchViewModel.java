/*
 * Holds the manual ACH form as LiveData fields shared by the bind and micro-deposit screens, and
 * turns them into an ACHInfo request body. The constructor pre-fills only apexId; subclasses fill
 * the rest and call buildAchInfo when they submit.
 */
package com.evtedex.transfer.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evtedex.base.viewbinding.BaseViewModel;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.transfer.model.ACHInfo;
import com.evtedex.transfer.model.AccountType;

public abstract class AbsManuallyBindAchViewModel extends BaseViewModel {

    @AccountType
    public final MutableLiveData<Integer> accountType;
    public final MutableLiveData<String> apexId;
    public final MutableLiveData<String> fullName;
    public final MutableLiveData<String> accountNumber;
    public final MutableLiveData<String> routingNumber;

    /**
     * apexId stays empty when AccountManager has no user info; the other fields always start
     * empty.
     */
    public AbsManuallyBindAchViewModel() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        accountType = new MutableLiveData<>();
        apexId = new MutableLiveData<>();
        fullName = new MutableLiveData<>();
        accountNumber = new MutableLiveData<>();
        routingNumber = new MutableLiveData<>();
        if (userInfo != null) {
            apexId.setValue(userInfo.accountNumber);
        }
    }

    /**
     * Reads each field at call time, so a field that was never set goes out as null. accountType 1
     * becomes CHECKING and 2 becomes SAVINGS; any other value, or none, leaves bankAccountType
     * unset.
     */
    protected ACHInfo buildAchInfo() {
        ACHInfo achInfo = new ACHInfo();
        achInfo.apexAccountId = apexId.getValue();
        achInfo.name = fullName.getValue();
        achInfo.bankRoutingNumber = routingNumber.getValue();
        achInfo.bankAccount = accountNumber.getValue();
        final Integer accountTypeValue = accountType.getValue();
        if (accountTypeValue != null) {
            if (accountTypeValue == 1) {
                achInfo.bankAccountType = "CHECKING";
            } else if (accountTypeValue == 2) {
                achInfo.bankAccountType = "SAVINGS";
            }
        }
        return achInfo;
    }
}
