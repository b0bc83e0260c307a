/*
 * Opens the app-private "settings_prefs" SharedPreferences file for a given context. getInstance
 * does not create one: it returns the instance stored in BBAEEnv, which stays null until
 * BBAEEnv.setSettingsPrefs has run.
 */
package com.evtedex.newstyle.commonlib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.evtedex.newstyle.commonlib.BBAEEnv;

public class SettingsPrefs {
    private final SharedPreferences preferences;

    public SettingsPrefs(@NonNull Context context) {
        preferences = context.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);

    }

    public static SettingsPrefs getInstance() {
        return BBAEEnv.getSettingsPrefs();
    }

    public boolean isNewStyle() {
        return true;
    }

    public void setNewStyle(boolean newStyle) {
    }
}
