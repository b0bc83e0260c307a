/*
 * Finds the current process's name through ActivityManager to tell whether code runs in the app's
 * main process, whose name equals the package name.
 */
package com.evtedex.monitor.websocket.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProgressUtil {

    /**
     * Returns null when the process list is unavailable or has no entry for pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningApps) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context){
        boolean result=true;
        try {
            String processName=getProcessName(context, android.os.Process.myPid());
            // A null name throws here, and the catch leaves result true, so an unresolved process
            // counts as main.
            result=processName.equals(context.getPackageName());
        } catch (Exception e) {
        }
        return result;
    }
}
