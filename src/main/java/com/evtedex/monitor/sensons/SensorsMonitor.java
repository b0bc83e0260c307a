/*
 * Forwards user identity, user properties and events to the Sensors analytics SDK as one
 * ChannelMonitor channel. The SDK is started in the constructor, so building the object is enough
 * to begin reporting; the lifecycle hooks and counted events do nothing here.
 */
package com.evtedex.monitor.sensons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtedex.monitor.ChannelMonitor;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONObject;

public class SensorsMonitor extends ChannelMonitor {
    private final String serverUrl;

    public SensorsMonitor(Application application, String serverUrl) {
        this.serverUrl = serverUrl;
        // Needs serverUrl to be assigned first, since the SDK configuration is built from it; SDK
        // logging is enabled unconditionally.
        initSensors(application);
    }
    
    private void initSensors(Application application) {
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        // 开启 SDK 日志
        options.enableLog(true);
        // 初始化 SDK
        SensorsDataAPI.startWithConfigOptions(application, options);
        Log.d("SensorsMonitor", "Sensors SDK initialized, serverUrl=" + serverUrl);
    }

    @Override
    protected String getChannel() {
        return "sensors";
    }

    @Override
    public void onApplicationCreate(Context context) {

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

    @Override
    public void setCustomUserId(String newId) {
        // Null or empty ids are ignored, so this method never clears an existing login.
        if(TextUtils.isEmpty(newId)) {
            return;
        }
        SensorsDataAPI.sharedInstance().login(newId);
    }

    /**
     * 设置或更新用户 属性
     */
    @Override
    public void onUserConfigChanged(Map<String, String> map) {
        Log.i("SensorsMonitor", "onUserConfigChanged: " + map);
        // Each entry becomes a separate profile property, so a three-entry map makes three
        // profileSet calls.
        for(Map.Entry<String, String> entry : map.entrySet()) {
            SensorsDataAPI.sharedInstance().profileSet(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 上报事件
     */
    @Override
    protected void sendEvent(String key, Map<String, Object> map) {
        Log.d("SensorsMonitor", "sendEvent: " + key + ">>" + map);
        // The property map is wrapped as a JSONObject for track.
        SensorsDataAPI.sharedInstance().track(key, new JSONObject(map));
    }

    @Override
    protected void sendEventCount(String key, int value) {
    }
}
