/*
 * Connects a pluggable IPush implementation to the backend. The singleton subscribes to RxBus
 * ComEventBusModel events when it is built, and turns push on or off or uploads the device token
 * depending on the event tag. Tokens are uploaded through ApiWrapper.setPushToken, and
 * readyCallback runs after each successful upload. setPush must be called before init, which uses
 * pushImpl without a null check. The push on/off choice is saved under the preference key
 * "isOpen".
 */
package com.evtedex.commonlib.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.IPush;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.push.PushModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.SPUtility;

public class PushManager {
    private IPush pushImpl;

    private Runnable readyCallback;

    private void subscribeEvents() {
        // The subscription is made once, in the constructor, and is never disposed, so events are
        // handled for the life of the process.
        RxBus.getInstance().toObservable(ComEventBusModel.class).subscribe(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            protected void onEvent(ComEventBusModel comEventBusModel) {
                int tag = comEventBusModel.tag;
                switch (tag) {
                    // These tags enable push and upload the cached token at once, without checking
                    // it for emptiness as tags 20 and 31 do.
                    case 21:
                    case 33:
                    case 2033:
                        L.td("PushFlow", "PushManager", "#onEvent", tag);
                        turnOnPush();

                        if (pushImpl != null) {
                            sendPushTokenToServer(new PushModel(pushImpl.getPushToken(), pushImpl.getPushType()));
                        }
                        break;
                    case 13:
                        L.td("PushFlow", "PushManager", "#onEvent", tag);
                        turnOffPush();
                        break;
                    // Asks the implementation for a fresh token asynchronously; the upload happens
                    // in its callback.
                    case 3:
                        L.td("PushFlow", "PushManager", "#onEvent", tag);
                        trySendDryToken();
                        break;
                    case 20:
                    case 31:
                        L.td("PushFlow", "PushManager", "#onEvent", tag);
                        // Before setPush there is nothing to upload, so the event is dropped.
                        if (pushImpl == null) {
                            break;
                        }
                        String pushToken = pushImpl.getPushToken();
                        // Falls back to requesting a token when none is cached, and uploads the
                        // cached one otherwise.
                        if (TextUtils.isEmpty(pushToken)) {
                            L.td("PushFlow", "PushManager", "#onEvent", comEventBusModel.tag, "Token Empty");
                            trySendDryToken();
                        } else {
                            L.td("PushFlow", "PushManager", "#onEvent", comEventBusModel.tag, "Token:", pushToken);
                            sendPushTokenToServer(new PushModel(pushToken, pushImpl.getPushType()));
                        }
                        break;

                }
            }
        });
    }

    public static PushManager getIns() {
        // Holder-class idiom: INSTANCE is built when Singleton is first loaded, and the JVM makes
        // that creation thread-safe.
        return Singleton.INSTANCE;
    }


    public static class Singleton {
        public static final PushManager INSTANCE = new PushManager();
    }

    private PushManager() {
        // Subscribing here means bus events are handled from the first getIns call on, even before
        // setPush.
        subscribeEvents();
    }


    public void listenEvent() {

    }

    private void createNotificationChannel() {
        String channelId = getChannelId();
        String name = BbEnv.getApplication().getString(R.string.push_channel_name);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BbEnv.getApplication());
        // An existing channel with this id is reused. A new one gets high importance and public
        // lockscreen visibility.
        NotificationChannel channel = notificationManagerCompat.getNotificationChannel(channelId);

        if (channel == null) {
            channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        notificationManagerCompat.createNotificationChannel(channel);
    }

    /*
     * 推送通知渠道ID
     * */
    public String getChannelId() {
        return BbEnv.getApplication().getString(R.string.push_channel_id);
    }

    /**
     * @see #setPush
     */
    @Nullable
    public IPush getPush() {
        return this.pushImpl;
    }


    public void init() {
        // Throws NullPointerException unless setPush ran first.
        this.pushImpl.initPush();//初始化推送
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }


    private void sendPushTokenToServer(final PushModel pushModel) {
        // A null model is dropped before any request is built.
        if (pushModel == null) {
            return;
        }
        L.td("PushFlow", "PushManager", "#sendPushTokenToServer", "<CallStack>", BLog.getStackTracesMsg(true), "<<");
        L.td("PushFlow", "PushManager", "<request SERVER>", "#sendPushTokenToServer", "#pushToken", pushModel.pushToken);
        ApiWrapper.getInstance()
                .setPushToken(pushModel)
                .subscribe(response -> {
                    if (readyCallback != null) {
                        readyCallback.run();
                    }
                    L.td("PushFlow", "PushManager", "<SERVER response>", "#sendPushTokenToServer", "#doOnNext", response, new BI.NonNullCall<>(pushModel, t -> t.pushToken).getResult());
                }, throwable -> {
                    L.td("PushFlow", "PushManager", "<SERVER error>", "#sendPushTokenToServer", "#doOnError", throwable.getMessage());

                });
    }

    /**
     * 上报pushToken到服务器
     *
     * @param pushModel
     */
    public void sendPushToken(PushModel pushModel) {
        // Uploads are refused until an implementation is set, even for a complete model.
        if (pushImpl == null) {
            L.td("PushFlow", this.getClass().getSimpleName(), "#sendPushToken", "push NOT set", "<IGNORED>");
            return;
        }
        sendPushTokenToServer(pushModel);
    }

    /**
     * 设置推送实现，并尝试上报token
     *
     * @param push
     * @return
     */
    public PushManager setPush(IPush push) {
        // Setting the implementation starts a token request at once and returns this for chaining,
        // as in setPush(p).init().
        this.pushImpl = push;
        trySendDryToken();
        return this;
    }

    public void trySendDryToken() {
        if (pushImpl == null) {
            L.td("PushFlow", "PushManager", "#trySendDryToken", "#push NOT Ready", "<Ignored>");
            return;
        }
        L.td("PushFlow", "PushManager", "#trySendDryToken", pushImpl);

        // The callback may run later; empty tokens are dropped, and others are uploaded with the
        // current push type.
        pushImpl.requestPushToken(token -> {
            if (TextUtils.isEmpty(token)) {
                L.td("PushFlow", "PushManager", "#trySendDryToken", "#requestPushToken", "#token EMPTY", "<Ignored>");
                return;
            }
            L.td("PushFlow", "PushManager", "#trySendDryToken", "#requestPushToken", token);
            sendPushTokenToServer(new PushModel(token, pushImpl.getPushType()));//获取token后上传服务器
        });
    }

    public void setOnPushReady(final Runnable runnable) {
        // Only one callback is kept: a later call replaces it and null removes it.
        this.readyCallback = runnable;
    }

    public interface OnTokenListener {
        void sendPushToken(PushModel pushModel);
    }


    public void turnOnPush() {
        // The preference is written before the null check, so the choice is saved even when no
        // implementation is set.
        SPUtility.add2SP("isOpen", true);
        if (pushImpl == null) {
            return;
        }
        L.td("PushFlow", PushManager.this.getClass().getSimpleName(), "#registerPush", pushImpl.getClass().getSimpleName());
        pushImpl.registerPush();

    }

    public void turnOffPush() {
        // As in turnOnPush, the off state is saved even if unregistering is skipped because no
        // implementation is set.
        SPUtility.add2SP("isOpen", false);
        if (pushImpl == null) {
            return;
        }
        L.td("PushFlow", "PushManager", "#unregisterPush", pushImpl.getClass().getSimpleName());
        pushImpl.unregisterPush();
    }


}
