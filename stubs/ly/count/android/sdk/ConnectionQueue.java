// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;

/**
 * Builds the request data of the server calls the app's modules make, each one starting with the
 * app key, device id and timestamp. Analytics requests are recorded nowhere here, so nothing is
 * ever queued.
 */
class ConnectionQueue {
    private final String appKey;
    private final String serverURL;
    private final DeviceId deviceId;
    Map<String, String> metricOverride;

    ConnectionQueue(String appKey, String serverURL, DeviceId deviceId) {
        this.appKey = appKey;
        this.serverURL = serverURL;
        this.deviceId = deviceId;
    }

    DeviceId getDeviceId() {
        return deviceId;
    }

    String getServerURL() {
        return serverURL;
    }

    boolean queueContainsTemporaryIdItems() {
        return false;
    }

    ConnectionProcessor createConnectionProcessor() {
        return new ConnectionProcessor(serverURL);
    }

    /** keysInclude and keysExclude are JSON arrays of keys, or null. */
    String prepareRemoteConfigXRequest(String keysInclude, String keysExclude) {
        String data = prepareCommonRequestData() + "&method=fetch_remote_config_x";
        if (keysInclude != null) {
            data += "&keys=" + encode(keysInclude);
        } else if (keysExclude != null) {
            data += "&omit_keys=" + encode(keysExclude);
        }
        return data;
    }

    String prepareI18nRequest(String last, String... lang) {
        return prepareCommonRequestData() + "&method=fetch_i18n&last=" + encode(last == null ? "" : last)
                + "&lang=" + encode(toJsonArray(lang));
    }

    String prepareI18nPatchRequest(String last, String... locales) {
        return prepareCommonRequestData() + "&method=fetch_i18n_patch&last=" + encode(last)
                + "&locales=" + encode(toJsonArray(locales));
    }

    String prepareRobustRequest(String attr) {
        String data = prepareCommonRequestData() + "&method=fetch_robust";
        if (attr != null) {
            data += "&attr=" + encode(attr);
        }
        return data;
    }

    private String prepareCommonRequestData() {
        return "app_key=" + encode(appKey) + "&device_id=" + encode(deviceId.getId())
                + "&timestamp=" + System.currentTimeMillis();
    }

    private static String toJsonArray(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
