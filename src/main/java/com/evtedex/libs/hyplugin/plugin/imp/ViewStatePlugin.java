/*
 * Reports whether the hosting view is appearing. Data.viewIsAppearing is false only when
 * getViewState() returns 3. A null view or context, or any exception, gets a fail reply.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class ViewStatePlugin implements HyPlugin {

    /**
     * The same constant is returned by getPluginName.
     */
    public static final String ViewStateName = "ViewState";

    @Override
    public String getPluginName() {
        return ViewStateName;
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object request, HyResponseCallBack callback, HyView view) {
        if (view != null && view.getContext() != null) {
            try {
                JSONObject jsonObject = HyDataUtil.getHySuccessData();
                JSONObject data = new JSONObject();
                // Only the value 3 counts as not appearing. Every other state, for example 0, 1 or
                // 2, reports true.
                if (view.getViewState() != 3) {
                    data.put("viewIsAppearing", true);
                } else {
                    data.put("viewIsAppearing", false);
                }

                jsonObject.put("Data", data);
                callback.callback(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(HyDataUtil.getHyFailData());
            }
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }

    }
}
