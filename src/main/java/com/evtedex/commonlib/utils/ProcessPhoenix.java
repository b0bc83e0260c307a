package com.evtedex.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: the given page is started in a fresh task and the current process ends, so
 * every singleton and cache starts over.
 */
public class ProcessPhoenix {

    public static void triggerRebirth(Context context, Intent nextIntent) {
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(nextIntent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
