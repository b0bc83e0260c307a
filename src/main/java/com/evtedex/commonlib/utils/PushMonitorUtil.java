/*
 * Reports a tap on a push notification to the server, sending the message id with the active push
 * service's type. Nothing is sent when the id is empty or no push service is available.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.IPush;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.model.monitor.NotifyClickReq;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 推送消息的监控
 */
public class PushMonitorUtil {
    public static final String MESSAGE_ID_KEY = "_id";
    public static final String TARGET_ACTIVITY_KEY = "action";

    /**
     * 点击通知的事件
     */
    public static void pushNotifyClickEvent(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            IPush pushService = PushManager.getIns().getPush();
            if (pushService != null) {
                L.td("PushFlow", "recordPushId", messageId);
                // Subscribing starts the request; every observer callback is empty, so the
                // response and any error are dropped and the caller gets no result.
                ApiWrapper.getInstance().recordPushId(new NotifyClickReq(messageId, pushService.getPushType())).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }
}
