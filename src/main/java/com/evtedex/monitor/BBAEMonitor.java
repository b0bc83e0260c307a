/*
 * Buffers analytics events for the "bbae" channel in SharedPreferences as a JSON list and uploads
 * them in batches through ApiWrapper.trackRecord. sendEvent appends each event to a pending cache.
 * It calls uploadRecords once the list reaches 50 entries, or when the event name is empty, which
 * acts as a flush. uploadRecords moves the pending events into a second upload cache and clears
 * the pending one. It clears the upload cache only when the server reports success, so a failed
 * batch is merged into the next attempt. isRequesting allows only one request in flight.
 */
package com.evtedex.monitor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.monitor.BBAEEventInfo;
import com.evtedex.commonlib.model.monitor.EventInfo;
import com.evtedex.commonlib.utils.SPUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BBAEMonitor extends ChannelMonitor {
    /**
     * Preference key for events not yet handed to an upload.
     */
    public static final String BBAE_MONITOR_CACHE = "bbae_monitor_cache";
    /**
     * Preference key for the batch that has been sent but not yet confirmed by the server.
     */
    public static final String BBAE_MONITOR_CACHE_UPLOAD = "bbae_monitor_cache_uoload";
    public static final String TAG = "BBAEMonitor";
    private String customUserId;
    /**
     * True while a trackRecord call is running; doFinally resets it on both success and failure.
     */
    private boolean isRequesting = false;
    private Gson gson;

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    protected String getChannel() {
        return "bbae";
    }

    @Override
    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    @Override
    public void onApplicationCreate(Context context) {
    }

    @Override
    public void onUserConfigChanged(Map<String, String> userConfig) {
    }

    @Override
    protected void sendEvent(String event, Map<String, Object> param) {
        // A null or empty event name records nothing and only forces an upload of what is cached.
        boolean isRequest = TextUtils.isEmpty(event);
        L.td(TAG, "sendEvent -> event:" + (isRequest ? "<Request>" : event) + " , params:" + param);
        List<EventInfo> eventInfos = null;
        String data = SPUtility.getString2SP(BBAE_MONITOR_CACHE);
        L.td(TAG, "sendEvent -> getDataFromSP : " + data);
        if (!TextUtils.isEmpty(data)) {
            eventInfos = parseEventInfoList(data);
        }

        if (eventInfos == null) {
            eventInfos = new ArrayList<>();
        }
        if (!isRequest) {
            EventInfo eventInfo = buildEventInfo(event, param);
            eventInfos.add(eventInfo);
        }
        L.td(TAG, "sendEvent -> eventInfos size : " + eventInfos.size());
        // The cache is also written when the pending list is empty but an unconfirmed batch
        // remains. That way a flush retries it: with no pending events and 3 in the upload cache,
        // "[]" is stored and uploadRecords sends the 3.
        if (!eventInfos.isEmpty() || !TextUtils.isEmpty(SPUtility.getString2SP(BBAE_MONITOR_CACHE_UPLOAD))) {
            String reportData = getGson().toJson(eventInfos);
            SPUtility.add2SP(BBAE_MONITOR_CACHE, reportData);
            // For example, 49 cached events plus 1 new one make 50 and start an upload; below that
            // the list is only saved.
            if (isRequest || eventInfos.size() >= 50) {
                uploadRecords(reportData, eventInfos);
            }
        }
    }

    /**
     * Changes the caller's map: a "value" key that is null or an empty string is removed. The
     * remaining entries are stored as a JSON string in value, and an empty map leaves value unset.
     */
    private EventInfo buildEventInfo(String event, Map<String, Object> param) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.maskUserId = customUserId;
        eventInfo.event = event;
        eventInfo.eventTime = System.currentTimeMillis();
        if (param != null) {
            if (param.containsKey("value")) {
                Object value = param.get("value");
                if (value == null || "".equals(value)) {
                    param.remove("value");
                }
            }
            if (!param.isEmpty()) {
                eventInfo.value = getGson().toJson(param);
            }
        }
        return eventInfo;
    }

    private List<EventInfo> parseEventInfoList(String data) {
        return getGson().fromJson(data, new TypeToken<ArrayList<EventInfo>>() {}.getType());
    }

    @Override
    protected void sendEventCount(String eventId, int num) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    private synchronized void uploadRecords(String reportData, List<EventInfo> eventInfos) {
        L.td(TAG, "requestRecord -> isRequest : " + isRequesting);
        // While a request is running, the events stay in the pending cache that sendEvent already
        // wrote, and a later call picks them up.
        if (isRequesting) return;
        String cache = SPUtility.getString2SP(BBAE_MONITOR_CACHE_UPLOAD);
        // The unconfirmed batch is placed before the new events, so a failed upload is sent again
        // together with them.
        if (!TextUtils.isEmpty(cache)) {
            L.td(TAG, "requestRecord -> have cache Event : " + cache);
            List<EventInfo> eventInfo = parseEventInfoList(cache);
            eventInfo.addAll(eventInfos);
            eventInfos = eventInfo;
            reportData = getGson().toJson(eventInfos);
        }
        // The batch is saved to the upload cache before the pending cache is cleared, so the
        // events are always stored in one of the two.
        SPUtility.add2SP(BBAE_MONITOR_CACHE_UPLOAD, reportData);
        SPUtility.add2SP(BBAE_MONITOR_CACHE, "");
        L.td(TAG, "requestRecord -> startRequest ");
        isRequesting = true;
        BBAEEventInfo eventInfo = new BBAEEventInfo();
        eventInfo.list = eventInfos;
        ApiWrapper.getInstance().trackRecord(eventInfo).doFinally(() -> isRequesting = false).subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                L.td(TAG, "trackRecord onFailure " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                Boolean success = (Boolean) o;
                L.td(TAG, "trackRecord upload Success:" + success);
                // On false or on an error the upload cache is kept and merged into the next
                // upload.
                if (success) {
                    SPUtility.add2SP(BBAE_MONITOR_CACHE_UPLOAD, "");
                }
            }
        });
    }
}
