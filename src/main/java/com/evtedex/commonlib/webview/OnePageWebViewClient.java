/*
 * Decides where each clicked link in a WebView goes. App-scheme, PDF, "type=html" and e-mail links
 * go straight to other screens, and links whose path ends in .html, .htm or .php are left to
 * WebView's default handling. Any other link gets a HEAD request off the main thread, and its
 * Content-Type or exception is posted back to the main thread and passed to the UrlHandler, which
 * is SimpleUrlHandler by default. The client is itself the ThreadFactory for the probing executor.
 */
package com.evtedex.commonlib.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class OnePageWebViewClient extends WebViewClient implements ThreadFactory {
    // 忽略文件类型
    protected final String[] mIgnoredFileType = {
            ".html", ".htm", ".php"
    };

    private final Handler mainHandler;
    private final AtomicInteger threadIndex = new AtomicInteger(0);
    private final ExecutorService executor;
    private String title;
    /**
     * Read on the main thread when a probe result arrives, so a handler set after a click is the
     * one used for that click's result.
     */
    private UrlHandler urlHandler;
    private final WebView webView;

    public interface UrlHandler {
        boolean handle(String url, String contentType, Exception exception);
    }

    public OnePageWebViewClient(WebView webView) {
        this(webView, webView.getTitle(), new SimpleUrlHandler(webView));
    }

    private boolean isIgnoredFileType(final String url) {
        if(url == null)return false;
        final Uri uri = Uri.parse(url);
        if(uri == null)return false;
        final String path = uri.getPath();
        if(path == null)return false;
        final String lowerPath = path.toLowerCase(Locale.ROOT);
        for(final String suffix : mIgnoredFileType){
            if(lowerPath.endsWith(suffix))return true;
        }
        return false;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ThreadUrlHead" + threadIndex.getAndIncrement());

    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Context context = view.getContext();
        if (BbEnv.isMyScheme(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (url.toLowerCase(Locale.ROOT).endsWith(".pdf") || StringUtil.containsAny(url, "type=pdf")) {
            IntentUtils.viewPDF(title,url,context);
        } else if (StringUtil.containsAny(url, "type=html")) {
            IntentUtils.toWebView(title, url, context);
        } else if (AuthUtility.isEmail(url) || url.startsWith("mailto:")) {
            IntentUtils.toMail(url.trim(), view.getContext());
        } else if(this.isIgnoredFileType(url)){
            // Returning the superclass result lets WebView load these pages itself; every other
            // branch returns true, so the WebView does not navigate for them.
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // 后台发送HEAD请求获取Content-Type，结果交给urlHandler在主线程处理
            executor.submit(() -> {
                HttpURLConnection conn = null;
                try {
                    // getHeaderField performs the connection, and with HEAD only headers are
                    // fetched. A null type or any thrown exception is forwarded to the handler
                    // rather than handled here.
                    conn = (HttpURLConnection)new URL(url).openConnection();
                    conn.setRequestMethod("HEAD");
                    final String contentType = conn.getHeaderField("Content-Type");
                    mainHandler.post(() -> urlHandler.handle(url, contentType, null));
                }catch (Exception ex){
                    mainHandler.post(() -> urlHandler.handle(url, null, ex));
                }finally {
                    if(conn != null)conn.disconnect();
                }
            });
        }
        return true;
    }

    public OnePageWebViewClient(final WebView webView, String title, UrlHandler urlHandler) {
        this.title = title;
        this.urlHandler = urlHandler;
        this.webView = webView;
        mainHandler = new Handler(Looper.getMainLooper());
        // With no core threads and an unbounded queue, ThreadPoolExecutor starts one worker and
        // queues the rest, so probes run one at a time; the idle worker ends after 60 seconds.
        executor = new ThreadPoolExecutor(0, 16,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), this);
    }

    public static class SimpleUrlHandler implements UrlHandler {
        private final WebView webView;
        public SimpleUrlHandler(WebView webView) {
            this.webView = webView;
        }
        @Override
        public boolean handle(String url, String contentType, Exception exception) {
            // Returns false without opening anything when the probe failed or had no Content-Type.
            // Otherwise a PDF type opens the PDF viewer and every other type, HTML included, opens
            // the WebView screen, titled with the page's current title.
            if(exception != null)return false;
            if(contentType == null)return false;
            final String cnt = contentType.toLowerCase(Locale.ROOT);
            final String title = webView.getTitle();
            final Context context = webView.getContext();
            if (cnt.contains("text/html")) {
                IntentUtils.toWebView(title, url, context);
            }else if(cnt.contains("application/pdf")){
                IntentUtils.viewPDF(title,url,context);
            }else {
                IntentUtils.toWebView(title, url, context);
            }
            return true;
        }
    }
}
