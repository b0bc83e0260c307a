/*
 * Base fragment hosting a WebView that either loads a URL or renders HTML text against the
 * configured host. It shows a loading indicator until the page finishes, and an empty view instead
 * when the URL is blank or a file URL. onCreate stores the activity as context, onCreateView
 * inflates the layout and reads the report_native_error preference, and the view and WebView setup
 * methods then work on the inflated views. Navigations caught by shouldOverrideUrlLoading never
 * proceed inside this WebView.
 */
package com.evtedex.commonlib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.webview.BBAEWebViewClient;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.IOException;
import java.io.InputStream;

public class BaseWebViewFragment extends BaseFragment {
    protected Context mContext;
    protected ProgressBar loadingScrollView;
    protected TextView txt_empty;
    protected WebView webView;
    protected String url;

    protected static final String loaclFileName = "NewsTemplateForAPP.html";
    /**
     * This flag is read in onCreateView and stays false until then. When true, the WebView uses a
     * software layer and non-file URLs get an _hw=0 parameter.
     */
    private boolean reportNativeError = false;

    protected void dissMisLoadingView() {
        loadingScrollView.setVisibility(View.GONE);
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. On any
     * IOException or other Throwable, the result stays the empty string unless decoding had
     * already finished; the finally block logs the result either way.
     */
    protected String getHtmlTemplate() {
        String templateHtml = "";
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            InputStream inputStream = assetManager.open(loaclFileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            templateHtml = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (IOException e) {
            // fall back to whatever was read so far
        } catch (Throwable e) {
            // fall back to whatever was read so far
        } finally {
            LoggerOrhanobut.d("Template Html==" + templateHtml);
        }
        return templateHtml;
    }

    protected boolean hidelWebView(String url) {
        return StringUtil.isEmpty(url) || url.startsWith("file");
    }

    /**
     * Needs contentView, so it must run after onCreateView; the background colour follows the
     * isWhiteStyle preference.
     */
    protected void initView() {
        webView = contentView.findViewById(R.id.webView);
        txt_empty = contentView.findViewById(R.id.txt_empty);
        loadingScrollView = contentView.findViewById(R.id.loadingScrollView);

        if(SPUtility.getBoolean2SP("isWhiteStyle")){
            webView.setBackgroundColor(getResources().getColor(R.color.SC18));
        }else{
            webView.setBackgroundColor(getResources().getColor(R.color.SC17));
        }
    }

    protected void initWebView() {
        if (reportNativeError) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSaveFormData(false);
        //自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The bridge object exposes only toString to page scripts, under the name injectedObject.
        webView.addJavascriptInterface(new JsBridgeObject(), "injectedObject");
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    class JsBridgeObject {

        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }

    protected void loadWebStringData(String data) {
        LoggerOrhanobut.d(data);
        WebView wv = webView;
        String baseUrl = BbEnv.urlConfig().host();
        // The same arguments go to the analytics JSHookAop first, and then the WebView performs
        // the load itself; relative links resolve against the configured host.
        JSHookAop.loadDataWithBaseURL(wv, baseUrl, data, "text/html", "UTF-8", null);
        wv.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
    }

    /**
     * Requires url to be non-null, since startsWith is called on it. The url field itself is
     * rewritten when the parameter is added, and the loading view is shown before the load starts.
     */
    protected void loadWebUrl() {
        showLoadingView();
        if (!url.startsWith("file") && reportNativeError) {
            url = HyDataUtil.addUrlParam(url, "_hw", "0");
        }
        WebView wv = webView;
        String loadurl = url;
        JSHookAop.loadUrl(wv, loadurl);
        wv.loadUrl(loadurl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.webview_fragment, null);
        reportNativeError = SPUtility.getBooleanWithDefault("report_native_error", false);
        return contentView;
    }

    /**
     * The WebView is hidden, emptied and detached from its client before destroy, and all of this
     * runs before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (webView!=null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Blank or file URLs hide the WebView and show the empty text. Only other URLs get
     * initWebView, so the bridge and clients are installed only in that case.
     */
    protected void setWebViewUI() {
        if (hidelWebView(url)) {
            webView.setVisibility(View.GONE);
            showEmptyView();
        } else {
            initWebView();
        }
    }

    protected void showEmptyView() {
        txt_empty.setVisibility(View.VISIBLE);
    }

    protected void showLoadingView() {
        loadingScrollView.setVisibility(View.VISIBLE);
    }

    private class PageWebViewClient extends BBAEWebViewClient {


        public PageWebViewClient() {
            super(BaseWebViewFragment.this.webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dissMisLoadingView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dissMisLoadingView();
            Toast.makeText(mContext, failingUrl, Toast.LENGTH_SHORT).show();
        }

        /**
         * Always returns true. When the base client does not handle the URL, it is opened in a new
         * news web view titled by the fragment's title argument, which requires getArguments() to
         * be non-null.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!super.shouldOverrideUrlLoading(view, url)) {
                IntentUtils.toNewsWebView(getArguments().getString("title"), url, mContext);
                return true;
            }
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Loading is hidden either here at 100 percent or in onPageFinished, whichever comes
            // first; hiding it twice has no further effect.
            if (newProgress == 100) {
                dissMisLoadingView();
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
