package com.evtedex.lib.hybrid.webview;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Host page as the plugins of com.evtedex.lib.hybrid.plugin see it.
 */
public interface HyView {

    WebView getWebView();

    int getViewState();

    void setSideSlip(boolean enableSideSlip);

    void changeCloseIcon();

    void setTitleView(JSONObject titleInfo);

    void showTopTips(JSONObject tipsData);

    void dismissTopTips();
}
