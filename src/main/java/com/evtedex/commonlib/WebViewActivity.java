/*
 * Activity that shows a web page whose address arrives in the launching intent, and finishes at
 * once when that address is empty or starts with "file". onCreate reads the intent and
 * preferences, configures the WebView, syncs cookies and builds an Accept-Language header, then
 * loads the page. It then requests a script for that URL from a network API. The script runs only
 * once the page has finished loading and the response has arrived, in either order, through
 * runInjectedScript. Back presses and the title bar's left button step back through web history
 * before finishing, and setupCloseButton can swap that button for a close action.
 */
package com.evtedex.commonlib;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.WebViewCookieManager;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.webview.BBAEWebViewClient;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("all")
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    /**
     * Read and normalized in initView; loadPage may append _hw=0 when native error reporting is
     * on.
     */
    private String url;
    private PageWebViewClient webClient;
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String LEFT_Type = "leftType";
    public static final String RIGHT_TEXT = "rightText";

    /**
     * Created by syncCookies before the load; stays null if the URL is empty, and loadPage passes
     * it to loadUrl only when it is non-empty.
     */
    private Map extraHeaders;
    /**
     * This field and pageLoaded gate runInjectedScript. Both the network response and
     * onPageFinished call it, and it runs the script only once both are present. Because
     * pageLoaded stays true, each later page finish runs the script again.
     */
    private String injectedScript;
    private boolean pageLoaded;

    //默认不开启错误上报, 需要通过 report_native_error 配置
    private boolean reportNativeError = false;

    /**
     * Shared by back presses and the title bar's left button, so the activity finishes only from
     * the first page in history.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void fetchInjectedScript() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Skips URLs that start with DeURLConstant.JMSHost minus its last character.
        if (url.startsWith(DeURLConstant.JMSHost.substring(0, DeURLConstant.JMSHost.length() - 1))) {
            return;
        }
        // The response body text from the inject call, made with the page URL, becomes the script.
        Call<ResponseBody> call = ApiWrapper.getInstance().getNetWorkApi_String()
                .inject(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // A null body or read error is caught and printed, leaving injectedScript
                    // unset so no script runs.
                    injectedScript = response.body().string();
                    runInjectedScript();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed request likewise leaves injectedScript unset.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    private void initView() {
        // Read before loadPage, which uses it to pick software layer rendering and to add the _hw
        // parameter.
        reportNativeError = SPUtility.getBooleanWithDefault("report_native_error", false);
        // onPause dismisses this dialog, so it must exist before the first pause.
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        webView = findViewById(R.id.webView);
        TextView tx = findViewById(R.id.tx);
        url = getIntent().getStringExtra(WebViewActivity.URL);
        if (url != null) {
            url = StringUtil.nullSpaceStr(url);
        }
        // Keeps the text view tx visible for empty or file URLs, which loadPage then rejects;
        // otherwise only the WebView shows.
        if (StringUtil.isEmpty(url) || url.startsWith("file")) {
            webView.setVisibility(View.GONE);
        } else {
            tx.setVisibility(View.GONE);

        }
    }

    /**
     * 显示网页
     *
     * @return 是否开始加载网页
     */
    private boolean loadPage() {
        // The same validity test as initView; returning false makes onCreate finish the activity.
        if (!StringUtil.isEmpty(url) && !url.startsWith("file")) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            if (reportNativeError) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // Exposes a JsBridge instance to page scripts under the global name injectedObject.
            webView.addJavascriptInterface(new JsBridge(), "injectedObject");

            // Created before the load so addOriginUrl can record the starting URL and setTitleBar
            // can later pass it the title.
            webClient = new PageWebViewClient(webView);
            webView.setWebViewClient(webClient);
            // 设置进度在网页头部
            webView.setWebChromeClient(new ProgressChromeClient());
            //同步cookie
            loadUrlWithHeaders();
            // The cookie sync just above has already run, so cookies and extraHeaders are ready
            // before either loadUrl below.
            mTitleBar.showProgress();
            if (!url.startsWith("file")) {
                if (reportNativeError) {
                    url = HyDataUtil.addUrlParam(url, "_hw", "0");
                }
            }
            // Recorded after any _hw parameter is added, so the client holds the exact URL that is
            // loaded.
            webClient.addOriginUrl(url);
            // The header map holds Accept-Language after syncCookies. Each branch passes the same
            // arguments to JSHookAop.loadUrl and then to webView.loadUrl.
            if(extraHeaders!=null && extraHeaders.size()>0){
                JSHookAop.loadUrl(webView, url,extraHeaders);
                webView.loadUrl(url,extraHeaders);
            }else {
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            }

            LoggerOrhanobut.i(webView.getSettings().getUserAgentString());
            return true;
        }
        return false;
    }

    /**
     * Its only JavaScript-callable method is toString, which returns the same name the object is
     * registered under.
     */
    class JsBridge {
        @JavascriptInterface
        @Override
        public String toString() {
            return "injectedObject";
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the title bar progress at 100; onPageFinished also hides it, whichever comes
            // first.
            if (newProgress == 100) {
                mTitleBar.dismissProgress();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class PageWebViewClient extends BBAEWebViewClient {
        public PageWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mTitleBar.dismissProgress();
            // A non-empty document title replaces the title set from the intent.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setCenterTitleView(title);
                setTitle(title);
            }
            // History may exist now, so the close-button check runs again before the script gate
            // opens.
            setupCloseButton();
            pageLoaded = true;
            runInjectedScript();


        }

        @Override
        public void onPageStarted(WebView view, String sUrl, Bitmap favicon) {
            super.onPageStarted(view, sUrl, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the failing URL, error code and description joined by "/" in a short toast.
            Toast.makeText(WebViewActivity.this, failingUrl + "/" + errorCode + "/" + description, Toast.LENGTH_SHORT).show();
        }
    }

    private void runInjectedScript() {
        if (!pageLoaded) {
            return;
        }

        if (TextUtils.isEmpty(injectedScript)) {
            return;
        }
        // Posting to the main looper puts evaluation on the UI thread whichever thread calls this,
        // after the current callback returns; the evaluation result is ignored.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null)
                            webView.evaluateJavascript(injectedScript, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                    }
                });
    }

    private void loadUrlWithHeaders() {

        // Only prepares the header map and cookies; the page is loaded afterwards in loadPage.
        syncCookies(url);
    }

    private void setupCloseButton() {
        // Acts only when the WebView can go back and the title bar's second left image is hidden.
        // It then shows a close icon, the white-style variant when the isWhiteStyle preference is
        // set, whose click finishes the activity instead of stepping back.
        if (webView.canGoBack())
            if (mTitleBar.getTitleBarLeftImage2().getVisibility() != View.VISIBLE) {
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    mTitleBar.setLeftButtonView(R.drawable.account_close_whitestyle);
                } else {
                    mTitleBar.setLeftButtonView(R.drawable.acctount_close);
                }
                mTitleBar.setLeftButtoOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onAppBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ViewUtil.checkChangeTextSize(mContext);
        initView();

        // On a rejected URL the activity finishes before fetchInjectedScript and setTitleBar run;
        // setTitleBar needs webClient, which only loadPage creates.
        if (!loadPage()) {
            finish();
            ToastUtils.debug(this, "url illegal");
            return;
        }
        fetchInjectedScript();
        String title = getIntent().getStringExtra(TITLE);
        setTitleBar(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {

                // The view is emptied, detached from its client and hidden now. destroy is posted
                // to run after the zoom controls timeout plus one second.
                webView.removeAllViews();
                webView.setWebViewClient(null);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                final long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                new Handler(Looper.getMainLooper())
                        .postDelayed(webView::destroy, zoomTimeout + 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        loadingDialog.dismiss();
        super.onPause();
    }

    /**
     * Empty hook called at the end of setTitleBar; subclasses can override it to fill the right
     * side of the title bar.
     */
    protected void setRightTitle() {

    }

    public void setTitleBar(String title) {
        // An empty or missing TITLE extra falls back to the app name, and the result is passed to
        // the web client as well.
        if (StringUtil.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        mTitleBar.setCenterTitleView(title);
        webClient.setTitle(title);
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBackOrFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Any LEFT_Type extra other than -1, the default when absent, triggers the close-button
        // check right away.
        int leftType = getIntent().getIntExtra(LEFT_Type, -1);
        if (leftType != -1) {
            setupCloseButton();
        }
        setRightTitle();
    }

    private void syncCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A fresh map is built on each call, holding only Accept-Language from
        // ViewUtil.getLocalCode; the URL is then handed to
        // WebViewCookieManager.synCookieWithAppHost with the WebView.
        extraHeaders = new HashMap();
        extraHeaders.put("Accept-Language", ViewUtil.getLocalCode());
        WebViewCookieManager.synCookieWithAppHost(webView, url);
    }
}
