/*
 * Replies with the current account's guest status inside a Data object built on the success
 * template. The request and the view are ignored.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desp: 注册插件，获取用户信息.
 */
public class UserPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "User";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object request, HyResponseCallBack callback, HyView view) {
        L.td("Plugin", "UserPlugin");
        // The success template is filled in place. If any put throws JSONException, that partly
        // filled object is dropped and a separate fail template is sent instead.
        JSONObject jsonObject = HyDataUtil.getHySuccessData();
        try {
            JSONObject data = new JSONObject();
            // 0 已注册
            // 1 未注册
            data.put("guest", AccountManager.getIns().isGuest() ? "1" : "0");
            jsonObject.put("Data", data);
            callback.callback(jsonObject);
        } catch (JSONException e) {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }
}
