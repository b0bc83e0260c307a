/*
 * Extends the login check with an account-open check on the cached user info. Once login passes,
 * missing info sends the user to the main screen. accountStatus 1 or 6 shows a notice, 2 or 4
 * passes, and any other value starts the open-account flow. Subclasses call super.validate first
 * and then read getOpenedUserInfo.
 */
package com.evtedex.validator.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;

/**
 * 需要开户校验
 */
public class WithAccountOpen extends WithLogin {

    protected final FragmentActivity activity;
    private UserInfo userInfo;

    /**
     * Holds a value only after validate has passed the login and null checks, so call it only
     * after super.validate returned true.
     */
    @NonNull
    public UserInfo getOpenedUserInfo() {
        return userInfo;
    }

    protected void startMainActivity(String key) {
        Bundle data = new Bundle();
        data.putString("OPEN_MAIN", key);
        // CLEAR_TOP with SINGLE_TOP brings an existing main screen to the front and removes the
        // activities above it; the key travels as the OPEN_MAIN extra.
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.APP_MAIN, data,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public WithAccountOpen(FragmentActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }
        UserInfo accountInfo = AccountManager.getIns().getUserInfo();

        if (accountInfo == null) {
            startMainActivity("OPEN_MAIN_LEFT");
            return false;
        }

        // Stored before the status switch, so the info is cached even when the status then fails.
        this.userInfo = accountInfo;

        switch (accountInfo.accountStatus) {
            case 1:
            case 6:
                showGotItDialog(getString(R.string.bbae_open_review_msg));
                return false;
            case 2:
            case 4:
                return true;
            default:
                // Reached for every status other than 1, 2, 4 and 6.
                UserStateContext.getInstance().openAccount(activity, null);
                return false;
        }
    }
}
