/*
 * Gates actions on the user state held by AccountManager. whenHaveLogin requires a username and
 * otherwise dispatches a login or guide scheme. whenHaveOpenAccount builds on it and also requires
 * an opened account, showing a waiting dialog or the account-opening scheme when that check fails.
 * Both run the action only on success and return whether they ran it.
 */
package com.evtedex.commonlib.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;

public class UserStatusHelper {
    /**
     * Runs the action only when the user has logged in and has an open account.
     */
    public static boolean whenHaveOpenAccount(@NonNull Activity context, @Nullable Runnable whenOpened) {
        if (!whenHaveLogin(context, null)) {
            return false;
        }
        // Because of operator precedence, this reads as (account number present and status 2) or
        // status 4, so status 4 passes even with an empty account number.
        if (!TextUtils.isEmpty(AccountManager.getIns().getAccountNumber()) && AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4) {
            if (whenOpened != null) {
                whenOpened.run();
            }
            return true;
        }

        redirectToOpenAccount(context);
        return false;
    }

    /**
     * Runs the action only when the user has logged in.
     */
    public static boolean whenHaveLogin(@NonNull Context context, @Nullable Runnable whenLogin) {
        if (TextUtils.isEmpty(AccountManager.getIns().getUsername())) {
            // The guide scheme opens when visitor mode is switched on, and the login page
            // otherwise; 130 is passed to the dispatcher unchanged.
            SchemeDispatcher.sendScheme(context, 130, BbEnv.getBbSwitch().isSupportVisitor ? SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
            return false;
        }
        if (whenLogin != null) {
            whenLogin.run();
        }
        return true;
    }

    private static void redirectToOpenAccount(Activity context) {
        // Starts no dialog or navigation from an activity that is already closing.
        if (context.isFinishing()) {
            return;
        }
        // Statuses 6 and 1 mean the account is still waiting to be opened
        if (AccountManager.getIns().getUserInfo().accountStatus == 6
                || AccountManager.getIns().getUserInfo().accountStatus == 1) {
            ErrorUtils.showDialogError(context.getResources().getString(R.string.bbae_open_wait), context);
            return;
        }
        // Any other status that failed the check above opens the account-opening flow.
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.OPEN_REQUEST);
    }
}
