/*
 * Sends events, user ids and global properties to the Singular SDK as a ChannelMonitor channel,
 * and relays resolved Singular links to an optional DeeplinkCallback. The SDK is initialised on
 * the first onActivityStart, using that activity's intent to resolve links. The started flag keeps
 * later starts from initialising it again. Events carrying an sng_revenue entry are reported as
 * revenue and all others as attributed events; in both cases only keys beginning with sng_attr_
 * are forwarded as attributes.
 */
package com.evtedex.monitor.singular;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evtedex.monitor.ChannelMonitor;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SingularMonitor extends ChannelMonitor {
    /**
     * Set once the SDK has been initialised and never reset.
     */
    private boolean started = false;
    private String apiKey, apiSecret;
    private DeeplinkCallback deeplinkCallback;

    public SingularMonitor(String apiKey, String apiSecret) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    private void trackEvent(String eventName, Map props) {
        // A null map sends just the event name.
        if (props == null) {
            Singular.event(eventName);
            return;
        }

        // Example: {sng_revenue: "9.99", sng_attr_plan: "pro", other: 1} reports revenue 9.99 in
        // USD, with only sng_attr_plan as an attribute. A revenue value that is not a String, or
        // does not parse, is sent as 0.
        if (props.containsKey("sng_revenue")) {
            Object revenueObj = props.get("sng_revenue");
            double revenue = 0;

            if (revenueObj instanceof String)
                try {
                    revenue = Double.parseDouble((String) revenueObj);
                } catch (NumberFormatException e) {

                }

            // Currency is fixed; callers cannot choose it through props.
            String currency = "USD";

            Map attrs = new HashMap();

            for (Object entryObj : props.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (!key.startsWith("sng_attr_"))
                    continue;
                attrs.put(key, value);
            }

            Singular.customRevenue(eventName, currency, revenue, attrs);
        } else {
            JSONObject attrs = new JSONObject();
            for (Object entryObj : props.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (!key.startsWith("sng_attr_"))
                    continue;

                // An attribute that JSONObject rejects, such as a NaN or infinite double, is
                // skipped and the remaining attributes are still sent.
                try {
                    attrs.put(key, value);
                } catch (JSONException e) {
                }
            }
            Singular.eventJSON(eventName, attrs);
        }
    }

    @Override
    protected String getChannel() {
        return "singular";
    }

    @Override
    public void onApplicationCreate(Context context) {

    }

    @Override
    public void onActivityStart(Activity activity) {
        if (started)
            return;

        started = true;

        SingularConfig config = new SingularConfig(apiKey, apiSecret);
        // The lambda reads deeplinkCallback when the link resolves, so a callback set after
        // onActivityStart but before resolution still receives it; with no callback set, the link
        // is only logged.
        config.withSingularLink(activity.getIntent(), params -> {
            String deeplink = params.getDeeplink();
            String passthrough = params.getPassthrough();
            boolean isDeferred = params.isDeferred();

            if (deeplinkCallback != null) {
                deeplinkCallback.onDeeplink(new DeeplinkCallback.Params(deeplink, passthrough, isDeferred));
            }

            Log.w("SingularMonitor", "[withSingularLink] deeplink: " + deeplink + "passthrough: " + passthrough + "isDeferred: " + isDeferred);
        });

        Singular.init(activity.getApplicationContext(), config);
    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void setCustomUserId(String newId) {
        // Null removes the custom user id; any other value, including an empty string, replaces
        // it.
        if (newId == null)
            Singular.unsetCustomUserId();
        else
            Singular.setCustomUserId(newId);
    }

    @Override
    public void onUserConfigChanged(Map<String, String> specificConfig) {
        // Each entry becomes a Singular global property, with true passed as the third argument
        // for every one.
        for (Object entryObj : specificConfig.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            Singular.setGlobalProperty((String) entry.getKey(),
                    (String) entry.getValue(), true);
        }
    }

    @Override
    protected void sendEvent(String event, Map<String, Object> props) {
        trackEvent(event, props);
    }

    @Override
    protected void sendEventCount(String event, int count) {

    }

    /**
     * Passing null stops forwarding of links that resolve afterwards.
     */
    public void setDeeplinkCallback(DeeplinkCallback callback) {
        this.deeplinkCallback = callback;
    }

    public interface DeeplinkCallback {
        void onDeeplink(Params params);
        /**
         * Holder for one resolved link; the no-argument constructor leaves both strings null and
         * deferred false.
         */
        class Params {
            String deeplink;
            String passthrough;
            boolean deferred;

            public Params() {

            }

            public Params(String deeplink, String passthrough, boolean deferred) {
                this.deeplink = deeplink;
                this.passthrough = passthrough;
                this.deferred = deferred;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public String getPassthrough() {
                return passthrough;
            }

            public boolean isDeferred() {
                return deferred;
            }
        }
    }
}
