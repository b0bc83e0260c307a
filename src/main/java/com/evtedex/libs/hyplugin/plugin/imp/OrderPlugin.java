/*
 * Starts an order flow from the hybrid page. The JSON data seeds a FollowUpTradeDispatcher marked
 * as coming from the hybrid page. That dispatcher is wrapped in a PreCheckWrapTradeDispatcher tied
 * to the view's CompositeDisposable and started with toTrade. No response is sent to the callback
 * in either branch; invalid data only writes a log line when BbEnv reports a debug build.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.util.Log;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.trade.FollowUpTradeDispatcher;
import com.evtedex.commonlib.trade.PreCheckWrapTradeDispatcher;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * 下单，jsbridge接口
 */

public class OrderPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "Order";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }


    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView webView) {
        if ((data instanceof JSONObject) && webView.getContext() !=null){
            FollowUpTradeDispatcher dispatcher = FollowUpTradeDispatcher.withOrderPlugin(webView.getContext(), (JSONObject) data).setFromPage("from_hybird");
            new PreCheckWrapTradeDispatcher(webView.getContext(), webView.getCompositeDisposable(), dispatcher).toTrade();
        }else {
            if (BbEnv.getIns().isDebug()) {
                Log.i("BBAECommonTag", "handlerRequest: ");
            }
        }
    }
}
