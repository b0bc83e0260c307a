/*
 * Tells the web page whether its hosting view is currently showing. The answer is a success
 * envelope whose "Data" holds viewIsAppearing, and the request fails when the view or its WebView
 * is absent.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

public class ViewStatePlugin implements HyPlugin {
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView hyView) {
        if (hyView == null || hyView.getWebView() == null) {
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        try {
            JSONObject jsonObject = HyDataUtil.getHySuccessData();
            JSONObject valueJson = new JSONObject();
            //状态3时页面视为不可见
            if (hyView.getViewState() != 3) {
                valueJson.put("viewIsAppearing", true);
            } else {
                valueJson.put("viewIsAppearing", false);
            }
            jsonObject.put("Data", valueJson);
            callBack.callback(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        return "ViewState";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
