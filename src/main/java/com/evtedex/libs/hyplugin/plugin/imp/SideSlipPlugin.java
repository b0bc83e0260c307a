/*
 * Turns side swipe on the hosting view on or off from a JSON payload and reports success or
 * failure through the callback.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * hy修改侧滑接口
 */
public class SideSlipPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "SideSlip";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack responseCallBack, HyView view) {
        // Non-JSON payloads, including null, fail before the view is touched.
        if (!(object instanceof JSONObject) || view == null) {
            responseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        try {
            // optBoolean gives false when "disable" is missing or not a boolean, so such payloads
            // pass false instead of failing.
            view.setSideSlip(((JSONObject) object).optBoolean("disable"));
            responseCallBack.callback(HyDataUtil.getHySuccessData());
        } catch (Exception e) {
            e.printStackTrace();
            responseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
