/*
 * Dispatches Flutter method-channel calls to HyPlugin handlers, looking up the plugin whose name
 * matches the call's method string. Map arguments become a JSONObject for the plugin. The plugin's
 * JSONObject reply is turned back into nested Maps and Lists before it is sent to Dart, since the
 * channel's standard codec carries maps and lists rather than JSON objects.
 */
package com.evtedex.hybridflutter;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.FlutterHyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBAEMethodChannelHandler implements MethodChannel.MethodCallHandler {

    final FlutterHyView hyView;
    final Map pluginsByName;

    public BBAEMethodChannelHandler(FlutterHyView hyView) {
        this.hyView = hyView;
        pluginsByName = new HashMap<>();
        // A null plugin list leaves the table empty, so every call answers notImplemented; when
        // two plugins share a name, the later one wins.
        if (hyView.getAllPluginList() != null) {
            for (HyPlugin plugin : hyView.getAllPluginList()) {
                pluginsByName.put(plugin.getPluginName(), plugin);
            }
        }
    }

    // JSONObject to Map
    static Map toMap(JSONObject object) throws JSONException {
        // Recurses through nested objects and arrays, so {"a":[{"b":1}]} becomes a Map whose "a"
        // is a List holding a Map; other values, including JSONObject.NULL, are kept as returned.
        Map map = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    // JSONArray to List
    static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        L.d("MethodChannelHandler", "onMethodCall", call.method, call.arguments);
        HyPlugin plugin = (HyPlugin) pluginsByName.get(call.method);

        if (plugin == null) {
            result.notImplemented();
            return;
        }

        // Arguments that are not a Map, including null or a list, reach the plugin as null params.
        JSONObject params = null;
        if (call.arguments instanceof Map) {
            params = new JSONObject((Map<String, Object>) call.arguments());
        }

        // Each call gets its own callback holding its Result, so the reply goes back to that call.
        plugin.handlerRequest(params, new PluginResponseCallback(call, result), hyView);
    }

    // 结果回调
    static class PluginResponseCallback implements HyResponseCallBack {

        final MethodCall call;
        final MethodChannel.Result result;

        public PluginResponseCallback(MethodCall call, MethodChannel.Result result) {
            this.call = call;
            this.result = result;
        }

        @Override
        public void callback(Object response) {
            // A JSONObject reply is sent as success; error "-1" reports a failed conversion and
            // "-2" any other reply type, both naming the method.
            if (response instanceof JSONObject) {
                JSONObject objResp = (JSONObject) response;
                try {
                    result.success(toMap(objResp));
                } catch (JSONException e) {
                    result.error("-1", "JSONException error in Plugin: \"" + call.method + "\"", e.toString());
                }
            } else {
                result.error("-2", "error response in Plugin: \"" + call.method + "\"", "response not instance of JSONObject");
            }
        }
    }

}
