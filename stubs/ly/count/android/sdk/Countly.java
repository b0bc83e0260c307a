// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics client. Analytics can't report anywhere here, so events, crashes, oops reports,
 * sessions and user data are recorded nowhere (only logged when logging is on). The app's own
 * modules (oops, remote config x, i18n, i18n patch, robust) are built by init and fetch their
 * data from the configured server through ImmediateRequestMaker.
 */
public class Countly {
    private static final Countly sharedInstance = new Countly();

    /** Custom user properties; save() hands them to the server, which here records nothing. */
    public static final UserData userData = new UserData();

    public ModuleLog L = new ModuleLog();

    Context context_;
    ConnectionQueue connectionQueue_;
    CountlyStore countlyStore;
    final ConsentProvider consentProvider = featureName -> true;

    boolean remoteConfigXAutomaticUpdateEnabled;
    boolean remoteI18nAutomaticUpdateEnabled;
    boolean robustAutomaticUpdateEnabled;
    boolean i18nPatchAutomaticUpdateEnabled;
    String[] i18nPatchAutomaticUpdateLocales;
    RemoteConfigCallback remoteConfigInitCallback;
    RemoteRobust.RobustConfigCallback robustCallback;

    private boolean initialized;
    private final Events events = new Events();
    private final Crashes crashes = new Crashes();
    private ModuleOops moduleOops;
    private BBAEModuleRemoteConfigX moduleRemoteConfigX;
    private BBAEModuleI18nPatch moduleI18nPatch;

    Countly() {
    }

    public static Countly sharedInstance() {
        return sharedInstance;
    }

    /**
     * Unlike Countly, which throws IllegalArgumentException when the context, server URL or app
     * key is missing, this stub checks none of them: a null context fails with a
     * NullPointerException when its application context is read, and a null server URL or app key
     * is kept as given.
     */
    public synchronized Countly init(CountlyConfig config) {
        if (initialized) {
            L.w("[Countly] init was already called");
            return this;
        }
        L.setLoggingEnabled(config.loggingEnabled);
        L.i("[Countly] Initializing, server [" + config.serverURL + "]");
        context_ = config.context.getApplicationContext() != null ? config.context.getApplicationContext() : config.context;
        countlyStore = new CountlyStore(context_);
        connectionQueue_ = new ConnectionQueue(config.appKey, config.serverURL, new DeviceId(config.deviceID));

        moduleOops = new ModuleOops(this, config);
        moduleRemoteConfigX = new BBAEModuleRemoteConfigX(this, config);
        moduleI18nPatch = new BBAEModuleI18nPatch(this, config);
        ModuleBase[] modules = {moduleOops, moduleRemoteConfigX, moduleI18nPatch,
                new BBAEModuleRemoteI18n(this, config), new BBAEModuleRobust(this, config)};
        initialized = true;
        for (ModuleBase module : modules) {
            module.initFinished(config);
        }
        return this;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void onStart(Activity activity) {
        L.d("[Countly] onStart, no session is recorded");
    }

    public synchronized void onStop() {
        L.d("[Countly] onStop, no session is recorded");
    }

    public Events events() {
        return events;
    }

    public Crashes crashes() {
        return crashes;
    }

    public ModuleOops.Oops oops() {
        if (!isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before accessing oops");
        }
        return moduleOops.oopsInterface;
    }

    public BBAEModuleRemoteConfigX.RemoteConfigX remoteConfigX() {
        if (!isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before accessing remote config x");
        }
        return moduleRemoteConfigX.remoteConfigX;
    }

    /** Null until init has built the i18n patch module. */
    public BBAEModuleI18nPatch.InnerI18nPatch i18nPatch() {
        return moduleI18nPatch == null ? null : moduleI18nPatch.i18nPatch;
    }

    void sendOopsData(String data) {
        L.d("[Countly] oops data not sent, analytics record nothing here, length [" + data.length() + "]");
    }

    void setRemoteConfigXAutomaticDownload(boolean enabled, RemoteConfigCallback callback) {
        remoteConfigXAutomaticUpdateEnabled = enabled;
        remoteConfigInitCallback = callback;
    }

    void setRemoteI18nAutomaticDownload(boolean enabled, RemoteConfigCallback callback) {
        remoteI18nAutomaticUpdateEnabled = enabled;
        remoteConfigInitCallback = callback;
    }

    void setI18nPatchAutomaticDownload(boolean enabled, String[] locales) {
        i18nPatchAutomaticUpdateEnabled = enabled;
        i18nPatchAutomaticUpdateLocales = locales;
    }

    public class Events {
        public void recordEvent(String key, int count) {
            recordEvent(key, null, count, 0, 0);
        }

        public void recordEvent(String key, Map<String, Object> segmentation) {
            recordEvent(key, segmentation, 1, 0, 0);
        }

        public void recordEvent(String key, Map<String, Object> segmentation, int count, double sum, double dur) {
            L.d("[Events] not recorded: [" + key + "] count [" + count + "] sum [" + sum + "] dur [" + dur + "] segmentation " + segmentation);
        }
    }

    public class Crashes {
        public void recordUnhandledException(Throwable exception, Map<String, Object> customSegmentation) {
            L.d("[Crashes] not recorded: [" + exception + "] segmentation " + customSegmentation);
        }
    }

    public static class UserData {
        private final Map<String, String> custom = new HashMap<>();

        public synchronized void setCustomUserData(Map<String, String> data) {
            custom.clear();
            if (data != null) {
                custom.putAll(data);
            }
        }

        public synchronized void setCustomUserDataWithMetrics(Map<String, String> data) {
            setCustomUserData(data);
        }

        /** Sends the custom data and clears it; here nothing is sent. */
        public synchronized void save() {
            custom.clear();
        }
    }
}
