/*
 * Static helpers for activities: finishing a context when it is an Activity, checking by substring
 * whether the top task's activity matches a name, and launching FgContainerActivity with a
 * fragment name and title in its extras. The short startFragment and startFragmentWithTitle
 * overloads all lead into the five-argument startFragment, choosing the new-task flag from the
 * declared type of the context.
 */
package com.evtedex.commonlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.FgContainerActivity;

import java.util.List;

public class ActivityUtil {

    public static boolean finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
            return true;
        }
        return false;
    }

    /**
     * Reads only the top running task and returns true when its top activity's short class name
     * contains cmdName, e.g. short name ".MainActivity" with cmdName "Main" gives true, while an
     * empty name gives false.
     */
    public static boolean isTopActivity(String cmdName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        String name = null;
        if (runningTasks != null){
            name = runningTasks.get(0).topActivity.getShortClassName().toString();
        }
        if (TextUtils.isEmpty(name)){
            return false;
        }
        return name.contains(cmdName);
    }

    public static void startFragment(Activity context, String f) {
        startFragment(context, f, "", false,null);
    }

    public static void startFragmentWithTitle(Context context, String f, String title) {
        startFragment(context, f, title,true,null);
    }

    /**
     * The Context overloads set FLAG_ACTIVITY_NEW_TASK because Android requires it when an
     * activity is started from a non-Activity context; Java picks the Activity overloads whenever
     * the argument's static type is Activity.
     */
    public static void startFragment(Context context, String f) {
        startFragment(context, f, "", true,null);
    }

    public static void startFragmentWithTitle(Activity context, String f, String title) {
        startFragment(context, f, title, false,null);
    }

    public static void startFragment(Context context, String f, String title, boolean isStartWithNewTask, Bundle extras) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, FgContainerActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", f);
        bundle.putString("fragment_TITLE", title);
        // Extras are merged after the name and title, so an extras key of fragment_name or
        // fragment_TITLE replaces those values.
        if (null != extras) {
            bundle.putAll(extras);
        }
        if (isStartWithNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
