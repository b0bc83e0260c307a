/*
 * Asks for notification permission when notifications are off for the app, either through a
 * runtime POST_NOTIFICATIONS request or through a dialog that sends the user to the app's system
 * settings page.
 */
package com.evtedex.commonlib.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.dialog.BBAEDialog;

public class AppPermission {

    public static void requestNotificationsPermissionIfNeeded(FragmentActivity activity, boolean showSystemNotifyPermissionDialog){
        if(null == activity){
            return;
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
        boolean enabled = notificationManagerCompat.areNotificationsEnabled();
        // When the flag is set, the settings dialog is shown instead of the runtime request below
        // API 33, and on later versions while the permission is not granted; in every other case,
        // including a false flag, the runtime request is made with request code 0.
        if(!enabled){
            if (showSystemNotifyPermissionDialog&& Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                showNotificationSettingsDialog(activity);
                return;
            }
            if (showSystemNotifyPermissionDialog&&ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                showNotificationSettingsDialog(activity);
                return;
            }
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    private static void showNotificationSettingsDialog(FragmentActivity activity) {
        new BBAEDialog().setMessage(activity.getString(R.string.push_open_tip)).addLightActionButton(activity.getString(R.string.sure), (dialog, which, view) -> {
            // Create an Intent to open the app's details settings
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI opens this app's own details screen, and the dialog is dismissed
            // after that screen is launched.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            dialog.dismiss();
        }).addActionButton(activity.getString(R.string.cancel)).show(activity.getSupportFragmentManager());

    }
}
