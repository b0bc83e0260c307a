/*
 * Handles a close request the same way as the back action: it finishes the hosting Activity and
 * reports success, or reports fail data without a web view or an Activity context.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

public class ClosePlugin implements HyPlugin {
    /**
     * 前端通知 Android 端需要关闭 close 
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
        return "Close";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
