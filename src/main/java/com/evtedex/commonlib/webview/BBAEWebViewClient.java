/*
 * Sorts links clicked in a WebView: app-scheme, PDF, "type=html" and e-mail links go to other
 * screens, and other links load in place but may be probed first. shouldOverrideUrlLoading records
 * such links in mOverrideUrls, and addOriginUrl records the start page there.
 * shouldInterceptRequest then removes each recorded URL, sends a HEAD request and opens a PDF
 * viewer when the reply's Content-Type is PDF. mTitle is the title of the screens opened.
 */
package com.evtedex.commonlib.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.utils.ActivityUtil;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据链接的文件类型处理：PDF 使用 PDF 界面打开，html 等交给 WebView 内核处理，
 * 其他链接在请求时先发送 HEAD 请求判断 MIME 类型。
 */
@Deprecated
public class BBAEWebViewClient extends WebViewClient {
    public BBAEWebViewClient(WebView webView) {
        mWebView = webView;
        // Synchronized because the UI thread adds to this set while WebView's network thread
        // removes from it.
        mOverrideUrls = Collections.synchronizedSet(new HashSet<>());
    }

    // 忽略文件类型
    protected final String[] mIgnoredFileType = {
            ".html", ".htm", ".php"
    };

    protected final WebView mWebView;

    // 需要在请求时检查类型的链接
    protected final Set<String> mOverrideUrls;

    // 页面地址
    protected String mOriginUrl;

    protected String mTitle;

    private void openPdf(String url, boolean finish) {
        Context context = mWebView.getContext();
        final String title = mTitle;
        IntentUtils.viewPDF(title,url,mWebView.getContext());
    }

    public BBAEWebViewClient addOriginUrl(String originUrl) {
        mOriginUrl = originUrl;
        mOverrideUrls.add(originUrl);
        return this;
    }

    /**
     * Returns true only for a PDF content type. For the origin page the viewer opens after 800 ms
     * and the hosting activity is finished; any other PDF link opens at once and the page stays.
     */
    protected boolean handleUrlByContentType(String url, String contentType) {
        if (contentType.contains("application/pdf")) {
            if (TextUtils.equals(url, mOriginUrl)) {
                mWebView.postDelayed(() -> {
                    openPdf(url, true);
                    ActivityUtil.finish(mWebView.getContext());
                }, 800);
            } else {
                openPdf(url, false);
            }
            return true;
        }
        // 这里不对text/html做额外处理，让WebView内核自己处理
        return false;
    }

    public BBAEWebViewClient setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // remove makes the probe one-shot: a URL is checked only on the first request after it was
        // recorded, so later requests for the same URL skip the HEAD call.
        if (mOverrideUrls.remove(url)) {
            // 先发送一个HEAD请求，根据Content-Type处理（见handleUrlByContentType）
            try {
                // OkHttp's builder throws IllegalArgumentException for URLs it cannot parse, such
                // as custom schemes, and the outer catch logs it before falling back.
                final Request request = new Request.Builder().head().url(url).build();
                final OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(15);
                final Call call = okHttpClient.newCall(request);
                final Response response;
                try {
                    // Network failures skip the probe and let WebView load the URL normally.
                    response = call.execute();
                } catch (IOException e) {
                     return super.shouldInterceptRequest(view, url);
                }
                try (response){
                    // A missing header becomes "", so contains() never sees null.
                    final String contentType = NullPointerHandler.get(response.header("Content-Type", null), "");
                    if (handleUrlByContentType(url, contentType)) {
                        return null;
                    }
                }
            } catch (IllegalArgumentException e) {
                L.ti("BBAEWebViewClient", "shouldInterceptRequest: ", "IllegalArgumentException", "url=" + url);
                return super.shouldInterceptRequest(view, url);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (BbEnv.isMyScheme(url)) {
            mWebView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        // Checked after the app scheme, so ".../doc.PDF" or any URL containing "type=pdf" opens
        // the PDF viewer instead of loading in place.
        if (url.toLowerCase(Locale.ROOT).endsWith(".pdf") || StringUtil.containsAny(url, "type=pdf")) {
            openPdf(url, false);
            return true;
        }
        if (StringUtil.containsAny(url, "type=html")) {
            final String title = mTitle;
            IntentUtils.toWebView(title, url, mWebView.getContext());
            return true;
        }
        if (AuthUtility.isEmail(url) || url.startsWith("mailto:")) {
            IntentUtils.toMail(url.trim(), mWebView.getContext());
            return true;
        }
        // 忽略的文件类型直接交给WebView，其余链接在请求时检查类型
        if (StringUtil.endWith(url, mIgnoredFileType)) {
            L.td("BBAEWebViewClient", "ignored url: " + url);
        } else {
            mOverrideUrls.add(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
