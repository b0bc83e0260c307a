/*
 * Shows a welfare description as themed HTML in a WebView. An HTML template is read from assets,
 * and its theme and font placeholders are filled in. The description then goes into the content
 * placeholder, and the result is loaded with the configured host as base URL. onActivityCreated
 * fixes the order: find views, read the argument, load the template, configure the WebView,
 * render. updata repeats the template and render steps for new data.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.font.FontInjector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WelfareExplainFragment extends BaseFragment {

    private ProgressBar progressBar;
    private WebView webView;
    private String htmlContent;// html content
    private String description;// description
    /**
     * Registered under the name "injectedObject"; the only method it exposes to JavaScript is
     * toString, which returns that same name.
     */
    class JsBridge {
        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }

    private WelfareDetail welfareDetail;

    /**
     * The theme is always substituted first. Without a description the template is loaded with
     * only the theme and font filled in, and the content placeholder is left as is.
     */
    private void initData() {
        replaceTheme();
        if (welfareDetail != null && welfareDetail.description != null) {
            progressBar.setVisibility(View.VISIBLE);
            applyDescription();
            return;
        }
        loadWebStringData(htmlContent);
    }

    private void initValue() {
        // Reloaded on every render because the replacements change htmlContent, which then has no
        // placeholders left to fill.
        htmlContent = getHtmlTemplate();

    }

    private void initView() {
        webView = contentView.findViewById(R.id.webView_details);
        progressBar = contentView.findViewById(R.id.loadingView);

    }

    private void replaceContent() {
        // Needs the template, the detail and the description all present; otherwise the content
        // placeholder stays. replace changes every occurrence.
        if (htmlContent != null && welfareDetail != null
                && description != null) {
            htmlContent = htmlContent.replace("{%Content%}", description);

        }

    }

    private void replaceTheme() {
        // The theme is always "light". The font value is "Lato" only when a custom font is active,
        // and langText chooses between it and "system-ui".
        htmlContent = htmlContent.replace("{%Theme%}", "light")
                .replace("{%font%}",  ThemeCompat.langText
                (FontInjector.isFontCustom() ? "Lato" : "system-ui", "system-ui"));
    }

    private void setResutlData() {
        loadWebStringData(htmlContent);
    }

    private void readArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            // Reads the detail under key "i1"; with no arguments welfareDetail stays as it was.
            welfareDetail =  (WelfareDetail) arg.getSerializable("i1");
        }
    }

    private void initExtras() {
    }

    private void applyDescription() {
        // Falls back to an empty string, so a null description clears the placeholder.
        description = welfareDetail.description == null ? "" : welfareDetail.description;
        replaceContent();
        setResutlData();
    }

    protected String getHtmlTemplate() {
        return FileUtil.readAssets(mContext,
                "WelfareTemplateForAPP.html");
    }

    protected void initWebView() {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.addJavascriptInterface(new JsBridge(), "injectedObject");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

    }

    protected void loadWebStringData(String htmlData) {
        LoggerOrhanobut.d(htmlData);
        progressBar.setVisibility(View.GONE);
        // Relative links in the HTML resolve against the configured host.
        String baseUrl = BbEnv.urlConfig().host();
        JSHookAop.loadDataWithBaseURL(webView, baseUrl, htmlData,
                "text/html", "UTF-8", null);
        webView.loadDataWithBaseURL(baseUrl, htmlData,
                "text/html", "UTF-8", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        readArguments();
        initExtras();
        initValue();
        initWebView();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_welfareexplain,
                container, false);
        return contentView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Can only be called after onActivityCreated, because it uses webView. It reloads the template
     * so the new description replaces a fresh placeholder.
     */
    public void updata(WelfareDetail welfareDetail) {

        this.welfareDetail = welfareDetail;
        webView.removeAllViews();
        initValue();
        initData();
    }

}
