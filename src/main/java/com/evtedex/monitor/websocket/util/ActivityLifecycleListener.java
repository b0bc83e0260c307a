/*
 * Sends the simple class name of each activity to SocketDataManager whenever that activity is
 * resumed. Coming back to a page therefore logs it again, and so does each time it returns from
 * the background. All other lifecycle callbacks do nothing.
 */
package com.evtedex.monitor.websocket.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evtedex.monitor.websocket.SocketDataManager;

/**
 * Logs every page the user opens to the log socket.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the simple name is sent, so same-named classes in different packages look alike.
        SocketDataManager.getIns().addPageModel(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
