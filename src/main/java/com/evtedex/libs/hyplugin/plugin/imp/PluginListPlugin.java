/*
 * Answers a request with a JSON object mapping each registered plugin's name to its version, taken
 * from the view's plugin list. That object is sent as the Data field of a success payload.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginListPlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "PluginList";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object params, HyResponseCallBack callBack, HyView HyView) {

        JSONObject hySuccessData = HyDataUtil.getHySuccessData();

        // A null list still yields a success reply with an empty Data object.
        List<HyPlugin> allPluginList = HyView.getAllPluginList();

        JSONObject list = new JSONObject();
        if (allPluginList != null) {
            for (HyPlugin plugin : allPluginList) {
                try {
                    if (HyView.isHyActivityPage() && (plugin instanceof BackPlugin || plugin instanceof NavigationBarPlugin || plugin instanceof PageLoaderPlugin)) {
                        //部分功能在混合页面是不可用的
                        continue;
                    }
                    // Plugins that share a name overwrite each other, so the version of the last
                    // one in list order is kept.
                    list.put(plugin.getPluginName(), plugin.getPluginVersion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            hySuccessData.put("Data", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is still sent when a put failed and was only logged.
        callBack.callback(hySuccessData);
    }
}
