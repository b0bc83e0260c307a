// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import android.util.Log;

/**
 * The SDK's log, written to logcat only while logging is enabled.
 */
public class ModuleLog {
    private static final String TAG = "Countly";
    private boolean loggingEnabled;

    void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public void v(String msg) {
        if (loggingEnabled) {
            Log.v(TAG, msg);
        }
    }

    public void d(String msg) {
        if (loggingEnabled) {
            Log.d(TAG, msg);
        }
    }

    public void i(String msg) {
        if (loggingEnabled) {
            Log.i(TAG, msg);
        }
    }

    public void w(String msg) {
        if (loggingEnabled) {
            Log.w(TAG, msg);
        }
    }

    public void e(String msg) {
        if (loggingEnabled) {
            Log.e(TAG, msg);
        }
    }
}
