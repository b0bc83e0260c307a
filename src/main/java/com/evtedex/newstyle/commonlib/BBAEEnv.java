/*
 * Process-wide static holder for the new-style modules: it keeps the SettingsPrefs instance that
 * SettingsPrefs.getInstance returns, and an observable new-style flag that starts as true and is
 * read when routes are built.
 */
package com.evtedex.newstyle.commonlib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtedex.newstyle.commonlib.storage.SettingsPrefs;

public class BBAEEnv {
    private static SettingsPrefs settingsPrefs;

    private static final MutableLiveData<Boolean> newStyle = new MutableLiveData<>(true);

    public static SettingsPrefs getSettingsPrefs() {
        return settingsPrefs;
    }

    public static LiveData<Boolean> isNewStyle() {
        return newStyle;
    }

    /**
     * MutableLiveData.setValue must be called on the main thread, where observers of isNewStyle
     * get the new value.
     */
    public static void setNewStyle(boolean newStyle) {
        BBAEEnv.newStyle.setValue(newStyle);
    }

    public static void setSettingsPrefs(SettingsPrefs settingsPrefs) {
        BBAEEnv.settingsPrefs = settingsPrefs;
    }
}
