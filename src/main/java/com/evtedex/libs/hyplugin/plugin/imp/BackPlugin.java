/*
 * Handles the page's "Back" call by closing the Activity that hosts the hybrid view.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

/**
 * Back 的动作，关闭当前页面
 */
public class BackPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Back";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // Finishes the hosting Activity, then reports success. Without an Activity it only reports
        // failure.
        if (hyView != null && hyView.getContext() instanceof Activity) {
            ((Activity) hyView.getContext()).finish();
            // Success is reported after finish is called, so the page gets its answer while the
            // Activity is closing.
            hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
        } else {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
