/*
 * Dials the number sent by the hybrid page through IntentUtils.callTelphone and replies with the
 * success envelope, or with the fail envelope on any problem.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class PhoneCallPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "PhoneCall";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView view) {
        if (data != null && data instanceof JSONObject && view.getContext() != null) {
            try {
                // getString throws when phoneNumber is absent, and the catch turns that into the
                // fail envelope; an empty string is rejected separately below. No format check is
                // done, so any non-empty text is passed on.
                String phone = ((JSONObject) data).getString("phoneNumber");
                if (!TextUtils.isEmpty(phone)) {
                    IntentUtils.callTelphone(view.getContext(), phone);
                    JSONObject jsonObject = HyDataUtil.getHySuccessData();
                    callBack.callback(jsonObject);
                } else {
                    JSONObject jsonObject = HyDataUtil.getHyFailData();
                    callBack.callback(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject jsonObject = HyDataUtil.getHyFailData();
                callBack.callback(jsonObject);
            }
        } else {
            // Non-JSON data, or a view whose Context is null, also fails.
            JSONObject jsonObject = HyDataUtil.getHyFailData();
            callBack.callback(jsonObject);
        }
    }
}
