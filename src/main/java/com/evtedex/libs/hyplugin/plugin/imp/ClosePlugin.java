/*
 * Finishes the host Activity and replies success; when the view's context is null or not an
 * Activity, it replies with a generic failure and nothing is closed.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

/**
 * native关闭页面
 * <p>
 * schema://hybrid/Close?params
 */
public class ClosePlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Close";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {

        if (hyView.getContext() == null || !(hyView.getContext() instanceof Activity)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        Activity activity = (Activity) hyView.getContext();
        // finish only schedules the teardown, so the success callback below still runs.
        activity.finish();
        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
    }
}
