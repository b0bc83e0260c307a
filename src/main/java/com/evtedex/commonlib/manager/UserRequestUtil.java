/*
 * Refreshes the signed-in user's profile from the info request, stores it through AccountManager's
 * updater and then runs an optional callback. Guests skip the request and get the callback at
 * once.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.account.UserInfo;

import java.lang.ref.WeakReference;

public class UserRequestUtil {

    public static void getUserInfo() {
        getUserInfo(null);
    }
    public static void getUserInfo(Runnable callback) {
        // On the request path the callback is held only weakly, so if nothing else references it,
        // it may be collected and silently skipped.
        WeakReference<Runnable> callbackRef = null;
        if (callback != null) {
            callbackRef = new WeakReference<>(callback);
        }

        if (AccountManager.getIns().isGuest()) {
            // Guests use the strong reference, so the callback runs synchronously before
            // getUserInfo returns.
            if (callback != null) {
                callback.run();
            }
            return;
        }

        WeakReference<Runnable> finalCallbackRef = callbackRef;
        ApiWrapper.getInstance().info().subscribe(new Subscriber() {
            public void onUserInfo(UserInfo data) {
                // A null response leaves the stored user info unchanged, but the callback still
                // runs.
                if (data != null) {
                    AccountManager.getUpdater().setUserInfo(data);
                }
                Runnable cb = finalCallbackRef != null ? finalCallbackRef.get() : null;
                if (cb != null) {
                    cb.run();
                }
            }

            @Override
            public void onCompleted() {
            }

            // On error nothing is stored and the callback never runs.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onUserInfo((UserInfo) o);
            }
        });
    }
}
