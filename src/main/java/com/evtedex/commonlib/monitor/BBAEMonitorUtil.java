/*
 * Passes events to MonitorUtil under the fixed operate key bbae; the string overloads wrap the
 * value in a map under value, with empty strings as defaults for the value and, in request(), the
 * event name.
 */
package com.evtedex.commonlib.monitor;

import java.util.HashMap;
import java.util.Map;

public class BBAEMonitorUtil {
    private static final String OPERATE = "bbae";

    public static void request() {
        sendEvent("", "");
    }

    public static void sendEvent(String eventName) {
        sendEvent(eventName, "");
    }

    public static void sendEvent(String eventName, String eventValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", eventValue);

        sendEvent(eventName, params);
    }

    public static void sendEvent(String eventName, Map<String, Object> params) {
        MonitorUtil.sendEvent(OPERATE, eventName, params);
    }


}
