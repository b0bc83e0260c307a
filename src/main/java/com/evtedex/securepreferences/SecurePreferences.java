package com.evtedex.securepreferences;

import android.content.Context;

/**
 * Encrypted SharedPreferences of the served secure-preferences library, under the name the app uses.
 */
public class SecurePreferences extends com.securepreferences.SecurePreferences {

    public SecurePreferences(Context context, String password, String sharedPrefFilename) {
        super(context, password, sharedPrefFilename);
    }
}
