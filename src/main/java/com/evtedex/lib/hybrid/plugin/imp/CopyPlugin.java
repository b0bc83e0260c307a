/*
 * Copies the request's "content" string to the system clipboard through the web view's context and
 * reports success; it reports fail data when the data is not a JSONObject, when there is no web
 * view, or when the copy throws.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

public class CopyPlugin implements HyPlugin {


    public CopyPlugin() {
    }


    /**
     * 系统复制功能
     */
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView view) {
        if (data != null && data instanceof JSONObject && view.getWebView() != null) {
            try {
                // getString throws JSONException when "content" is absent, so such a request lands
                // in the catch and gets fail data.
                String content = ((JSONObject) data).getString("content");
                DeviceUtil.copyClipboard(view.getWebView().getContext(),"BBAE",content);
                callback.callback(HyDataUtil.getHySuccessData());
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(HyDataUtil.getHyFailData());
            }
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        return "Copy";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
