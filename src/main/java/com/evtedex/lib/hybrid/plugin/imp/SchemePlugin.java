package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;
import android.net.Uri;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SchemePlugin implements HyPlugin {

    @Override public String getPluginName() { return "Scheme"; }

    @Override
    public void handlerRequest(Object obj, HyResponseCallBack backCallBack, HyView view) {
        if(obj!= null && (obj instanceof JSONObject) && view.getWebView()!=null){
            try {
                String scheme = ((JSONObject) obj).getString("scheme");
                boolean dryRun = false;
                if(((JSONObject) obj).has("dryRun")){
                    dryRun = ((JSONObject) obj).getBoolean("dryRun");
                }
                String str = URLDecoder.decode(scheme,"UTF-8");
                str = BbEnv.getMainScheme()+"://"+str;

                if(!dryRun){
                    BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) view.getWebView().getContext(),str,0);
                    backCallBack.callback(HyDataUtil.getHySuccessData());
                }else {

                    String host = Uri.parse(str).getHost();
                    if (BbEnv.getIns().getServerDispatcher().getSchemeList().contains(host)) {
                        backCallBack.callback(HyDataUtil.getHySuccessData());
                    } else {
                        backCallBack.callback(HyDataUtil.getHyFailData());
                    }
                }
            } catch (Exception e) {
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
