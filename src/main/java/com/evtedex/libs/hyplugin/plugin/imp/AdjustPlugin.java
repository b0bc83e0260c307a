/*
 * Sends a fixed "kyc_submit" event under "adjust" through MonitorUtil, ignoring the request data,
 * then replies with success or with an exception reply.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

/**
 * adjust打点
 * 发送adjust事件 "kyc_submit"
 */
public class AdjustPlugin implements HyPlugin<HyView> {
    @Override
    public String getPluginName() {
        return "Adjust";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack responseCallBack, HyView hyView) {
        try {
            MonitorUtil.sendEvent("adjust", "kyc_submit", null);
            responseCallBack.callback(HyDataUtil.getHySuccessData());
        } catch (Exception e) {
            responseCallBack.callback(HyDataUtil.buildHyExceptionData(e));
        }
    }
}
