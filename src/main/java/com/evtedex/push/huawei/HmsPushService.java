/*
 * Huawei HMS message service. Received messages go to the superclass handler, and no notification
 * is built here. A token refresh is acted on only when PushManager's current push is a HuaweiPush.
 * In that case the token is saved on that push even when empty. A non-empty token is also stored
 * in BbEnv under "newToken" and reported to PushManager as a PushModel.
 */
package com.evtedex.push.huawei;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.IPush;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.model.push.PushModel;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        L.td("PushFlow", "HuaweiPush", "HmsPushService", "onMessageReceived", "RemoteMessage::getData", new BI.NonNullCall<>(message, RemoteMessage::getData).getResult());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        IPush push = PushManager.getIns().getPush();
        if (!(push instanceof HuaweiPush)) {
            return;
        }

        // Runs before the emptiness check, so an empty token also reaches savePushToken.
        push.savePushToken(token);

        // Only a real token is published in BbEnv and sent to PushManager.
        if (!TextUtils.isEmpty(token)) {
            L.td("PushFlow", "HuaweiPush", "HmsPushService", "onNewToken", "token:", token);
            PushModel pushModel = new PushModel();
            BbEnv.getIns().setObject("newToken", token);
            pushModel.pushToken = token;
            pushModel.type = push.getPushType();
            PushManager.getIns().sendPushToken(pushModel);
        }
    }
}
