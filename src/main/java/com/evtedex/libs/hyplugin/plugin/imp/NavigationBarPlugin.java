/*
 * Applies the page's JSON to the host view's title bar through setTitleView and answers with the
 * success envelope. Non-JSON data, a missing view, or any exception thrown while applying it gets
 * the fail envelope.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class NavigationBarPlugin implements HyPlugin {


    @Override
    public String getPluginName() {
        return "NavigationBar";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }


    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView webView) {
        if (data instanceof JSONObject && webView != null) {
            try {
                // Exceptions from setTitleView are printed and turned into a fail response instead
                // of reaching the bridge.
                webView.setTitleView((JSONObject) data);
                JSONObject jsonObject = HyDataUtil.getHySuccessData();
                callBack.callback(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject jsonObject = HyDataUtil.getHyFailData();
                callBack.callback(jsonObject);
            }
        } else {
            JSONObject jsonObject = HyDataUtil.getHyFailData();
            callBack.callback(jsonObject);
        }
    }
}
