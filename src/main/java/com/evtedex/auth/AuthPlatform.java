/*
 * Base for sign-in providers: it holds the host activity and the callback, and declares auth,
 * reAuth, logout and the provider type code.
 */
package com.evtedex.auth;

import android.app.Activity;

public abstract class AuthPlatform {

    protected Activity mActivity;
    protected AuthCallback mCallback;

    public AuthPlatform(Activity activity, AuthCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    abstract public void auth(String... scopes);

    abstract public int getType();

    public abstract void logout(Runnable runnable);

    /**
     * The implementations shown here log out first and then call auth.
     */
    abstract public void reAuth(String... scopes);
}
