// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

/**
 * Told when a download has ended: error is null on success, else it says what went wrong.
 */
public interface RemoteConfigCallback {
    void callback(String error);
}
