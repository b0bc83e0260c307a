/*
 * Hands the page's "phoneNumber" to IntentUtils.callTelphone and answers with success. A missing
 * or empty number, a payload that is not a JSON object, or an exception while reading or dialing
 * answers with the fail payload.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

/**
 * 功能描述:<br>
 *      拨打电话
 */
public class PhoneCallPlugin implements HyPlugin {

    @Override
    public String getPluginName() { return "PhoneCall"; }

    @Override
    public int getPluginVersion() { return 1; }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack backCallBack, HyView view) {
        if(data!= null && (data instanceof JSONObject) && view.getWebView()!=null){
            try {
                // getString throws JSONException for a missing key and turns a numeric value into
                // its string form, so 12345 arrives as "12345".
                String phoneNumber = ((JSONObject) data).getString("phoneNumber");
                if(!TextUtils.isEmpty(phoneNumber)){
                    IntentUtils.callTelphone(view.getWebView().getContext(),phoneNumber);
                    backCallBack.callback(HyDataUtil.getHySuccessData());
                }else{
                    backCallBack.callback(HyDataUtil.getHyFailData());
                }

            } catch (Exception e){
                e.printStackTrace();
                backCallBack.callback(HyDataUtil.getHyFailData());
            }

        }else{
            backCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
