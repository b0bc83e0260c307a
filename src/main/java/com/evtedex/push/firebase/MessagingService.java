/*
 * Firebase service that handles token refreshes and incoming messages. Both callbacks act only
 * when PushManager's current push is a FirebasePush, so Firebase events are ignored while another
 * backend is active. A new non-empty token is saved on that push and reported to PushManager as a
 * PushModel tagged with the push type. A received message becomes a local notification only when
 * in-app notifications are enabled, notification permission is granted and the message carries a
 * notification payload. Tapping the notification opens FirebaseActionActivity with the message
 * data as extras and an optional action URI. The counter gives each notification its own id and
 * PendingIntent request code.
 */
package com.evtedex.push.firebase;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.IPush;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.model.push.PushModel;
import com.evtedex.commonlib.utils.StringUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Starts at 0 for each service instance; getAndIncrement yields 0, 1, 2, … so successive
     * notifications don't replace one another.
     */
    private final AtomicInteger notificationId = new AtomicInteger(0);

    @Override
    public void onNewToken(@NonNull String token) {
        // Empty tokens are dropped before anything is saved or sent.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        IPush push = PushManager.getIns().getPush();
        if (!(push instanceof FirebasePush)) {
            return;
        }

        push.savePushToken(token);
        L.td("PushFlow", "FirebasePush", "MessagingService", "onNewToken", token);
        PushModel pushModel = new PushModel();
        pushModel.pushToken = token;
        pushModel.type = push.getPushType();
        PushManager.getIns().sendPushToken(pushModel);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        L.td("PushFlow", "FirebasePush", "MessagingService", "onMessageReceived", new BI.NonNullCall<>(message, RemoteMessage::getMessageId).getResult());
        IPush push = PushManager.getIns().getPush();
        if (!(push instanceof FirebasePush)) {
            return;
        }
        // With in-app display turned off, the message is left to the superclass only.
        if (!((FirebasePush) push).isInAppNotificationEnable()) {
            return;
        }
        showNotification(message);
    }

    private void showNotification(RemoteMessage message) {
        // Without the notification permission the message is dropped with no notification.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (message == null) {
            return;
        }
        RemoteMessage.Notification notification = message.getNotification();
        // A data-only message has no notification block and produces nothing here.
        if (notification == null) {
            return;
        }
        Intent intent = new Intent(this, FirebaseActionActivity.class);

        // An "action" data value becomes the intent's data URI, which the opened activity can read
        // through getData.
        if (StringUtil.isNotEmpty(message.getData().get("action"))) {
            intent.setData(Uri.parse(message.getData().get("action")));
        }

        Map<String, String> data = message.getData();
        // Every data pair, including "action", is also copied as a string extra.
        for (String key : data.keySet()) {
            intent.putExtra(key,data.get(key));
        }

        // The tracking hooks receive the same request code (the notification id), intent and flags
        // as the real call.
        int id = notificationId.getAndIncrement();
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases;
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PushAutoTrackHelper.hookIntentGetActivity(this, id, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, id, intent, flags);

        // The channel comes from PushManager, not from the channel string checked in initPush; the
        // icon and color are the resources checked there.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PushManager.getIns().getChannelId())
                .setSmallIcon(R.drawable.ic_firebase_push_logo)
                .setColor(getResources().getColor(R.color.firebase_push_background_color))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Uses the same id as the request code, i.e. the counter value from before the increment.
        notificationManager.notify(id, builder.build());
    }
}
