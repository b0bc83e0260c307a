/*
 * Builds display strings for the account screens from the cached user info in AccountManager and
 * from order time-in-force codes. It returns null or an empty string when there is nothing to
 * show.
 */
package com.telbenex.useraccount.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;

public class AccountUtils {
    public static String getIdentify(Context context) {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            return null;
        }
        // Defaults to an empty string so that statuses 2 and 4 never append the text null when no
        // expiry date is set.
        String idExpireDate = "";
        if (!TextUtils.isEmpty(userInfo.idCardExpiredDateStr)) {
            idExpireDate = userInfo.idCardExpiredDateStr;
        }
        // Statuses 1 and 3 share the overdue text. Statuses 1 and 2 are prefixed with a space
        // while 3, 4 and 0 are not, and any other status falls through to null.
        switch (userInfo.idCardStatus) {
            case 1:
                return " " + context.getResources().getString(R.string.base_idCard_overdue);
            case 2:
                return " " + context.getResources().getString(R.string.base_idCard_normal) + " " + idExpireDate;
            case 3:
                return context.getResources().getString(R.string.base_idCard_overdue);
            case 4:
                return context.getResources().getString(R.string.base_idCard_soon) + " " + idExpireDate;
            case 0:
                return context.getResources().getString(R.string.toast_gxz);
        }
        return null;
    }

    public static String getPersonalInfo(Context context) {
        if (null == AccountManager.getIns().getUserInfo()) {
            return null;
        }
        if (AccountManager.getIns().getUserInfo().surveyStatus == 2) {
            // 过期
            return context.getString(R.string.account_setting_personalmsg_old);
        }
        return null;
    }

    public static String gettimeType(String timeType, Context context) {
        if (TextUtils.isEmpty(timeType)) {
            return "";
        }
        // Matching is exact and case-sensitive, so "day" returns an empty string, as does any
        // other code.
        if (timeType.equals("DAY")) {
            return context.getResources().getString(com.evtedex.commonlib.R.string.trade_todaylimit);
        } else if (timeType.equals("GOOD_TILL_CANCEL")) {
            return context.getResources().getString(com.evtedex.commonlib.R.string.trade_longlimit);
        }
        return "";
    }
}
