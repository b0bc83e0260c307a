// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login with its core), which needs Facebook's servers or app: only the members this app calls.
package com.facebook;

/**
 * A Facebook access token. This stand-in's token carries the Facebook account it was given for:
 * the account's id and name as JSON, base64url-encoded, as an ID token carries its subject (the
 * app's server reads them from it in place of asking Facebook).
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String userId, String name) {
        String account = "{\"id\":\"" + userId + "\",\"name\":\"" + name + "\"}";
        token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(account.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    /** Tokens of this stand-in do not run out. */
    public boolean isExpired() {
        return false;
    }
}
