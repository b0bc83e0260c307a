/*
 * Sends events and user properties to Firebase Analytics. The client is created in
 * onApplicationCreate, and both sendEvent and onUserConfigChanged ignore calls that arrive before
 * then. Event counts and activity callbacks do nothing for this channel.
 */
package com.evtedex.monitor.firebase;

import android.app.Activity;
import android.content.Context;

import com.evtedex.commonlib.utils.BundleUtil;
import com.evtedex.monitor.ChannelMonitor;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseMonitor extends ChannelMonitor {

    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected String getChannel() {
        return "firebase";
    }

    @Override
    public void onApplicationCreate(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    @Override
    public void onUserConfigChanged(Map<String, String> userConfig) {
        // Each config entry becomes a Firebase user property with the same key and value.
        if (firebaseAnalytics != null && userConfig != null) {
            for (Map.Entry<String, String> entry : userConfig.entrySet()) {
                firebaseAnalytics.setUserProperty(entry.getKey(), entry.getValue());
            }
        }
    }


    @Override
    protected void sendEvent(String event, Map<String, Object> params) {
        // Copied to a local so the null check and the logEvent call use the same reference.
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            // Parameters are converted to a Bundle, the form Firebase expects.
            analytics.logEvent(event, BundleUtil.mapToBundle(params));
        }
    }

    @Override
    protected void sendEventCount(String eventName, int value) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

}
