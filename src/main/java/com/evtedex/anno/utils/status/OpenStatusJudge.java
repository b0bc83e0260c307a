/*
 * Account-open check: false when there is no account number, otherwise true only for account
 * status 2 or 4.
 */
package com.evtedex.anno.utils.status;

import android.text.TextUtils;

import com.evtedex.commonlib.manager.AccountManager;

public class OpenStatusJudge implements IStatusJudge {

    @Override
    public boolean judge() {
        if (TextUtils.isEmpty(AccountManager.getIns().getAccountNumber())) {
            return false;
        }
        final int accountStatus = AccountManager.getIns().getAccountStatus();
        return accountStatus == 2
                || accountStatus == 4;
    }
}
