/*
 * Process-wide entry point for sending events to a Monitor. getInstance() creates the single
 * instance lazily. A Monitor must be attached through setMonitor first; until then monitorCoustom
 * does nothing. The constants name patch events, keys and results.
 */
package com.evtedex.commonlib.utils;

import com.evtedex.commonlib.manager.Monitor;

import java.util.Collections;

public class MonitorUtils {
    public static final String PATCH = "patch";
    public static final String PATCH_LOAD_SUCCESS_TIME = "patch-load-success-time";
    public static final String PATCH_LOAD_FAIL_TIME = "patch-load-fail-time";
    public static final String PATCH_PROGRESS = "progress";
    public static final String PATCH_LOAD = "patch-load";
    public static final String PATCH_SUCCESS = "success";
    public static final String PATCH_FAIL = "fail";
    public static final String PATCH_LOAD_FAIL = "patch-load-failed";


    public static final String PATCH_TIME = "patch-time";

    public static final String PATCH_RESULT = "patch-result";
    public static final String PATCH_BEGIN_FAIL = "patch-begin-failed";

    private static MonitorUtils instance = null;

    private Monitor monitor;

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating
     * another instance.
     */
    public static MonitorUtils getInstance() {
        if (instance == null) {
            synchronized (MonitorUtils.class) {
                if (instance == null) {
                    instance = new MonitorUtils();
                }
            }
        }
        return instance;
    }

    private MonitorUtils() {

    }

    public void setMonitor(Monitor monitor) {
        this.monitor = monitor;
    }

    public void monitorCoustom(String eventId, String key, String value) {
        // Reads the field once, so the null check and the call use the same Monitor even if
        // setMonitor runs in between. The value goes into a one-entry map under
        // Monitor.PARAMS.VALUE.
        Monitor current = monitor;
        if (current != null) {
            current.sendEvent(eventId, key, Collections.<String, Object>singletonMap(Monitor.PARAMS.VALUE, value));
        }
    }

}
