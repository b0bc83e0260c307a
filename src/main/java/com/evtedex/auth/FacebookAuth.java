/*
 * Facebook sign-in through the SDK's LoginManager. auth reuses an unexpired current access token.
 * Otherwise it asks retrieveLoginStatus for an existing login and falls back to the interactive
 * read-permission login when that fails. reAuth clears the current token first, so it goes
 * straight to that status lookup. loginPending blocks repeated reAuth until a status result, an
 * error or an activity result arrives, and the host must forward onActivityResult for the
 * interactive path to finish.
 */
package com.evtedex.auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookAuth extends AuthPlatform {
    public final static int TYPE = AuthKit.ThirdType.FACEBOOK;
    /**
     * Permissions
     */
    public static final String USER_FRIENDS = "user_friends";
    public static final String PROFILE = "public_profile";
    public static final String EMAIL = "email";
    /**
     * Used when auth gets no permissions: EMAIL and PROFILE, but not USER_FRIENDS.
     */
    public static String[] PERMISSIONS_DEFAULT = new String[]{EMAIL, PROFILE};
    private CallbackManager callbackManager;
    private String[] permissions;

    public FacebookAuth(Activity activity, AuthCallback callback) {
        super(activity, callback);
    }

    /**
     * Static so AuthKit can log out of Facebook without an instance; the runnable runs
     * synchronously after the token is cleared.
     */
    public static void Logout(Runnable runnable) {
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.setCurrentAccessToken(null);
        }
        runnable.run();
    }

    /**
     * Every outcome unregisters this callback, so each logInWithPermissions call registers it
     * again.
     */
    private final FacebookCallback loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            mCallback.onToken(getType(), loginResult.getAccessToken().getToken());
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }

        @Override
        public void onCancel() {
            mCallback.onError(getType(), new FacebookException("Cancel"));
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }

        @Override
        public void onError(FacebookException error) {
            mCallback.onError(getType(), error);
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    };

    private final LoginStatusCallback loginStatusCallback = new LoginStatusCallback() {
        @Override
        public void onCompleted(AccessToken accessToken) {
            loginPending = false;
            mCallback.onToken(getType(), accessToken.getToken());
        }

        // No stored login was found, so this falls back to the interactive dialog; loginPending
        // stays set until onActivityResult.
        @Override
        public void onFailure() {
            logInWithPermissions();
        }

        @Override
        public void onError(Exception exception) {
            loginPending = false;
            mCallback.onError(getType(), exception);
        }
    };


    private void logInWithPermissions() {
        if (callbackManager == null) {
            // The CallbackManager is created once and kept, and onActivityResult forwards results
            // only after it exists.
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(permissions));
    }

    @Override
    public void auth(String... permissions) {
        // Kept in a field because the fallback login runs later, from the asynchronous status
        // callback; null or empty means the defaults.
        this.permissions = permissions == null || permissions.length == 0 ? PERMISSIONS_DEFAULT : permissions;
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && !current.isExpired()) {
            mCallback.onToken(getType(), current.getToken());
        } else {
            LoginManager.getInstance().retrieveLoginStatus(mActivity, loginStatusCallback);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void logout(Runnable runnable) {
        Logout(runnable);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // Clears the guard for any request code, before the manager dispatches the result.
            loginPending = false;
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void reAuth(String... permissions) {
        if (loginPending) {
            return;
        }
        // Set before logout, so a second reAuth during the asynchronous lookup returns early.
        loginPending = true;
        logout(() -> auth(permissions));
    }

    private boolean loginPending;
}
