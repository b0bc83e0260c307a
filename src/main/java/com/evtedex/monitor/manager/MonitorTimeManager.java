/*
 * Singleton whose constructor subscribes to app-background events, so the first getIns call is
 * what turns on saving. Each time the app goes to the background, the error and log queues are
 * written to their files.
 */
package com.evtedex.monitor.manager;

import android.app.Activity;

import com.evtedex.commonlib.manager.AppBackgroundManager;

public class MonitorTimeManager {
    private static MonitorTimeManager sInstance;

    private MonitorTimeManager() {
        registerBackgroundListener();
    }

    /**
     * The listener is registered once, when this first call creates the instance; no saving
     * happens before then.
     */
    public static MonitorTimeManager getIns() {
        if (sInstance == null) {
            synchronized (MonitorTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new MonitorTimeManager();
                }
            }
        }
        return sInstance;
    }

    // Persists pending monitor data whenever the app goes to the background
    private void registerBackgroundListener() {
        AppBackgroundManager.getIns().registerOnAppBackgroundListener(new AppBackgroundManager.OnAppBackgroundListener() {
            @Override
            public void onShow(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                // Both queues are saved on every background transition, so a later
                // readErrorFromLocal or readLogFromLocal can restore them.
                MonitorDataManager.getIns().saveErrorToLocal();
                MonitorDataManager.getIns().saveLogToLocal();
            }
        });
    }

}
