/*
 * Opens the customer-service dialog over the host Activity. It requires a JSON request, though its
 * content is never read, and a non-null context. Any exception while showing becomes a generic
 * failure reply.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.kefu.ServiceDialogUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * 联系客服 插件
 */
public class ContactSupportPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "ContactSupport";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        if (dataObject == null
                || !(dataObject instanceof JSONObject)
                || hyView.getContext() == null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        try {
            // The cast to Activity is unchecked; a non-Activity context throws ClassCastException,
            // which the catch below turns into a failure reply.
            new ServiceDialogUtil((Activity) hyView.getContext(), null).showDialog();
            hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
        } catch (Exception e) {
            e.printStackTrace();
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
