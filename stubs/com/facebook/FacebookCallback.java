// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login with its core), which needs Facebook's servers or app: only the members this app calls.
package com.facebook;

/** Told how a login ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
