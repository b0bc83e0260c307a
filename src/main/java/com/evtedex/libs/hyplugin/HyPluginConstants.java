/*
 * Holds view-state constants and two helpers that inspect the WebView behind a HyView. One returns
 * the page's current URL. The other decides whether the loaded page lies outside the configured
 * allowed host. Views that are not WebHyView, or have no WebView, give null and false
 * respectively.
 */
package com.evtedex.libs.hyplugin;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.hyInterface.WebHyView;

import java.net.URI;

public class HyPluginConstants {
    public static final int VIEW_STATE_START = 2;
    public static final int VIEW_STATE_STOP = 3;

    public static String getWebLoadedUrl(HyView view) {
        if (view instanceof WebHyView) {
            final WebView webView = ((WebHyView) view).getWebView();
            if (webView != null) {
                return webView.getUrl();
            }
        }
        return null;
    }

    public static boolean isHostUnsafety(HyView view) {
        if (view instanceof WebHyView) {
            final WebView webView = ((WebHyView) view).getWebView();
            if (webView == null) return false;
            String loadUrl = webView.getUrl();
            // Order matters here: a missing URL counts as unsafe, bundled asset pages pass, and
            // any URL not starting with "https" is unsafe before any host comparison is made.
            if (loadUrl == null) return true;
            else if (loadUrl.startsWith("file:///android_asset")) return false;
            else if (!loadUrl.startsWith("https")) return true;
            String allowUrl = BbEnv.urlConfig().host();
            boolean result;
            try {
                URI loadUri = URI.create(loadUrl);
                URI allowUri = URI.create(allowUrl);

                // Only the host parts are compared, so the path and query of the loaded page do
                // not affect the result.
                result = !TextUtils.equals(loadUri.getHost(), allowUri.getHost());
            } catch (NullPointerException | IllegalArgumentException e) {
                LogMonitorUtil.recordPluginErrorOops("exception", loadUrl, allowUrl, e.getMessage());
                return true;
            }

            return result;
        }
        return false;
    }
}
