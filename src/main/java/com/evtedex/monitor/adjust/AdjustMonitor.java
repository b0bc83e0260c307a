/*
 * Forwards the app's analytics events to the Adjust SDK and hooks Adjust into attribution,
 * deep-link and device-ID handling. onApplicationCreate starts the SDK once, and only when an app
 * token is set; it also installs an attribution forwarder and a deep-link processor in BbEnv.
 * sendEvent maps each event name to an Adjust token from the JSON given to the constructor, and
 * drops events that come before start-up or that have no token. Reserved parameter keys become
 * revenue, deduplication or order fields, and other keys become callback parameters. The static
 * helpers wrap Adjust's ID, consent and erasure calls.
 */
package com.evtedex.monitor.adjust;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustDeeplink;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.monitor.ChannelMonitor;
import com.evtedex.monitor.net.MonitorNetManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustMonitor extends ChannelMonitor {
    /**
     * Reserved keys in eventParams that sendEvent turns into Adjust event fields; isReservedParam
     * keeps them out of the callback parameters.
     */
    public static final String PARAM_REVENUE = "adjust_revenue";
    public static final String PARAM_CURRENCY = "adjust_currency";
    public static final String PARAM_DEDUPLICATION_ID = "adjust_deduplication_id";
    public static final String PARAM_ORDER_ID = "adjust_order_id";

    public interface AdidListener {
        void onAdidRead(String adid);
    }

    public interface GoogleAdIdListener {
        void onGoogleAdIdRead(String googleAdId);
    }

    public interface AttributionListener {
        void onAttributionChanged(AdjustAttribution attribution);
    }

    private final String mAppToken;
    /**
     * Maps event name to Adjust event token; it is either unmodifiable or empty, never null, so
     * sendEvent can look up names without a null check.
     */
    private final Map mEventTokens;
    private final boolean mSandbox;

    private AttributionListener mAttributionListener;

    /**
     * Volatile so the write in onApplicationCreate is visible to any thread that later calls
     * sendEvent; it stays false when the app token is empty, which makes sendEvent drop every
     * event.
     */
    private volatile boolean mSdkInitialized;

    public AdjustMonitor(String appToken, String eventTokensJson, boolean sandbox) {
        mAppToken = appToken;
        mEventTokens = parseEventTokens(eventTokensJson);
        mSandbox = sandbox;
    }

    /**
     * Keeps only entries whose value is non-empty after optString; for example
     * {"purchase":"abc123","open":""} yields just purchase -> abc123. An empty input or malformed
     * JSON gives an empty map, and the JSON case is also logged.
     */
    private static Map parseEventTokens(String eventTokensJson) {
        if (TextUtils.isEmpty(eventTokensJson)) {
            return Collections.EMPTY_MAP;
        }
        try {
            JSONObject json = new JSONObject(eventTokensJson);
            HashMap<String, String> tokens = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String eventName = keys.next();
                String eventToken = json.optString(eventName);
                if (!TextUtils.isEmpty(eventToken)) {
                    tokens.put(eventName, eventToken);
                }
            }
            return Collections.unmodifiableMap(tokens);
        } catch (JSONException e) {
            Log.e("AdjustMonitor", "Invalid ADJUST_EVENT_TOKENS JSON", e);
            return Collections.EMPTY_MAP;
        }
    }

    @Override
    protected String getChannel() {
        return "adjust";
    }

    @Override
    public void onApplicationCreate(Context context) {
        // A repeat call returns without doing anything, so the SDK and the deep-link processor are
        // installed at most once; an empty token turns the whole channel off.
        if (mSdkInitialized || TextUtils.isEmpty(mAppToken)) {
            if (TextUtils.isEmpty(mAppToken)) {
                Log.i("AdjustMonitor", "Adjust is disabled because ADJUST_APP_TOKEN is empty");
            }
            return;
        }

        String environment = mSandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, mAppToken, environment);
        // Verbose SDK logging in sandbox, warnings only in production.
        config.setLogLevel(mSandbox ? LogLevel.VERBOSE : LogLevel.WARN);
        config.setOnAttributionChangedListener(attribution -> {
            Log.i("AdjustMonitor", "Adjust attribution changed: " + attribution);
            // Reads the field into a local once so a setAttributionListener(null) that runs
            // between the check and the call cannot cause a null dereference.
            AttributionListener listener = mAttributionListener;
            if (listener != null) {
                listener.onAttributionChanged(attribution);
            }
        });
        // Returning true lets the SDK open deferred deep links itself.
        config.setOnDeferredDeeplinkResponseListener(deferredDeeplink -> true);

        Adjust.initSdk(config);
        // Set only after initSdk returns, so sendEvent never tracks before the SDK is configured.
        mSdkInitialized = true;
        // Adjust deep links are resolved by the SDK; all other links pass through unchanged
        BbEnv.getIns().setDeepLinkProcessor((context1, deeplink, callback) -> {
            if (!isAdjustDeeplink(deeplink)) {
                callback.onProcessed(deeplink);
                return;
            }
            if (deeplink == null) {
                callback.onProcessed(null);
                return;
            }
            // The SDK resolves asynchronously; parseDeeplinkUri keeps the original link when the
            // resolved string is empty or fails to parse.
            Adjust.processAndResolveDeeplink(new AdjustDeeplink(deeplink), context1, resolvedLink -> {
                callback.onProcessed(parseDeeplinkUri(resolvedLink, deeplink));
            });
        });
    }

    @Override
    public void onUserConfigChanged(Map<String, String> userConfig) {
    }

    @Override
    public void onRegisterSuccess(String userId) {
        // The Adjust ID is reported only for a non-empty user id.
        if (!TextUtils.isEmpty(userId)) {
            reportAdid();
        }
    }

    public void setAttributionListener(AttributionListener listener) {
        mAttributionListener = listener;
    }

    /**
     * A null listener is ignored; otherwise the ID arrives later through the SDK callback.
     */
    public static void getAdid(AdidListener listener) {
        if (listener == null) {
            return;
        }
        Adjust.getAdid(listener::onAdidRead);
    }

    public static void getGoogleAdId(Context context, GoogleAdIdListener listener) {
        if (context == null || listener == null) {
            return;
        }
        Adjust.getGoogleAdId(context, listener::onGoogleAdIdRead);
    }

    public static void setTrackingEnabled(boolean enabled) {
        if (enabled) {
            Adjust.enable();
        } else {
            Adjust.disable();
        }
    }

    public static void setThirdPartySharingEnabled(boolean enabled) {
        Adjust.trackThirdPartySharing(new AdjustThirdPartySharing(enabled));
    }

    /**
     * Asks Adjust to forget this device, using the GDPR forget-me call.
     */
    public static void requestDataErasure(Context context) {
        Adjust.gdprForgetMe(context);
    }

    @Override
    public void setCustomUserId(String userId) {
    }

    @Override
    protected void sendEvent(String eventName, Map<String, Object> eventParams) {
        // Events sent before start-up or without a name are dropped silently.
        if (!mSdkInitialized || TextUtils.isEmpty(eventName)) {
            return;
        }

        String eventToken = (String) mEventTokens.get(eventName);
        // Every event that should reach Adjust must have a key in the tokens JSON; unmapped names
        // are only logged.
        if (TextUtils.isEmpty(eventToken)) {
            Log.w("AdjustMonitor", "No Adjust event token configured for " + eventName);
            return;
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        if (eventParams != null) {
            applyRevenue(event, eventParams);
            setEventParam(event, eventParams, PARAM_DEDUPLICATION_ID, true);
            setEventParam(event, eventParams, PARAM_ORDER_ID, false);

            // For example {"adjust_revenue":9.99,"adjust_currency":"EUR","sku":"a1"} gives revenue
            // 9.99 EUR plus callback parameter sku=a1; entries with null values are skipped.
            for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
                String key = entry.getKey();
                if (!isReservedParam(key) && entry.getValue() != null) {
                    event.addCallbackParameter(key, String.valueOf(entry.getValue()));
                }
            }
        }
        Adjust.trackEvent(event);
    }

    @Override
    protected void sendEventCount(String eventName, int count) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    private boolean isReservedParam(String key) {
        return PARAM_REVENUE.equals(key)
                || PARAM_CURRENCY.equals(key)
                || PARAM_DEDUPLICATION_ID.equals(key)
                || PARAM_ORDER_ID.equals(key);
    }

    /**
     * The value is turned into a string first, so null, or a value whose string form is empty,
     * counts as absent.
     */
    private void setEventParam(AdjustEvent event, Map eventParams, String key, boolean isDeduplication) {
        Object value = eventParams.get(key);
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            return;
        }

        if (isDeduplication) {
            event.setDeduplicationId(String.valueOf(value));
        } else {
            event.setOrderId(String.valueOf(value));
        }
    }

    private static boolean isAdjustDeeplink(Uri uri) {
        return uri != null
                && ("exampleapp".equalsIgnoreCase(uri.getScheme()) || "examplealt".equalsIgnoreCase(uri.getScheme()))
                && "adjust".equalsIgnoreCase(uri.getHost());
    }

    private static Uri parseDeeplinkUri(String resolvedDeeplink, Uri fallback) {
        if (TextUtils.isEmpty(resolvedDeeplink)) {
            return fallback;
        }
        try {
            return Uri.parse(resolvedDeeplink);
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    /**
     * Accepts a Number or a numeric string; with no currency given the revenue is sent as USD. A
     * value such as "abc" is logged and skipped, and the event is still tracked without revenue.
     */
    private void applyRevenue(AdjustEvent event, Map eventParams) {
        Object revenue = eventParams.get(PARAM_REVENUE);
        if (revenue == null) {
            return;
        }
        try {
            double revenueValue = revenue instanceof Number
                    ? ((Number) revenue).doubleValue()
                    : Double.parseDouble(String.valueOf(revenue));
            Object currency = eventParams.get(PARAM_CURRENCY);
            event.setRevenue(revenueValue, currency == null ? "USD" : String.valueOf(currency));
        } catch (NumberFormatException ignored) {
            Log.w("AdjustMonitor", "Ignoring invalid Adjust revenue for " + event.getEventToken());
        }
    }

    /**
     * Asynchronous; an empty Adjust ID is not saved, and a valid one is stored together with the
     * app token.
     */
    private void reportAdid() {
        Adjust.getAdid(adid -> {
            if (TextUtils.isEmpty(adid)) {
                return;
            }
            MonitorNetManager.getIns().saveAdjustInfo(adid, mAppToken);
        });
    }
}
