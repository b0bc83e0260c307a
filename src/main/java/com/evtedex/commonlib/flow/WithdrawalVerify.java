/*
 * Process-wide holder that starts the withdrawal verification screen through SchemeDispatcher and
 * relays outcomes to callbacks. Callers set callbacks with the set and add methods, and the notify
 * methods forward to whatever is currently set. With nothing set, a notify call does nothing.
 */
package com.evtedex.commonlib.flow;

import android.app.Activity;
import android.os.Bundle;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import java.util.HashSet;
import java.util.Set;

public class WithdrawalVerify {

    private static WithdrawalVerify instance;
    /**
     * A HashSet stores a given Runnable once, and the order in which listeners run is not fixed.
     */
    private final Set verifySuccessListeners = new HashSet<>();
    private BI.ICallback resultCallback;
    private BI.ICallback signCallback;
    private BI.ICallback2 withdrawalCallback;

    private WithdrawalVerify() {

    }

    /**
     * The instance is created lazily; after dispose() the next call builds a fresh one with no
     * callbacks.
     */
    public static WithdrawalVerify get() {
        if (instance == null) {
            instance = new WithdrawalVerify();
        }
        return instance;
    }

    public void addOnVerifySuccess(Runnable listener) {

        verifySuccessListeners.add(listener);

    }

    /**
     * This clears the static instance as well as the callbacks, so anyone still holding this
     * object keeps working with empty state.
     */
    public void dispose() {
        instance = null;
        resultCallback = null;
        verifySuccessListeners.clear();
        signCallback = null;
        withdrawalCallback = null;
    }

    public void notifySignSubmitted(String eSign) {
        if (signCallback != null) {
            signCallback.call(eSign);
        }
    }

    public void notifyVerifySuccess() {

        // Null entries are skipped and every other listener is run in turn.
        for (Object listener : verifySuccessListeners) {

            if (listener == null)
                continue;

            ((Runnable) listener).run();
        }
    }

    public void notifyWireOutResult(boolean success, String msg) {
        if (withdrawalCallback != null) {
            withdrawalCallback.call(success, msg);
        }
    }

    /**
     * Returns true only if the listener was registered.
     */
    public boolean removeOnVerifySuccess(Runnable listener) {

        return verifySuccessListeners.remove(listener);
    }


    public void setOnResult(BI.ICallback<Integer> callback) {
        this.resultCallback = callback;
    }

    public void setOnSignSubmitted(BI.ICallback<String> callback) {
        this.signCallback = callback;
    }

    public void setOnWithdrawalSubmitted(BI.ICallback2<Boolean, String> listener) {
        this.withdrawalCallback = listener;
    }

    public void start(Activity activity, String accountId) {
        Bundle bundle = new Bundle();
        // The account id is passed to the screen under the key "i1".
        bundle.putString("i1", accountId);
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.FRAGMENT_WITHDRAWAL_VERIFY, bundle);
    }
}
