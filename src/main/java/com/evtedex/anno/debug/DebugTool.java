/*
 * Offers static debug hooks whose bodies are all empty, so every call has no effect.
 * getInterceptor returns null, so any caller that installs its result receives null rather than an
 * Interceptor.
 */
package com.evtedex.anno.debug;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import okhttp3.Interceptor;

public class DebugTool {

    public static void intDebugTool() {}

    public static void startDebug() {
    }

    public static Interceptor getInterceptor() {
        return null;
    }

    public static void saveLogin(Context context, String email, String password, String countryCode, String accountType) {}

    public static void quickLogin(FragmentActivity activity) {}

    public static void quickLoginReal(FragmentActivity activity, String email, String password, String countryCode, String accountType, boolean passValid) {}
}
