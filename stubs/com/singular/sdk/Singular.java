// Stand-in for the Singular attribution SDK (com.singular.sdk), not served by any registry: only the members this app calls.
package com.singular.sdk;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * The Singular attribution client. Attribution can't report anywhere here: events, revenue and
 * user properties are recorded nowhere, and no link is ever resolved.
 */
public class Singular {

    public static boolean init(Context context, SingularConfig config) {
        return true;
    }

    public static boolean event(String eventName) {
        return true;
    }

    public static boolean eventJSON(String eventName, JSONObject args) {
        return true;
    }

    public static boolean customRevenue(String eventName, String currency, double amount, Map<String, Object> attributes) {
        return true;
    }

    public static void setCustomUserId(String customUserId) {
    }

    public static void unsetCustomUserId() {
    }

    public static boolean setGlobalProperty(String key, String value, boolean overrideExisting) {
        return true;
    }
}
