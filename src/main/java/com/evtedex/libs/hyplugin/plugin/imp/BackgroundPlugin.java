/*
 * Sets the host WebView's background colour from the request's "color" field. "default" uses the
 * theme's account background, "transparent" clears it, and any other value goes through
 * Color.parseColor. Each validation failure replies with code -3 and a message; success is replied
 * only after the colour is applied.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.WebHyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * 修改webview 的背景颜色
 * 背景色可以设置为（ "default" ）( "transparent" ) 或者
 * #[AA]RRGGBB
 */
public class BackgroundPlugin implements HyPlugin<WebHyView> {
    @Override
    public String getPluginName() {
        return "Background";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, WebHyView hyView) {

        // With no callback there is no way to report a result, so the request is dropped silently.
        if (hyResponseCallBack == null) {
            return;
        }
        if (!(dataObject instanceof JSONObject)) {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "data not JSONObject"));
            return;
        }
        JSONObject dataJson = (JSONObject) dataObject;
        // An absent key and an empty value are checked apart so each gets its own error message.
        if (!dataJson.has("color")) {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "color filed required"));
            return;
        }
        String color = dataJson.optString("color");
        if (TextUtils.isEmpty(color)) {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "color filed not be empty"));
            return;
        }

        L.td("BackgroundPlugin", color);

        WebView webView = hyView.getWebView();
        if (webView == null) {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "host webview is null"));
            return;
        }
        // The two keywords are matched exactly and case-sensitively, so "Default" falls through to
        // colour parsing and fails there.
        if (TextUtils.equals("default", color)) {
            webView.setBackgroundColor(ThemeCompat.accountBackground(webView.getContext()));
        } else if (TextUtils.equals("transparent", color)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            try {
                // parseColor accepts forms such as "#FF0000", "#80FF0000" (alpha first) or a named
                // colour like "red"; a value such as "#12" throws and its message is returned to
                // the caller.
                webView.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, e.getMessage()));
                return;
            }
        }

        hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
    }
}
