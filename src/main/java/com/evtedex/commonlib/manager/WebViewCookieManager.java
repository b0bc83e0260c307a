/*
 * Prepares a WebView to load app pages. It appends an app marker and the app version name to the
 * user agent, then has CookieUtility sync cookies into the web view.
 */
package com.evtedex.commonlib.manager;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.CookieUtility;
import com.evtedex.commonlib.utils.DeviceUtil;

public class WebViewCookieManager {
    /**
     * A null webView makes this a no-op. Each call appends the suffix to the current user agent,
     * so two calls on the same view leave it there twice.
     */
    public static void synCookieWithAppHost(WebView webView, String url) {
        if (webView != null) {
            Context ctx = webView.getContext();
            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + DeURLConstant.APP_H5_UA + "/" + DeviceUtil.getVersionName(ctx));
            CookieUtility.getInstance().syncWebView();
        }
    }
}
