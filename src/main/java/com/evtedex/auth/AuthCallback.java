/*
 * Receives sign-in progress for each provider type: start, token or error.
 */
package com.evtedex.auth;

public interface AuthCallback {

    void onStart(int type);

    void onToken(int type, String token);

    void onError(int type, Throwable throwable);
}
