package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

public class AlertPlugin implements HyPlugin {

    /**
     * 展示提示信息
     *
     * @param data     提示信息的参数
     * @param callback 处理结果返回给前端的回调函数
     * @param view     前端所在的容器
     */
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView view) {
        // Only runs when the web view is hosted by an Activity; otherwise fail data is returned
        // and no tips appear.
        if (data instanceof JSONObject && view.getWebView() != null && view.getWebView().getContext() instanceof Activity) {
            // A data value that is not a JSONObject gets fail data instead.
            view.showTopTips((JSONObject) data);
            callback.callback(HyDataUtil.getHySuccessData());
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        return "Alert";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
