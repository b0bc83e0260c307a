/*
 * Process-wide singleton that reports errors by writing them to the error log through BLog under
 * the tag ReportManager, adding an optional message in brackets.
 */
package com.evtedex.commonlib.report;

import com.evtedex.commonlib.log.BLog;

/**
 * @Description: 上报Manager
 */
public class ReportManager {

    public static ReportManager sInstance;

    private ReportManager() {
    }

    public static ReportManager get() {
        // The outer null check avoids locking once the instance exists, and the inner check under
        // the class lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    public void reportError(Throwable throwable) {
        BLog.e("ReportManager", "reportError", throwable);
    }

    public void reportError(Throwable throwable, String errorMsg) {
        // For example, errorMsg "timeout" logs the message "reportError[timeout]".
        BLog.e("ReportManager", "reportError[" + errorMsg + "]", throwable);
    }
}
