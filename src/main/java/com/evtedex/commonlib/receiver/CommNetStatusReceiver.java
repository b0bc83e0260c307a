/*
 * Handles connectivity-change broadcasts for a logged-in user. When an active, available network
 * exists, it asks the WebSocket manager to reconnect and tells the domain health scheduler about
 * the change; otherwise it disconnects the WebSocket.
 */
package com.evtedex.commonlib.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.netstatus.DomainHealthScheduler;
import com.evtedex.commonlib.webstocket.WebSocketManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CommNetStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The Sensors Data push tracking hook runs before any filtering, so it sees even the
        // intents that are ignored below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        Application application = BbEnv.getApp();
        if (application == null) {
            return;
        }
        // While logged out the receiver does nothing at all, so there is neither a reconnect nor a
        // disconnect.
        if (!AccountManager.getIns().isLogin()) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            WebSocketManager.getInstance().retryToConnect();
            // Both scheduler hooks run, recovered first, on every broadcast that reports an
            // available network, even if the network was already up.
            DomainHealthScheduler.getInstance().onNetworkRecovered();
            DomainHealthScheduler.getInstance().onNetworkChanged();
        } else {
            WebSocketManager.getInstance().disConnect("no net");
        }
    }
}
