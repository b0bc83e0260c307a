/*
 * Base validator: it passes when AccountManager reports a login and otherwise sends the user to a
 * guide or login scheme. It also gives subclasses a string lookup and a one-button notice dialog.
 */
package com.evtedex.validator.account;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.dialog.BBAETextDialog;

public class WithLogin implements AccountValidator {
    protected final Context context;

    protected String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public WithLogin(Context context) {
        this.context = context;
    }

    protected void showGotItDialog(CharSequence message) {
        BBAETextDialog.newBuilder()
                .setMessage(message)
                .addButton(getString(R.string.i_know), (d, bt, i, p) -> d.dismiss())
                .show(context);
    }

    /**
     * Subclasses call this first, so their later checks only run for a logged-in user.
     */
    @CallSuper
    @Override
    public boolean validate() {
        if (!AccountManager.getIns().isLogin()) {
            // With the visitor switch on, the guide screen opens; otherwise the login screen
            // opens.
            SchemeDispatcher.sendScheme(context, BbEnv.getBbSwitch().isSupportVisitor ? SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
            return false;
        }
        return true;
    }
}
