/*
 * Answers the web side's "Env" request with the host of the URL config, the user agent and the
 * device id, nested under "Data" in a success payload. handlerRequest builds the reply and hands
 * it to the callback, and buildEnvInfo only gathers the three values.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 环境信息
 */
public class EnvPlugin implements HyPlugin<HyView> {
    @Override
    public String getPluginName() {
        return "Env";
    }

    @Override
    public int getPluginVersion() {
        return 3;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // With no view or no callback, the request gets no reply at all.
        if (hyView == null || hyResponseCallBack == null) {
            return;
        }

        JSONObject data = HyDataUtil.getHySuccessData();
        try {
            data.put("Data", buildEnvInfo());
            hyResponseCallBack.callback(data);
        } catch (JSONException e) {
            hyResponseCallBack.callback(HyDataUtil.buildHyExceptionData(e));
        }
    }

    private JSONObject buildEnvInfo() {
        JSONObject result = new JSONObject();

        // A JSONException here is swallowed, so any keys put before it are kept and the caller
        // still reports success.
        try {
            result.put("baseUrl", BbEnv.urlConfig().host());
            result.put("userAgent", BBEnvHelper.userAgent());
            result.put("deviceId", BbEnv.getIns().getDeviceId());
        } catch (JSONException ignored) {
        }

        return result;
    }
}
