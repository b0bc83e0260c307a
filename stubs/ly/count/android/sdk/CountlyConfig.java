// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import android.content.Context;

/**
 * Settings handed to Countly.init.
 */
public class CountlyConfig {
    final Context context;
    final String appKey;
    final String serverURL;
    String deviceID;
    boolean loggingEnabled;

    boolean enableRemoteConfigXAutomaticDownload;
    RemoteConfigCallback remoteConfigXCallback;
    boolean enableRemoteI18nAutomaticDownload;
    RemoteConfigCallback remoteI18nCallback;
    boolean enableI18nPatchAutomaticDownload;
    String[] enableI18nPatchAutomaticLocales;

    public CountlyConfig(Context context, String appKey, String serverURL) {
        this.context = context;
        this.appKey = appKey;
        this.serverURL = serverURL;
    }

    public CountlyConfig setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    public CountlyConfig setDeviceId(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    /** Downloads the remote settings (remote config X) when Countly starts. */
    public CountlyConfig setRemoteConfigXAutomaticDownload(boolean enabled, RemoteConfigCallback callback) {
        enableRemoteConfigXAutomaticDownload = enabled;
        remoteConfigXCallback = callback;
        return this;
    }

    /** Crashes are recorded nowhere here, so this only keeps the call chain. */
    public CountlyConfig enableCrashReporting() {
        return this;
    }

    /** Views are recorded nowhere here, so this only keeps the call chain. */
    public CountlyConfig setViewTracking(boolean enable) {
        return this;
    }
}
