/*
 * Calls changeCloseIcon on the web container and reports success; a null view, a missing web view
 * or a context that is not an Activity reports fail data and returns early without touching the
 * icon.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

public class FinalPagePlugin implements HyPlugin {
    public FinalPagePlugin() {
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView view) {
        // The null check on view comes first, so a null view yields fail data instead of throwing.
        if (view == null || view.getWebView() == null || !(view.getWebView().getContext() instanceof Activity) ) {
            callback.callback(HyDataUtil.getHyFailData());
            return;
        }

        view.changeCloseIcon();

        callback.callback(HyDataUtil.getHySuccessData());
    }

    @Override
    public String getPluginName() {
        return "FinalPage";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
