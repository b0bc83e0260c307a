/*
 * Forwards analytics events and activity lifecycle calls to the shared Countly SDK instance.
 * sendEvent routes each event. A start marker resets startTime. An end marker records a single
 * "tech_boot" event with the elapsed seconds and pushes the user config. Any other event goes
 * through recordTimedEvent, which pulls count, sum and duration out of its segment map.
 * bootPending and startTime link the two markers, so the end marker is expected after the start
 * marker.
 */
package com.evtedex.countly;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.monitor.ChannelMonitor;

import java.util.Map;

import ly.count.android.sdk.Countly;

public class CountlyMonitor extends ChannelMonitor {

    /**
     * Stays true until the first recordBootEvent, so only the first end marker records
     * "tech_boot".
     */
    private boolean bootPending = true;
    /**
     * Set at construction, so an end marker with no earlier start marker measures from when this
     * monitor was created.
     */
    private long startTime = System.currentTimeMillis();

    private void recordBootEvent() {
        // Integer division truncates to whole seconds: for example, 2,999 ms gives 2.
        long duration = (System.currentTimeMillis() - startTime) / 1000L;
        if (bootPending) {
            Countly.sharedInstance().events().recordEvent("tech_boot", null, 1, 0d, duration);
            // Runs once, together with the boot event, because it sits inside the bootPending
            // check.
            onUserConfigChanged(ThemeCompat.buildUserConfig());
        }
        // Cleared even when nothing was recorded, so later end markers are ignored.
        bootPending = false;
    }

    private boolean recordTimedEvent(String event, Map<String, Object> segment) {
        if (segment == null) return false;
        // remove() changes the caller's map. A value of another type is still taken out but
        // treated as absent: a count of 5L, for example, ends up as null.
        Object countObj = segment.remove("count");
        Integer count = countObj instanceof Integer ? (Integer) countObj : null;
        Object sumObj = segment.remove("sum");
        Integer sum = sumObj instanceof Integer ? (Integer) sumObj : null;
        Object durObj = segment.remove("duration");
        Long duration = durObj instanceof Long ? (Long) durObj : null;
        // With none of the three keys present, the caller falls back to a plain event.
        if (count == null && sum == null && duration == null) return false;
        Countly.sharedInstance().events()
                .recordEvent(event, segment, count == null ? 1 : count, sum == null ? 0d : sum, duration == null ? 0 : duration);
        return true;
    }

    @Override
    public String getChannel() {
        return "countly";
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStart(Activity activity) {
        Countly.sharedInstance().onStart(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        try {
            // Any exception from onStop is swallowed, so a stop never propagates a failure to the
            // caller.
            Countly.sharedInstance().onStop();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onAppDestroy(Activity activity) {
        super.onAppDestroy(activity);
    }

    @Override
    public void onAppStart(Activity activity) {
        super.onAppStart(activity);
    }

    @Override
    public void onApplicationCreate(Context context) {
    }

    @Override
    public void onUserConfigChanged(Map<String, String> config) {
        Countly.userData.setCustomUserDataWithMetrics(config);
        Countly.userData.save();
    }

    @Override
    protected void sendEvent(String event, Map<String, Object> segmentation) {
        // TextUtils.equals is null-safe, so a null event name falls through to the last branch.
        if (TextUtils.equals("main_start_during_start", event)) {
            startTime = System.currentTimeMillis();
        } else if (TextUtils.equals("main_start_during_end", event)) {
            recordBootEvent();
        } else {
            // true means the event was already recorded with its timing values.
            if (recordTimedEvent(event, segmentation)) return;
        }
        // A non-null map not recorded as a timed event is also recorded as a plain event, boot
        // markers included. For other events, the three timing keys were already removed above.
        if (segmentation != null) {
            Countly.sharedInstance().events().recordEvent(event, segmentation);
        }
    }

    @Override
    public void sendEventCount(String event, int count) {
        // Records a count-only event with no segmentation.
        Countly.sharedInstance().events().recordEvent(event, count);
    }
}
