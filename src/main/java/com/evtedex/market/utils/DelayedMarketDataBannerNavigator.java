/*
 * Routes a tap on the delayed market data banner to the user's next step. Nothing happens when the
 * activity is null or finishing, or when the account is funded. A user without a username is sent
 * to the guide or login scheme. An account that fails the open check goes to the account-opening
 * flow, or gets a wait dialog. Every other user goes to the transfer-type selection scheme.
 * navigate is the only public entry, and it reads all state from the AccountManager singleton, so
 * these checks run in this fixed order.
 */
package com.evtedex.market.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;

public final class DelayedMarketDataBannerNavigator {
    /**
     * True for status 2 with a non-empty account number, or for status 4 whatever the account
     * number is.
     */
    private static boolean isAccountOpen(@NonNull AccountManager accountManager) {
        if ((!TextUtils.isEmpty(accountManager.getAccountNumber())
                && accountManager.getAccountStatus() == 2)
                || accountManager.getAccountStatus() == 4) {
            return true;
        }
        return false;
    }

    private static void openAccount(@NonNull Activity activity, @NonNull AccountManager accountManager) {
        if (activity.isFinishing()) {
            return;
        }
        final BaseUserInfo userInfo = accountManager.getUserInfo();
        // Status 6 or 1 on the user info shows the wait dialog and does not send the open request;
        // a null user info falls through to the open request.
        if (userInfo != null
                && (userInfo.accountStatus == 6
                || userInfo.accountStatus == 1)) {
            ErrorUtils.showDialogError(activity.getResources().getString(R.string.bbae_open_wait), activity);
            return;
        }
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.OPEN_REQUEST);
    }

    private static void sendTransferSelectScheme(@NonNull Activity activity) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("i3", true);
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRANSFER_SELECT_TYPE, bundle);
    }

    private static boolean ensureLoggedIn(@NonNull Activity activity) {
        // An empty username counts as logged out; the visitor switch picks the guide or the login
        // target, and returning false stops navigate.
        if (TextUtils.isEmpty(AccountManager.getIns().getUsername())) {
            SchemeDispatcher.sendScheme(activity, 130,
                    BbEnv.getBbSwitch().isSupportVisitor ? SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
            return false;
        }
        return true;
    }

    public static void navigate(@Nullable Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AccountManager accountManager = AccountManager.getIns();
        if (accountManager.isFunded()) {
            return;
        }
        if (!ensureLoggedIn(activity)) {
            return;
        }
        // Only reached when the user is logged in and not funded.
        if (!isAccountOpen(accountManager)) {
            openAccount(activity, accountManager);
            return;
        }
        sendTransferSelectScheme(activity);
    }
}
