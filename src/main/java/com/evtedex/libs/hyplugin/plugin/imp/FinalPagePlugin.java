/*
 * Asks the hosting view to switch its close button icon and replies with success; the request
 * payload is ignored.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

/**
 * 切换页面关闭按钮图标
 */
public class FinalPagePlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "FinalPage";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // The change is made only when the view sits in an Activity; a null view or a non-Activity
        // context gets a fail reply instead.
        if (hyView != null && hyView.getContext() != null && hyView.getContext() instanceof Activity) {
            hyView.changeCloseIcon();
            hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
        } else {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
