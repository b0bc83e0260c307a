/*
 * Receives Huawei push SDK callbacks and turns each one into an Intent forwarded to the callbacks
 * registered through registerPushCallback. Token, pass-through message, notification event and
 * connection-state callbacks each produce an ACTION_UPDATEUI log Intent. A new token also produces
 * an ACTION_TOKEN Intent, is stored in the static token field and is uploaded through ApiWrapper.
 * The callback list is static and guarded by CALLBACK_LOCK, so registrations are shared by all
 * receiver instances.
 */
package com.evtedex.lib.push.hw;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.push.PushModel;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evtedex.commonlib.interfaces.Subscriber;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";
    public static final String TAG = "HuaweiPushRevicer";
    public static String HUAWEI_ID = "YOUR_HUAWEI_APP_ID";
    public static String HUAWEI_DEBUG_ID = "YOUR_HUAWEI_DEBUG_APP_ID";

    /**
     * Last token received by onToken; null until the first one arrives.
     */
    public static String token;

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    /**
     * Duplicates are allowed: a callback registered twice is invoked twice per Intent, and each
     * unRegisterPushCallback call removes one entry.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<>();
    private static final Object CALLBACK_LOCK = new Object();

    public static void registerPushCallback(IPushCallback cb) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(cb);
        }
    }

    public static void unRegisterPushCallback(IPushCallback cb) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(cb);
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "belongId is:" + belongId + " Token is:" + token;

        // The ACTION_TOKEN Intent is dispatched before the static token field is updated, so
        // callbacks must read the new token from the Intent extra, whose key is ACTION_TOKEN
        // itself.
        Intent intent = new Intent();
        intent.setAction(ACTION_TOKEN);
        intent.putExtra(ACTION_TOKEN, token);
        dispatchIntent(intent);
        HuaweiPushRevicer.token = token;
        Intent updateUiIntent = new Intent();
        updateUiIntent.setAction(ACTION_UPDATEUI);
        updateUiIntent.putExtra("log", content);
        dispatchIntent(updateUiIntent);
        setPushToken(token);
    }

    /**
     * An empty token is never uploaded. An error is only printed, so a failed upload is not
     * retried here.
     */
    private void setPushToken(String pushToken) {
        if (!TextUtils.isEmpty(pushToken)) {
            PushModel pushModel = new PushModel();
            pushModel.pushToken = pushToken;
            pushModel.type = 1;
            ApiWrapper.getInstance().setPushToken(pushModel)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            onResult(aBoolean);
                        }

                        public void onResult(Boolean isResult) {
                        }
                    });

        }

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Any failure, including a null msg, is caught and reported as a log Intent instead of
            // propagating to the SDK.
            String content = new String(msg, "UTF-8");
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.putExtra("log", "Receive a push pass message with the message:" + content);
            dispatchIntent(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.putExtra("log",
                    "Receive push pass message, exception:" + e.getMessage());
            dispatchIntent(intent);
        }

        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        int notifyId = 0;
        // Only opened and button-click events carry a notification to clear. notifyId stays 0 for
        // other events, and 0 is never cancelled.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId){
                ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
        }

        String content = "Received event,notifyId:" + notifyId + " msg:" + extras.getString("pushMsg");
        intent.putExtra("log",content);
        dispatchIntent(intent);
        // The superclass handler runs last, after the notification is cancelled and the log is
        // dispatched.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "The Push connection status is:" + pushState);
        dispatchIntent(intent);
    }

    /**
     * Transmit intent to the registered callbacks
     */
    private static void dispatchIntent(Intent intent) {
        // Callbacks run on the calling thread while the lock is held, so a registration from
        // another thread waits until dispatch ends. A callback that registers or unregisters from
        // inside onReceive changes the list mid-iteration, which the ArrayList iterator rejects
        // with ConcurrentModificationException. Null entries are skipped.
        synchronized (CALLBACK_LOCK) {
            Iterator<IPushCallback> iterator = pushCallbacks.iterator();
            while (iterator.hasNext()) {
                IPushCallback callback = iterator.next();
                if (callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }
}
