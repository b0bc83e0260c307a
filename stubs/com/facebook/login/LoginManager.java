// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login with its core), which needs Facebook's servers or app: only the members this app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs in with Facebook. The device here is signed in to one Facebook test account (as the
 * Facebook app would be), which grants this app's login at once: both the login status and the
 * login answer with that account's token, on the main thread after the call, as Facebook's
 * answers come back later than the call.
 */
public class LoginManager {
    /** The Facebook account the device is signed in to: its id and its name. */
    public static final String ACCOUNT_ID = "100001";
    public static final String ACCOUNT_NAME = "Taylor Facebook";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    /** The login the registered callbacks are told of: the signed-in account grants it. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        main.post(() -> {
            LoginResult result = new LoginResult(signIn());
            for (FacebookCallback<LoginResult> callback : new java.util.ArrayList<>(callbacks.values())) {
                callback.onSuccess(result);
            }
        });
    }

    /** The Facebook app answers with the signed-in account's token. */
    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        main.post(() -> callback.onCompleted(signIn()));
    }

    private static AccessToken signIn() {
        AccessToken token = new AccessToken(ACCOUNT_ID, ACCOUNT_NAME);
        AccessToken.setCurrentAccessToken(token);
        return token;
    }
}
