/*
 * Handles "Nop" by answering success whatever the data or the view.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

/**
 * 空操作：页面用来确认桥接可用，总是返回成功
 */
public class NopPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Nop";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // The view may be null here because it is never read.
        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
    }
}
