/*
 * Extends the base monitor so that every event, after the base handling, is also logged as a
 * custom event to Crashlytics Answers and to Firebase Analytics, but only when isDebug is false.
 */
package com.evtedex.anno.utils.monitor;

import android.os.Bundle;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.monitor.MonitorImp;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BbMonitorImp extends MonitorImp {
    @Override
    public void sendEvent(String type, String key, String value) {
        super.sendEvent(type, key, value);
        if(!isDebug) {
            try {
                Answers.getInstance().logCustom(new CustomEvent(type).putCustomAttribute(key, value));
                Bundle bundle = new Bundle();
                bundle.putString(key, value);
                FirebaseAnalytics.getInstance(BbEnv.getApplication()).logEvent(type, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
