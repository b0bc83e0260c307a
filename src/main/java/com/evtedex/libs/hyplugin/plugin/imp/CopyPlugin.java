/*
 * Copies the request's "content" string to the system clipboard under the label "ExampleApp" via
 * DeviceUtil, then replies with success or a generic failure.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * 拷贝内容到剪切板
 * schema://hybrid/Copy?params
 */
public class CopyPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Copy";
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
            JSONObject jsonObject = (JSONObject) dataObject;
            // getString throws when "content" is missing, so such a request ends in the catch and
            // copies nothing; a numeric value such as 42 is coerced to "42".
            String content = jsonObject.getString("content");
            DeviceUtil.copyClipboard(hyView.getContext(), "ExampleApp", content);
            hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
        } catch (Exception e) {
            e.printStackTrace();
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
