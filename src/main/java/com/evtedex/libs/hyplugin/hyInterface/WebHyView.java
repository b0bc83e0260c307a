/*
 * HyView backed by an Android WebView, required by web-only plugins.
 */
package com.evtedex.libs.hyplugin.hyInterface;

import android.webkit.WebView;

public interface WebHyView extends HyView {

    /**
     * @return android.webkit.WebView
     */
    WebView getWebView();

}
