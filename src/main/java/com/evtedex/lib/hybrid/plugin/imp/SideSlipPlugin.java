/*
 * Lets a page switch the native side-swipe gesture on or off through its "disable" flag, replying
 * success or failure.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

/**
 * 关闭侧滑
 *
 */

public class SideSlipPlugin implements HyPlugin {

    @Override
    public void handlerRequest(Object data, HyResponseCallBack back, HyView view) {
        if (data == null || !(data instanceof JSONObject) || view == null) {
            back.callback(HyDataUtil.getHyFailData());
            return;
        }

        try {
            // "disable" must be a JSON boolean: a missing key throws JSONException and a string or
            // number fails the Boolean cast, and the catch answers both with failure.
            view.setSideSlip((Boolean) ((JSONObject) data).get("disable"));
            back.callback(HyDataUtil.getHySuccessData());
        } catch (Exception e) {
            e.printStackTrace();
            back.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        return "SideSlip";

    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
