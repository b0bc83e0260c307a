/*
 * Forwards an analytics event from the web side to MonitorUtil.sendMultiChannelEvent, after
 * turning the JSON "params" object into a map and the "channel" array into a string array, and
 * then replies with success. Any exception thrown along the way, including one from the send,
 * comes back as exception data.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交事件
 */
public class EventPlugin implements HyPlugin<HyView> {
    @Override
    public String getPluginName() {
        return "Event";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        try {
            if (object instanceof JSONObject) {
                JSONObject json = (JSONObject) object;
                String name = json.optString("name");
                JSONObject params = json.optJSONObject("params");
                Map<String, Object> map = new HashMap<>();
                // A missing or non-object "params" leaves the map empty, and values are copied as
                // the raw objects returned by opt, so nested JSON values are passed through
                // unchanged.
                if (params != null) {
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, params.opt(key));
                    }
                }
                JSONArray array = json.optJSONArray("channel");
                List<String> tos = new ArrayList<>();
                // The null check sits in the loop condition, so a missing "channel" yields an
                // empty array; non-string entries are turned into strings by optString.
                for (int i = 0; array != null && i < array.length(); i++) {
                    tos.add(array.optString(i));
                }
                MonitorUtil.sendMultiChannelEvent(name, map, tos.toArray(new String[0]));
                hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
            } else {
                hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "require json data."));
            }
        } catch (Exception e) {
            hyResponseCallBack.callback(HyDataUtil.buildHyExceptionData(e));
        }
    }
}
