/*
 * Facade over provider sign-ins. Each initX method creates its provider once and passes this kit
 * as the provider's callback. The matching withX method or status check throws
 * IllegalStateException until that init has run. Provider events come back through the
 * AuthCallback methods and are relayed unchanged to the caller's callback. The host activity must
 * forward onActivityResult here so Facebook and Google results reach their providers.
 */
package com.evtedex.auth;

import android.app.Activity;
import android.content.Intent;

public class AuthKit implements AuthCallback {
    /**
     * Type codes passed to every callback; each provider exposes its own code as TYPE.
     */
    public static class ThirdType {
        public static final int APPLE = 1;
        public static final int GOOGLE = 2;
        public static final int FACEBOOK = 3;
        public static final int WECHAT = 0;
    }

    private final AuthCallback callback;
    private final Activity activity;

    public AuthKit(Activity activity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private FacebookAuth facebookAuth;

    public AuthKit initFacebook() {
        if (facebookAuth == null) {
            facebookAuth = new FacebookAuth(activity, this);
        }
        return this;
    }

    private GoogleAuth googleAuth;

    public AuthKit initGoogle(String serverClientId) {
        if (googleAuth == null) {
            googleAuth = new GoogleAuth(activity, this).init(serverClientId);
        }
        return this;
    }

    private WechatAuth wechatAuth;

    public AuthKit initWechat(String appId) {
        if (wechatAuth == null) {
            wechatAuth = new WechatAuth(activity, this);
        }
        // setAppID runs on every call, not only on creation, so a later call can change the app
        // id.
        wechatAuth.setAppID(appId);
        return this;
    }

    public boolean isGoogleAvailable() {
        if (googleAuth == null) {
            throw new IllegalStateException("call initGoogle First");
        }
        return googleAuth.isGoogleAvailable();
    }

    public boolean isWxInstalled() {
        if (wechatAuth == null) {
            throw new IllegalStateException("call initWechat first");
        }
        return wechatAuth.isWXAppInstalled();
    }

    /**
     * Logs out each provider that has been created, and Facebook even without initFacebook, so the
     * runnable can run once per provider, up to three times.
     */
    public void logout(Runnable runnable) {
        if (wechatAuth != null) {
            wechatAuth.logout(runnable);
        }
        if (googleAuth != null) {
            googleAuth.logout(runnable);
        }
        FacebookAuth.Logout(runnable);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookAuth != null) {
            facebookAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (googleAuth != null) {
            googleAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onError(int type, Throwable throwable) {
        callback.onError(type, throwable);
    }

    @Override
    public void onStart(int type) {
        callback.onStart(type);
    }

    @Override
    public void onToken(int type, String token) {
        callback.onToken(type, token);
    }

    /**
     * withFacebook and withGoogle go through reAuth, which signs out first; withWechat calls auth
     * directly.
     */
    public void withFacebook() {
        if (facebookAuth == null) {
            throw new IllegalStateException("call initFacebook first");
        }
        facebookAuth.reAuth();
        onStart(ThirdType.FACEBOOK);
    }

    public void withGoogle() {
        if (googleAuth == null) {
            throw new IllegalStateException("call initGoogle First");
        }
        googleAuth.reAuth();
        onStart(ThirdType.GOOGLE);
    }

    public void withWechat() {
        if (wechatAuth == null) {
            throw new IllegalStateException("call initWechat first");
        }
        wechatAuth.auth();
        // onStart is reported once the request is issued, whatever the provider later returns.
        onStart(ThirdType.WECHAT);
    }
}
