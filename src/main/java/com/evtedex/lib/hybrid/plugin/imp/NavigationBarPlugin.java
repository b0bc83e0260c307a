/*
 * Forwards the page's JSON payload to the view's setTitleView and answers with the success
 * payload, or with the fail payload when the payload is not a JSON object, the view is null, or
 * setTitleView throws.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONObject;

public class NavigationBarPlugin implements HyPlugin {


    @Override
    public String getPluginName() {
        return "NavigationBar";
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack backCallBack, HyView view) {
        if(data!= null && (data instanceof JSONObject) && view!=null){
            try {
                view.setTitleView((JSONObject) data);
                // Success is sent only after setTitleView returns normally.
                backCallBack.callback(HyDataUtil.getHySuccessData());
            } catch (Exception e){
                e.printStackTrace();
                backCallBack.callback(HyDataUtil.getHyFailData());
            }

        }else{
            backCallBack.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

}
