package com.evtedex.commonlib;

public final class BuildConfig {
    /** The gesture/PIN lock that checks on every return to the foreground. */
    public static final boolean LOCK_PASSWORD_V2 = true;
}
