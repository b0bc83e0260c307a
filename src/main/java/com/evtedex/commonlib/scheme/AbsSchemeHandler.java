/*
 * Base for scheme handlers that gate actions on the user's account progress. afterFunded calls
 * afterAccountOpened, which calls afterLogin, so each check runs only when the earlier one passes.
 * When a check fails, the handler sends the user to the missing step (guide or login, account
 * opening, or a transfer request) and returns false so the caller stops.
 */
package com.evtedex.commonlib.scheme;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.SchemeServerDispatcherInterface;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.user.state.UserStateContext;

/**
 * @Description: Scheme处理基类
 */
public abstract class AbsSchemeHandler implements SchemeServerDispatcherInterface.IServerSchemeHandler {

    /**
     * 登录之后操作
     *
     * @param activity activity
     * @return true代表继续执行操作
     */
    protected boolean afterLogin(Activity activity) {
        if (AccountManager.getIns().isLogin()) {
            return true;
        }
        // Visitor support picks the redirect: the guide screen when it is enabled, the login
        // screen otherwise.
        SchemeDispatcher.sendScheme(activity, BbEnv.getBbSwitch().isSupportVisitor ? SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
        return false;
    }

    /**
     * 开户之后操作
     *
     * @param activity activity
     * @return true代表继续执行操作
     */
    protected boolean afterAccountOpened(Activity activity) {
        if (!afterLogin(activity)) {
            return false;
        }
        int accountStatus = AccountManager.getIns().getAccountStatus();
        // Passes with an account number and status 2, or with status 4 whether or not a number
        // exists. Any other status starts account opening instead.
        if ((!TextUtils.isEmpty(AccountManager.getIns().getAccountNumber()) && accountStatus == 2) || accountStatus == 4) {
            return true;
        } else {
            // The cast requires callers to pass a FragmentActivity here.
            UserStateContext.getInstance().openAccount((FragmentActivity) activity, null);
            return false;
        }
    }

    /**
     * 入金之后操作
     *
     * @param activity activity
     * @return true代表继续执行操作
     */
    protected boolean afterFunded(Activity activity) {
        if (!afterAccountOpened(activity)) {
            return false;
        }
        // Login and account opening have already passed at this point, so only the funded flag
        // decides the result.
        if (AccountManager.getIns().isFunded()) {
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("i3", true);
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
        return false;
    }

    /**
     * 获取最外面的一个Activity
     * @return activity
     */
    @Nullable
    protected Activity getTopActivity() {
        // May return null when the lifecycle listener has no activity on top.
        return AppActivityLifecycleListener.INSTANCE.getTopActivity();
    }

}
