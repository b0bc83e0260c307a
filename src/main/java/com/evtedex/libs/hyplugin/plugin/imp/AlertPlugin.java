/*
 * Shows a native top tip on the host view from the JSON request. It acts only when the view's
 * context is an Activity. A non-Activity context or non-JSON data gets a generic failure reply.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * native显示顶部提示
 * <p>
 * schema://hybrid/Alert?params
 */
public class AlertPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Alert";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // Top tips need an Activity window; an Application or other context is rejected before the
        // data is even checked.
        if (hyView.getContext() == null || !(hyView.getContext() instanceof Activity)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        if (!(dataObject instanceof JSONObject)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        hyView.showTopTips((JSONObject) dataObject);
        // Success is sent right after asking the view to show the tips, without waiting for them
        // to appear or close.
        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
    }
}
