// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device metrics sent along with oops reports.
 */
class DeviceInfo {

    /**
     * OS, device, resolution, locale and app version; the override entries replace or add to
     * them.
     */
    static JSONObject getMetricsJSON(Context context, Map<String, String> metricOverride) {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            json.put("_os", "Android");
            json.put("_os_version", Build.VERSION.RELEASE);
            json.put("_device", Build.MODEL);
            json.put("_resolution", metrics.widthPixels + "x" + metrics.heightPixels);
            json.put("_locale", Locale.getDefault().toString());
            json.put("_app_version", appVersion(context));
            if (metricOverride != null) {
                for (Map.Entry<String, String> entry : metricOverride.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json;
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "1.0";
        }
    }
}
