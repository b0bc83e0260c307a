// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Small helpers of the SDK.
 */
public class Util {

    /** True when the text parses as a JSON array. */
    public static boolean isJsonArray(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
