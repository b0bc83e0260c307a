// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login with its core), which needs Facebook's servers or app: only the members this app calls.
package com.facebook;

import android.content.Intent;

/**
 * Hands the result of Facebook's login screen to the callbacks registered with it. This stand-in
 * shows no login screen, so no activity result is one of its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
