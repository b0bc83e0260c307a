/*
 * HMS callback service. Each new token goes to PushManager for upload to the server, and the data
 * of a received message is only logged.
 */
package com.evtedex.lib.push.hw;

import com.evtedex.commonlib.log.BLog;
import com.evtedex.lib.push.PushManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // This is the route by which HMS tokens reach the server outside of connectPush.
        PushManager.getIns().setPushToken(token);
        BLog.d("hw:push:", "onNewToken: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        BLog.d("hw:push:", "onMessageReceived: " + (message == null ? "" : message.getData()));
    }
}
