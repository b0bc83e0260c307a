/*
 * When the app init hook runs onCreate, PushManager starts listening for events; no application
 * state is used.
 */
package com.evtedex.lib.push;

import android.app.Application;

import com.evtedex.commonlib.application.AppInit;
import com.evtedex.commonlib.manager.PushManager;

public class PushApplication extends AppInit {
    @Override
    public void onCreate(Application application) {
        PushManager.getIns().listenEvent();
    }
}
