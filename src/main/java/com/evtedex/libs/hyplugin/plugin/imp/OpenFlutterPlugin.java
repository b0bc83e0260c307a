/*
 * Opens a Flutter page from the hybrid page. The route string, and the params object serialized as
 * JSON text when present, are packed into a Bundle and passed to the view's openNewFlutter. The
 * success envelope is returned right after that call, and data that is not a JSON object gets no
 * callback at all.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.os.Bundle;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class OpenFlutterPlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "OpenFlutter";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }


    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView webView) {
        if (data instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) data;
            Bundle bundle = new Bundle();
            // optString gives an empty route when the key is missing, so the Bundle always carries
            // a route entry.
            bundle.putString("i1", jsonObj.optString("route"));
            JSONObject params = jsonObj.optJSONObject("params");
            if (params != null) {
                bundle.putString("i2", params.toString());
            }
            webView.openNewFlutter(bundle);
            JSONObject jsonObject = HyDataUtil.getHySuccessData();
            callBack.callback(jsonObject);
        }
    }

}
