/*
 * Wraps another trade dispatcher so that trading is gated on login and account status. A user who
 * is not logged in is sent to login or to the guide page. Status 1 or 6 shows a waiting toast. Any
 * status other than 1, 2, 4 or 6 starts account opening. Only status 2 or 4 can reach the wrapped
 * dispatcher, and only after an asynchronous account check passes. That check's subscription goes
 * into the caller's CompositeDisposable, so disposing the container drops a pending check.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.validator.AccountChecker;

import io.reactivex.disposables.CompositeDisposable;

public class PreCheckWrapTradeDispatcher implements ITradeDispatcher {
    private final Context context;
    private final CompositeDisposable disposables;
    private final ITradeDispatcher tradeDispatcher;

    public PreCheckWrapTradeDispatcher(Context context, CompositeDisposable disposables, ITradeDispatcher tradeDispatcher) {
        this.context = context;
        this.tradeDispatcher = tradeDispatcher;
        this.disposables = disposables;
    }

    /**
     * Statuses 1 and 6 get the open-wait toast instead of trading.
     */
    private static boolean isOpenWaiting(UserInfo info) {
        return info.accountStatus == 6 || info.accountStatus == 1;
    }

    /**
     * Statuses 2 and 4 are the only ones that can lead to the wrapped toTrade.
     */
    private static boolean isInfoCheckRequired(UserInfo info) {
        return info.accountStatus == 2 || info.accountStatus == 4;
    }

    @Override
    public void toTrade() {
        if (!AccountManager.getIns().isLogin()) {
            // Builds that support visitors go to the guide page rather than straight to login.
            String login = BbEnv.getBbSwitch().isSupportVisitor
                    ? SchemeDispatcher.APP_GUIDE
                    : SchemeDispatcher.USER_LOGIN;
            // 130 is the request code for the login flow
            SchemeDispatcher.sendScheme(context, 130, login);
            return;
        }

        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Logged in but no user info loaded: nothing happens and no message is shown.
        if (userInfo == null) return;
        if (isInfoCheckRequired(userInfo)) {
            AccountChecker accountChecker = new AccountChecker(context);
            disposables.add(accountChecker
                    .checkInfoAndMarket()
                    .subscribe(isCheckPass -> {
                        // A false result ends the flow here silently.
                        if (isCheckPass) tradeDispatcher.toTrade();
                    }));
        } else if (isOpenWaiting(userInfo)) {
            ToastUtils.shortToast(context.getString(R.string.bbae_open_wait), context);
        } else if (context instanceof FragmentActivity) {
            UserStateContext.getInstance().openAccount((FragmentActivity) context, null);
        } else {
            SchemeDispatcher.sendScheme(context, SchemeDispatcher.OPEN_REQUEST, null);
        }
    }
}
