/*
 * Answers "GetData" with the init data the host stored on the view, wrapped in the success payload
 * under "Data".
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取页面初始化数据：返回宿主通过 setWebInitData 传入的数据
 */
public class GetDataPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "GetData";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // Without a view there is no init data to read, so the call fails.
        if (hyView == null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        JSONObject initData = hyView.getHybridInitData();
        JSONObject result = HyDataUtil.getHySuccessData();
        try {
            // No init data answers an empty object.
            result.put("Data", initData != null ? initData : new JSONObject());
            hyResponseCallBack.callback(result);
        } catch (JSONException e) {
            // A failed put answers with the exception data built from the error instead of leaving
            // the page without a reply.
            hyResponseCallBack.callback(HyDataUtil.buildHyExceptionData(e));
        }
    }
}
