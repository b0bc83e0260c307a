/*
 * Handles a back request by finishing the Activity that hosts the web view and reporting success;
 * a missing web view or a context that is not an Activity reports fail data instead.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

public class BackPlugin implements HyPlugin {
    /**
     * Back 的动作，关闭当前页面
     */
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView view) {
        if (view.getWebView() != null && view.getWebView().getContext() instanceof Activity) {
            ((Activity) view.getWebView().getContext()).finish();
            callback.callback(HyDataUtil.getHySuccessData());
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        // The reported name differs from Close, although the handling is identical.
        return "Back";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
