/*
 * Renders a WelfareDetail description inside an HTML template read from the asset
 * WelfareTemplateForAPP.html and shows it in a WebView. onActivityCreated binds the views, takes
 * the detail from the arguments, reads the template, configures the WebView, and then fills and
 * loads the page. updata repeats the read-and-fill steps for a new detail. The template is filled
 * by plain text replacement of the {%Theme%} and {%Content%} placeholders, so each fill must start
 * from a freshly read copy.
 */
package com.evtedex.anno.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.utils.FileUtil;
import com.orhanobut.logger.LoggerOrhanobut;

/**
 * A simple {@link Fragment} subclass.
 */
public class WelfareExplainFragment extends BaseFragment {


    private WebView webView;
    /**
     * Rewritten in place by replaceTheme and replaceContent, so after one fill it no longer
     * contains the placeholders.
     */
    private String htmlTemplate;
    private WelfareDetail detail;
    private String content;
    private ProgressBar progressBar;

    public WelfareExplainFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_welfareexplain, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadArguments();
        doNothing();
        initValue();
        initWebView();
        initData();
    }

    private void doNothing() {

    }

    private void initView() {
        webView = contentView.findViewById(R.id.webView_details);
        progressBar = contentView.findViewById(R.id.loadingView);
    }

    private void loadArguments() {
        if (getArguments() != null) {
            // Stays null when the key i1 is missing, and initData then loads the template without
            // content.
            detail = (WelfareDetail) getArguments().getSerializable("i1");
        }
    }

    /**
     * Requires onActivityCreated to have run, since webView and progressBar are bound there;
     * re-reading the template through initValue restores the placeholders that the previous fill
     * consumed.
     */
    public void updata(WelfareDetail detail) {
        this.detail = detail;
        webView.removeAllViews();
        initValue();
        initData();
    }

    private void initValue() {
        htmlTemplate = getHtmlTemplate();
    }

    public void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Lets JavaScript in the page reach a Java object under the name injectedObject, whose
        // only annotated method is toString.
        webView.addJavascriptInterface(new JsObject(), "injectedObject");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }


    private void initData() {
        replaceTheme();
        // A null detail or an empty description loads the template with only the theme filled,
        // leaving the content placeholder in the page as text.
        if (detail == null || TextUtils.isEmpty(detail.description)) {
            loadWebStringData(htmlTemplate);
        } else {
            // The bar is hidden again by loadWebStringData within this same synchronous call
            // chain, before the page finishes loading.
            progressBar.setVisibility(View.VISIBLE);
            initDate();
        }
    }

    //fill HTML with theme to make this HTML page match APP theme
    private void replaceTheme() {
        // A template containing {%Theme%} ends up containing light instead; light is the only
        // theme value this code uses.
        htmlTemplate = htmlTemplate.replace("{%Theme%}", "light");
    }

    private void initDate() {
        content = detail.description;
        replaceContent();
        setResutlData();
    }

    private void replaceContent() {
        if (htmlTemplate == null || detail == null || content == null) {
            return;
        } else {
            htmlTemplate = htmlTemplate.replace("{%Content%}", content);
        }
    }

    private void setResutlData() {
        loadWebStringData(htmlTemplate);
    }


    public void loadWebStringData(String htmlTemplate) {
        LoggerOrhanobut.d(htmlTemplate);
        progressBar.setVisibility(View.GONE);
        // With a null base URL, the WebView uses about:blank as the page's base.
        webView.loadDataWithBaseURL(null, htmlTemplate, "text/html", "UTF-8", null);
    }

    public String getHtmlTemplate() {
        return FileUtil.readAssets(mContext, "WelfareTemplateForAPP.html");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class JsObject {
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }
}
