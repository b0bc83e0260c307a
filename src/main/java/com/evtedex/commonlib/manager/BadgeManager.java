/*
 * Holds the app's unread count in one shared instance and pushes each new value to the launcher.
 * setBadge stores the count first, then looks up the app's launch activity and sends the count two
 * ways: by broadcast, and by a call to a launcher's badge content provider. Each send sits in its
 * own try, so one failing does not stop the other.
 */
package com.evtedex.commonlib.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;

/**
 * The unread count on the app icon. Launchers that take a count by broadcast or by their badge
 * provider are told about every change.
 */
public class BadgeManager {
    private static final String TAG = "BadgeManager";
    private static final BadgeManager INSTANCE = new BadgeManager();

    private int badgeCount;

    private BadgeManager() {
    }

    public static BadgeManager getIns() {
        return INSTANCE;
    }

    public int getBadge() {
        return badgeCount;
    }

    public void setBadge(int count) {
        // The count is clamped before the early returns, so getBadge shows the new value even when
        // no launcher can be told; for example, -3 is stored as 0.
        badgeCount = Math.max(0, count);
        Context context = BbEnv.getApplication();
        if (context == null) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        // Both sends name the package and class of the launch activity, so nothing is sent when
        // the app has no launchable component.
        if (launcher == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", badgeCount);
            intent.putExtra("badge_count_package_name", launcher.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            BLog.d(TAG, "broadcast badge failed: " + e.getMessage());
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", launcher.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", badgeCount);
            // When the provider is missing or refuses the call, the exception is caught and only
            // logged, and the stored count stays as set.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            BLog.d(TAG, "launcher badge not supported: " + e.getMessage());
        }
    }
}
