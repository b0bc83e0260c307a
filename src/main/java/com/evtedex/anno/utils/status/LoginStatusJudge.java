/*
 * Login gate: when AccountManager says the user is not ready, judge sends a scheme to the guide or
 * login page and returns false.
 */
package com.evtedex.anno.utils.status;

import android.app.Activity;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class LoginStatusJudge implements IStatusJudge {
    final Activity activity;

    public LoginStatusJudge(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean judge() {
        if (!AccountManager.getIns().isUserReady()) {
            // With the visitor switch on, the user goes to the app guide instead of the login
            // page.
            SchemeDispatcher.sendScheme(activity, 130, BbEnv.getBbSwitch().isSupportVisitor ? SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
            return false;
        } else {
            return true;
        }
    }
}
