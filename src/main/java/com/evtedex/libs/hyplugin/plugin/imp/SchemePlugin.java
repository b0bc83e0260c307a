/*
 * Passes a scheme string from a web page to the app's scheme dispatcher. With dryRun set, it only
 * checks whether the dispatcher lists the scheme's host. The string is URL-decoded and gets the
 * main scheme prefix when it lacks "://". Every path, including exceptions, answers through the
 * callback with a success or failure payload.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;
import android.net.Uri;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class SchemePlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Scheme";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public void handlerRequest(Object params, HyResponseCallBack callBack, HyView view) {
        //解析数据
        if (params == null || !(params instanceof JSONObject) || view.getContext() == null) {
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        try {
            // getString throws when "scheme" is missing; the catch below turns that into a failure
            // reply.
            final String scheme = ((JSONObject) params).getString("scheme");
            final boolean dryRun = ((JSONObject) params).has("dryRun") ? ((JSONObject) params).getBoolean("dryRun") : false;
            String decodedScheme = URLDecoder.decode(scheme, "UTF-8");
            if(decodedScheme == null || !decodedScheme.contains("://")){
                // A bare value such as "trade/detail" becomes the main scheme followed by
                // "://trade/detail".
                decodedScheme = BbEnv.getMainScheme() + "://" + decodedScheme;
            }
            if (!dryRun) {
                BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) view.getContext(), decodedScheme, 0);
                callBack.callback(HyDataUtil.getHySuccessData());
            } else {
                Uri uri=Uri.parse(decodedScheme);
                List<String>schemeSet=BbEnv.getIns().getServerDispatcher().getSchemeList();
                String host = uri.getHost();
                // Only the host is matched against the dispatcher's list, so in the example above
                // "trade" decides the result and the path is ignored.
                if(schemeSet.contains(host)){
                    callBack.callback(HyDataUtil.getHySuccessData());
                }else{
                    callBack.callback(HyDataUtil.getHyFailData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
