/*
 * Builds an app scheme URL from the page's URL-encoded "scheme" value. It then either dispatches
 * that URL through the server dispatcher or, when "dryRun" is true, only checks whether its host
 * is one of the schemes the dispatcher lists.
 */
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
    public void handlerRequest(Object data, HyResponseCallBack backCallBack, HyView view) {
        if(data!= null && (data instanceof JSONObject) && view.getWebView()!=null){
            try {
                String scheme = ((JSONObject) data).getString("scheme");
                boolean dryRun = false;
                // "dryRun" is optional and defaults to false, so a plain request dispatches.
                if(((JSONObject) data).has("dryRun")){
                    dryRun = ((JSONObject) data).getBoolean("dryRun");
                }
                // Decoding uses UTF-8, so "trade%2Fbtc" becomes "trade/btc" and the full URL is
                // the main scheme + "://trade/btc".
                String schemeUrl = URLDecoder.decode(scheme,"UTF-8");
                schemeUrl = BbEnv.getMainScheme()+"://"+schemeUrl;

                if(!dryRun){
                    BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) view.getWebView().getContext(),schemeUrl,0);
                    backCallBack.callback(HyDataUtil.getHySuccessData());
                }else {

                    // For "<main>://trade/btc" the host is "trade", which must appear in
                    // getSchemeList for a success reply.
                    String host = Uri.parse(schemeUrl).getHost();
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
