/*
 * Lets the page switch the host view between its loading, retry and plain states, and answers
 * success when the switch was made.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * 页面加载状态：type "show" 显示加载中，"retry" 显示重试，"hide" 隐藏加载
 */
public class PageLoaderPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "PageLoader";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // A missing view or data that is not a JSON object fails before any view is changed.
        if (hyView == null || !(dataObject instanceof JSONObject)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        // A missing "type" comes back as an empty string and so takes the failure branch, as does
        // any other word.
        String type = ((JSONObject) dataObject).optString("type");
        if ("show".equals(type)) {
            hyView.showLoading();
        } else if ("retry".equals(type)) {
            hyView.showRetry();
        } else if ("hide".equals(type)) {
            hyView.dismissLoading();
        } else {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        // Reached only after one of the three known types has changed the view.
        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
    }
}
