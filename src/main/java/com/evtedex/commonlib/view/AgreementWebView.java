/*
 * Shows agreement pages in a WebView that every constructor configures the same way, and reports
 * page progress to a caller-supplied AgreementWebRefresh. loadWebUrl and loadWebUrlWithCookie
 * store the URL and callback, then call the overridden loadUrl. That method may append a parameter
 * and always passes the URL through HyDataUtil.addHostAndParame before the real load. The page
 * client and chrome client call back into this view, which forwards start, finish and title events
 * to the callback; events before a callback is set are dropped. The cookie variant first syncs
 * cookies and builds a header map, which it then sends with the request.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.WebViewCookieManager;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.webview.OnePageWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 协议页面WebView
 */
public class AgreementWebView extends WebView {

    /**
     * Last URL given to either load method; only the cookie variant reads it back.
     */
    private String pageUrl;
    /**
     * Extra request headers; null until syncCookies first runs, and each sync replaces the map.
     */
    private Map headers;
    // 上报native错误
    private boolean reportNativeError = false;

    /**
     * Set only by the two load methods; every hook null-checks it, so loading and title events
     * before the first load call go nowhere.
     */
    private AgreementWebRefresh refreshCallback;

    /**
     * Exposed to page script under the name injectedObject; toString is its one script-callable
     * method and returns that same name.
     */
    static class JsInjectedObject {
        @Override
        @JavascriptInterface
        @NonNull
        public String toString() {
            return "injectedObject";
        }

        public JsInjectedObject() {
        }
    }

    /**
     * Turns page lifecycle events into callback calls: a page start shows loading, and a finished
     * page pushes its title and hides loading.
     */
    class AgreementPageClient extends OnePageWebViewClient {


        public AgreementPageClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is read only after the page finishes; empty titles are skipped, so the
            // previous title stays.
            setPageTitle(view.getTitle());
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading2();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(AgreementWebView.this.getContext(), failingUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        // May run twice for one page, once from progress 100 and once from onPageFinished, so
        // dismissLoading can see repeated calls.
        if (refreshCallback != null) {
            refreshCallback.dismissLoading();
        }
    }


    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Intermediate progress values are ignored; only a full load hides the indicator.
            if (newProgress == 100) {
                hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public AgreementWebView(Context context) {
        super(context);
        initSettings();
    }

    public AgreementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public AgreementWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        // Read once per construction, default false; it decides the software layer here and the
        // extra URL parameter in loadUrl, and later preference changes do not reach an existing
        // view.
        reportNativeError = SPUtility.getBooleanWithDefault("report_native_error", false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSaveFormData(false);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        if (reportNativeError) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.addJavascriptInterface(new AgreementWebView.JsInjectedObject(), "injectedObject");
        // The client takes its title from the agreement string resource before it is attached.
        OnePageWebViewClient client = new AgreementPageClient(this);
        // 设置标题
        client.setTitle(getContext().getString(R.string.agreement_agree));
        setWebViewClient(client);
        setWebChromeClient(new ProgressChromeClient());
    }


    /**
     * 展示loading
     */
    private void showLoading2() {
        if (refreshCallback != null) {
            refreshCallback.showLoading();
        }
    }

    private String addHostAndParam(String url) {
        return HyDataUtil.addHostAndParame(url);
    }

    @Override
    public void loadUrl(String url) {
        // url must be non-null because startsWith is called on it; only non-file URLs can get the
        // extra parameter, but every URL goes through addHostAndParam.
        if (!url.startsWith("file")) {
            if (reportNativeError) {
                url = HyDataUtil.addUrlParam(url, "_hw", "0");
            }
        }
        url = addHostAndParam(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, @NonNull Map<String, String> additionalHttpHeaders) {
        // Same rewriting as the single-argument overload, so both load paths produce the same URL.
        if (!url.startsWith("file")) {
            if (reportNativeError) {
                url = HyDataUtil.addUrlParam(url, "_hw", "0");
            }
        }
        url = addHostAndParam(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void loadWebUrl(@NonNull String pageUrl, AgreementWebRefresh callback) {
        this.pageUrl = pageUrl;
        this.refreshCallback = callback;
        // The hook is told about the URL as given, before loadUrl rewrites it.
        JSHookAop.loadUrl(this, pageUrl);
        loadUrl(pageUrl);
    }


    public void loadWebUrlWithCookie(@NonNull String pageUrl, AgreementWebRefresh callback) {
        this.pageUrl = pageUrl;
        this.refreshCallback = callback;
        // Must run before the check below, since it is what fills headers.
        syncCookies(this.getContext(), this.pageUrl);
        if (headers != null && !headers.isEmpty()) {
            JSHookAop.loadUrl(this, this.pageUrl, headers);
            loadUrl(this.pageUrl, headers);
        } else {
            JSHookAop.loadUrl(this, this.pageUrl);
            loadUrl(this.pageUrl);
        }
    }

    private void syncCookies(Context context, String url) {
        // A fresh map on each call, carrying the device locale code as Accept-Language.
        Map<String, String> headers = new HashMap();
        headers.put("Accept-Language", ViewUtil.getLocalCode());
        this.headers = headers;
        WebViewCookieManager.synCookieWithAppHost(this, url);
    }

    /**
     * 更新页面标题
     *
     * @param title title
     */
    private void setPageTitle(String title) {
        // Skips the update when there is no callback or the title is null or empty.
        if (refreshCallback != null && !TextUtils.isEmpty(title)) {
            refreshCallback.updateTitle(title);
        }
    }

    /**
     * Implemented by the host: showLoading on page start, dismissLoading on full progress or page
     * finish, and updateTitle with non-empty titles only.
     */
    public interface AgreementWebRefresh {
        void showLoading();

        void dismissLoading();

        void updateTitle(String title);
    }
}
