/*
 * Opens the customer-service dialog over the web view's Activity when the request carries a
 * JSONObject, and reports success once the dialog is shown or fail data otherwise.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.kefu.ServiceDialogUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

public class ContactSupportPlugin implements HyPlugin {


    /**
     * 联系客服的请求
     */
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView view) {
        if (data != null && data instanceof JSONObject && view.getWebView() != null) {
            try {
                // If the context is not an Activity, the cast throws ClassCastException, which the
                // catch below turns into fail data, like any exception from showDialog.
                new ServiceDialogUtil((Activity) view.getWebView().getContext(), null).showDialog();
                callback.callback(HyDataUtil.getHySuccessData());
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(HyDataUtil.getHyFailData());
            }
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        return "ContactSupport";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
