/*
 * Debounces activity pauses to tell when the whole app leaves the screen. onActivityPaused
 * schedules a one-shot Timer task 1500 ms ahead, and onActivityResumed cancels it, so switching
 * activities raises nothing when the next resume follows the pause within that delay. If the task
 * fires uncancelled, it marks the app as in background and calls each listener's onBackground on
 * the UI thread. The next resume clears the mark and calls onShow, while still holding the
 * manager's lock.
 */
package com.evtedex.commonlib.manager;

import android.app.Activity;

import com.evtedex.commonlib.barrage.L;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppBackgroundManager {
    public interface OnAppBackgroundListener {
        void onBackground(Activity downActivity);
        void onShow(Activity upActivity);
    }
    private static final int TIME_FOR_MUNITE = 1500; // millisecond

    /* inner members */
    private Timer timer;
    private TimerTask timerTask;
    private boolean inBackground;
    private List<OnAppBackgroundListener> listeners = new ArrayList<>();

    /**
     * 启动一个定时，判断是否进入background
     */
    private synchronized void startBackgroundJob(Activity current) {
        // Each pause replaces any pending task, so only the latest pause can mark the app as in
        // background.
        cancelJobs();
        timer = new Timer();
        timerTask = new BackgroundTask(this, current);
        timer.schedule(timerTask, TIME_FOR_MUNITE);
    }

    private synchronized void onAppForeground(Activity current) {
        cancelJobs();
        if (inBackground) {
            inBackground = false;
            for (OnAppBackgroundListener l: listeners) {
                l.onShow(current);
            }
            L.td("AppBackgroundManager",
                    Thread.currentThread().getName(), "app is on dismiss!");
        }

    }

    /**
     * Clearing timerTask matters: the task compares manager.timerTask with itself and stops once
     * it has been replaced or cleared.
     */
    private void cancelJobs() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static AppBackgroundManager getIns() {
        return InstanceHolder.instance;
    }

    public boolean isAppBackground() {
        return this.inBackground;
    }

    public void onActivityPaused(Activity activity) {
        startBackgroundJob(activity);
    }

    public void onActivityResumed(Activity activity) {
        onAppForeground(activity);
    }

    public void registerOnAppBackgroundListener(OnAppBackgroundListener l) {
        this.listeners.add(l);
    }

    public void unregisterOnAppBackgroundListener(OnAppBackgroundListener l) {
        listeners.remove(l);
    }

    private AppBackgroundManager() {
    }

    private static abstract class InstanceHolder {
        static final AppBackgroundManager instance = new AppBackgroundManager();
    }

    static class BackgroundTask extends TimerTask {
        /**
         * Soft references let the manager or activity be collected while the task waits; run then
         * does nothing or stops early.
         */
        private final SoftReference managerRef;
        private final SoftReference activityRef;

        public BackgroundTask(AppBackgroundManager manager, Activity activity) {
            super();
            this.managerRef = new SoftReference(manager);
            this.activityRef = new SoftReference(activity);
        }

        @Override
        public void run() {
            AppBackgroundManager manager = (AppBackgroundManager) managerRef.get();
            if (manager == null)
                return; // give up, just do nothing

            synchronized (manager) {
                if (manager.timerTask != this)
                    return;
                // The flag is set before the activity is checked, so if the activity is gone no
                // listener hears onBackground, yet the next resume still calls onShow.
                manager.inBackground = true;
            }

            Activity activity = (Activity) activityRef.get();
            if (activity == null)
                return;

            activity.runOnUiThread(() -> {
                // Checked again because a resume between posting this lambda and running it on the
                // UI thread clears timerTask.
                synchronized (manager) {
                    if (manager.timerTask != this)
                        return;
                }
                for (OnAppBackgroundListener l: manager.listeners) {
                    Activity activity1 = (Activity) activityRef.get();
                    if (activity1 != null) {
                        l.onBackground(activity1);
                    }
                }
                L.td("AppBackgroundManager",
                        Thread.currentThread().getName(), "app is background!");
            });
        }
    }
}
