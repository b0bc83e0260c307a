// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import org.json.JSONObject;

/**
 * Holder of the robust check callback type.
 */
public class RemoteRobust {

    /**
     * Gets the server's robust information, or null when the request could not be completed.
     */
    public interface RobustConfigCallback {
        void callback(JSONObject response);
    }
}
