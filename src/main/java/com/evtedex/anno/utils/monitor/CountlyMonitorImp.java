/*
 * Sends analytics to a Countly server on top of MonitorImp's own handling. The constructor
 * configures the shared Countly instance, and onAppCreate and onMainActivityCreate together
 * measure start-up time. The overrides call the parent first and then forward events and activity
 * start and stop to Countly. When isDebug is set, every Countly call here is skipped, but the
 * parent methods still run.
 */
package com.evtedex.anno.utils.monitor;

import android.app.Activity;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.monitor.MonitorImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

public class CountlyMonitorImp extends MonitorImp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock millis set by onAppCreate; if onMainActivityCreate runs without it, startTime is
     * still 0 and the measured time counts from the epoch.
     */
    private long startTime;
    /**
     * Cleared after the first onMainActivityCreate, so the boot event and user-data upload happen
     * once per instance.
     */
    private boolean firstMainCreate = true;

    public CountlyMonitorImp() {
        if (isDebug) return;
        // The server URL is MAPI_HOST with "count" appended. The device id comes from BbEnv, so
        // reports use the app's own id. The remote settings (such as the Market tab's pages) are
        // downloaded at the start.
        CountlyConfig config = new CountlyConfig(BbEnv.getApplication(), DeURLConstant.COUNTLY_APP_KEY,
                DeURLConstant.MAPI_HOST +"count");
        config.setLoggingEnabled(false)
                .setDeviceId(BbEnv.getIns().getDeviceId()).enableCrashReporting()
                .setViewTracking(true).setRemoteConfigXAutomaticDownload(true, null);

        Countly.sharedInstance().init(config);
    }

    public void onAppCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4513, new Class[0], void.class).isSupported) {
            return;
        }
        if (isDebug) return;
		startTime = System.currentTimeMillis();
    }

    public void onMainActivityCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4514, new Class[0], void.class).isSupported) {
            return;
        }
        if (isDebug) return;
        if (firstMainCreate) {
            // Whole seconds, truncated: startTime 10,000 and a current time of 13,700 give 3700 /
            // 1000 = 3.
            int consumeTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // Recorded with no segmentation, count 1, sum 0.0 and the seconds as the event
            // duration.
            Countly.sharedInstance().events().recordEvent("tech_boot", null, 1,
                    0.0, consumeTime);
            sendCustomSetChange();
        }
        firstMainCreate = false;
    }

    @Override
    public void sendEvent(String key, int count) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(count)}, this, changeQuickRedirect, false, 4515,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // super runs before the debug check, so MonitorImp still sees the event in debug builds.
        super.sendEvent(key, count);
        if (isDebug) return;
        Countly.sharedInstance().events().recordEvent(key, count);
    }

    @Override
    public void sendEvent(String key, Map<String, Object> values) {
        if (PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 4516,
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        super.sendEvent(key, values);
        // A null map still reaches the parent but is not sent to Countly.
        if (isDebug ||  values == null) return;
        Countly.sharedInstance().events().recordEvent(key, values);
    }

    @Override
    public void onStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4517,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        super.onStart(activity);
        if (isDebug) return;
        Countly.sharedInstance().onStart(activity);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4518, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        if (isDebug) return;
        // Exceptions from Countly's onStop are printed and swallowed so they never reach the
        // caller.
        try { //  忽略异常
            Countly.sharedInstance().onStop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendCustomSetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4519, new Class[0], void.class).isSupported) {
            return;
        }
        super.sendCustomSetChange();
        if (isDebug) return;
        // Capacity 3 fits the three keys lang, scale and theme.
        Map<String, String> customHashMap = new HashMap<>(3);
        int language = SPUtility.getInt2SP(
                "internationalization", false);
        String lang;
        // Stored language 1, 2 and 3 map to zh-CN, en and zh-TW; any other value sends an empty
        // lang.
        switch (language) {
            case 1:
                lang = "zh-CN";
                break;
            case 2:
                lang = "en";
                break;
            case 3:
                lang = "zh-TW";
                break;
            default:
                lang = "";
                break;
        }
        customHashMap.put("lang", lang);
        String textSize;
        int textStatus = SPUtility.getInt2SP(
                "textSizeStatus", false,
                1);
        // Only status 2 gives scale 1.2; every other value, including 1, gives 1.
        switch (textStatus) {
            case 2:
                textSize = "1.2";
                break;
            default:
                textSize = "1";
                break;
        }
        customHashMap.put("scale", textSize);
        String theme = SPUtility.getBoolean2SP("isWhiteStyle") ? "white" : "black";
        customHashMap.put("theme", theme);
        // Setting the map alone does not upload it; save() hands the custom data to Countly.
        Countly.userData.setCustomUserData(customHashMap);
        Countly.userData.save();
    }
}
