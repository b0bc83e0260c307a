// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login with its core), which needs Facebook's servers or app: only the members this app calls.
package com.facebook.login;

import com.facebook.AccessToken;

/** A login that succeeded: the token it gave. */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
