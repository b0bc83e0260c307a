/*
 * Hosts a hybrid page in a WebView and carries JSON messages both ways between the page and native
 * plugins. Page messages arrive through NativeBridge.postMessage and are handled on the main
 * thread by handleJsMessage. That method either completes a pending native callback or finds a
 * plugin whose answer is sent back. Native calls go out through sendMessage and dispatchToJs as a
 * script that calls window.HyBridge._dispatch. The web clients set in init keep currentStatus and
 * the loading and retry views in step with page loads, and forward title, progress and history
 * events to the HyTitleCallBack.
 */
package com.evtedex.lib.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.R;
import com.evtedex.lib.hybrid.client.HyWebViewClient;
import com.evtedex.lib.hybrid.view.HyTopTipPopup;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.WebHyView;
import com.evtedex.libs.hyplugin.plugin.HyGlobalPluginManager;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid page view: a WebView whose page talks to the native plugins through window.HyBridge.
 * A page message names a plugin; the global plugins and the ones added with addViewPlugin answer
 * it, and the answer goes back to the page's callback. Native code calls the page's handlers with
 * callJsPlugin.
 */
public class HyWebView extends FrameLayout implements WebHyView {

    /**
     * Load states read through getCurrentStatus.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_FINISHED = 3;

    /**
     * Removes iframes from other hosts that an operator or a proxy put into the page.
     */
    private static final String NO_AD_JS = "(function(){var frames=document.getElementsByTagName('iframe');"
            + "for(var i=frames.length-1;i>=0;i--){var f=frames[i];"
            + "if(f.src&&f.src.indexOf(location.protocol+'//'+location.host)!==0){f.parentNode.removeChild(f);}}})();";

    /**
     * 页面回调：标题、进度、加载完成
     */
    public interface HyTitleCallBack {
        int getViewState();

        String getNativeTitle();

        void setTitle(String title);

        void setTitleView(JSONObject titleInfo);

        void setSideSlip(boolean enableSideSlip);

        void changeCloseIcon();

        void onProgressChanged(WebView view, int newProgress);

        void onPageFinished(WebView view, String url);

        void notifyLeftExit();
    }

    private ScrollConflictWebView webView;
    private View loadingView;
    private View retryView;

    private HyTitleCallBack hyTitleCallBack;
    /**
     * Searched after the global plugins, so a view plugin overrides a global one with the same
     * name; null plugins are never added.
     */
    private final List<HyPlugin> viewPlugins = new ArrayList<>();
    private HyPlugin defaultPlugin;
    /**
     * Holds native callbacks waiting for the page's answer, keyed by callbackId. An entry is
     * removed when its answer arrives or when onDestroy clears the map. It is concurrent because
     * sendMessage may run on any thread while answers are handled on the main thread.
     */
    private final Map<String, HyResponseCallBack> responseCallbacks = new ConcurrentHashMap<>();
    /**
     * Only incremented under the responseCallbacks lock, so ids stay unique: native_cb_1,
     * native_cb_2, and so on.
     */
    private int callbackSeq;
    /**
     * Runs bridge work on the main thread; onDestroy empties its queue so no queued script or
     * message runs after teardown.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Goes to LOADING in onPageStarted, to ERROR on a main-frame error, and to FINISHED in
     * onPageFinished unless an error came first.
     */
    private int currentStatus = STATUS_IDLE;
    private boolean hyActivityPage;
    private Map<String, String> accessToken;
    private boolean noAdJs;
    private JSONObject webInitData;
    private CompositeDisposable compositeDisposable;
    private HyTopTipPopup topTipPopup;
    private Map<String, Object> objectMap;

    public HyWebView(Context context) {
        super(context);
        init(context);
    }

    public HyWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HyWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Layout holding the web view (hy_view_web_view), the loading view (hy_view_loading) and the
     * retry view (hy_view_retry).
     */
    protected int getContentViewId() {
        return R.layout.layout_hy_view_content;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        // The layout is attached to this view. A layout given by getContentViewId must have
        // hy_view_web_view, because webView is used without a null check; the loading and retry
        // views may be missing.
        LayoutInflater.from(context).inflate(getContentViewId(), this, true);
        webView = findViewById(R.id.hy_view_web_view);
        loadingView = findViewById(R.id.hy_view_loading);
        retryView = findViewById(R.id.hy_view_retry);
        if (retryView != null) {
            // A retry shows the loading view again and reloads. onPageStarted then moves the
            // status out of ERROR, so the reload can still finish normally.
            retryView.setOnClickListener(v -> {
                showLoading();
                webView.reload();
            });
        }
        compositeDisposable = NetWorkService.newCompositeDisposable();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Registered before any page loads, so the page can call postMessage under
        // HyWebViewClient.NATIVE_INTERFACE_NAME from its first script.
        webView.addJavascriptInterface(new NativeBridge(), HyWebViewClient.NATIVE_INTERFACE_NAME);
        webView.setWebViewClient(new HyWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Starting a new load clears an earlier ERROR; without this a successful reload
                // would leave the retry view on screen.
                currentStatus = STATUS_LOADING;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A main-frame error reported before the finish keeps the retry view visible and
                // the status at ERROR.
                if (currentStatus != STATUS_ERROR) {
                    currentStatus = STATUS_FINISHED;
                    dismissLoading();
                    // A host may keep the page hidden until it has loaded (the stock detail's tabs).
                    webView.setVisibility(View.VISIBLE);
                }
                // The iframe cleanup runs on every finished load once initNoAdJs was called, error
                // pages included.
                if (noAdJs) {
                    view.evaluateJavascript(NO_AD_JS, null);
                }
                if (hyTitleCallBack != null) {
                    hyTitleCallBack.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in subresources such as images or scripts are ignored; only a failed main
                // document shows the retry view.
                if (request.isForMainFrame()) {
                    currentStatus = STATUS_ERROR;
                    showRetry();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (hyTitleCallBack != null) {
                    // Called on every history change, so the host can update its exit or close
                    // control as the page navigates.
                    hyTitleCallBack.notifyLeftExit();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (hyTitleCallBack != null) {
                    hyTitleCallBack.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The native title, when there is one, wins over the page's.
                if (hyTitleCallBack != null && TextUtils.isEmpty(hyTitleCallBack.getNativeTitle())) {
                    hyTitleCallBack.setTitle(title);
                }
            }
        });
    }

    @Override
    public ScrollConflictWebView getWebView() {
        return webView;
    }

    public void setHyTitleCallBack(HyTitleCallBack hyTitleCallBack) {
        this.hyTitleCallBack = hyTitleCallBack;
    }

    /**
     * One of STATUS_IDLE, STATUS_LOADING, STATUS_ERROR, STATUS_FINISHED.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setHyActivityPage(boolean hyActivityPage) {
        this.hyActivityPage = hyActivityPage;
    }

    /**
     * Extra request headers sent with every loadUrl.
     */
    public void setAccessToken(Map accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * From now on every loaded page is cleared of iframes from other hosts.
     */
    public void initNoAdJs() {
        noAdJs = true;
    }

    @Override
    public void loadUrl(String url) {
        // An empty or null url loads nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The headers are used only when at least one is set; otherwise a plain load is done.
        if (accessToken != null && !accessToken.isEmpty()) {
            webView.loadUrl(url, accessToken);
        } else {
            webView.loadUrl(url);
        }
    }

    public void onDestroy() {
        dismissTopTips();
        mainHandler.removeCallbacksAndMessages(null);
        // Callbacks still waiting are dropped without being called.
        responseCallbacks.clear();
        NetWorkService.recycleCompositeDisposable(compositeDisposable);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        webView.stopLoading();
        webView.removeJavascriptInterface(HyWebViewClient.NATIVE_INTERFACE_NAME);
        webView.setWebChromeClient(null);
        // The web view is taken out of the layout before destroy, and it cannot be used after
        // this.
        removeView(webView);
        webView.destroy();
    }

    // ------------------------------------------------------------ bridge

    @Override
    public void setDefaultPlugin(HyPlugin plugin) {
        this.defaultPlugin = plugin;
    }

    @Override
    public void addViewPlugin(HyPlugin plugin) {
        if (plugin != null) {
            viewPlugins.add(plugin);
        }
    }

    @Override
    public void callJsPlugin(String pluginName) {
        callJsPlugin(pluginName, null, null);
    }

    @Override
    public void callJsPlugin(String pluginName, Object data) {
        callJsPlugin(pluginName, data, null);
    }

    /**
     * A JSONObject goes to the page as {"Data": data}; other values go as they are.
     */
    @Override
    public void callJsPlugin(String pluginName, Object data, HyResponseCallBack callBack) {
        // For example, callJsPlugin("X", {"a":1}) sends
        // {"handlerName":"X","data":{"Data":{"a":1}}}, while a String or null data is put in
        // unchanged or left out.
        sendMessage(pluginName, data instanceof JSONObject ? wrapData((JSONObject) data) : data, callBack);
    }

    @Override
    public void sendToJsMessage(Object data, HyResponseCallBack callBack) {
        sendMessage(null, data, callBack);
    }

    private JSONObject wrapData(JSONObject data) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * Each key is added only when its value is non-null, so sendToJsMessage produces a message
     * with no handlerName. The callback is registered before dispatch so that an early answer can
     * find it.
     */
    private void sendMessage(String handlerName, Object data, HyResponseCallBack callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    callbackId = "native_cb_" + (++callbackSeq);
                }
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        dispatchToJs(message);
    }

    private void dispatchToJs(JSONObject message) {
        // JSONObject.quote turns the message into a JavaScript string literal. The guard makes the
        // call do nothing when the page has no window.HyBridge; the callback then stays registered
        // until onDestroy.
        final String script = "window.HyBridge&&window.HyBridge._dispatch(" + JSONObject.quote(message.toString()) + ");";
        // WebView scripts must run on the main thread. The null check covers a view whose web view
        // was never found.
        runOnMainThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * A message from the page: either the answer to a native call (responseId) or a plugin call
     * (handlerName, data, callbackId). A call without a name goes to the default plugin.
     */
    void handleJsMessage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A message with a non-empty responseId answers an earlier native call. Its callback is
        // removed, so a second answer with the same id is ignored, and a missing responseData
        // reaches the callback as null.
        String responseId = message.optString("responseId", null);
        if (!TextUtils.isEmpty(responseId)) {
            HyResponseCallBack callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.callback(message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // The plugin's answer goes back as {"responseId": callbackId, "responseData": answer}.
        // When the page sent no callbackId the answer is dropped.
        HyResponseCallBack responseCallBack = response -> {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject reply = new JSONObject();
            try {
                reply.put("responseId", callbackId);
                reply.put("responseData", response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchToJs(reply);
        };
        String handlerName = message.optString("handlerName", null);
        HyPlugin plugin = TextUtils.isEmpty(handlerName) ? defaultPlugin : findPlugin(handlerName);
        if (plugin == null) {
            // An unknown handler name, or a missing name with no default plugin, is answered with
            // the failure data.
            responseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        Object data = message.opt("data");
        // A JSON null for data reaches the plugin as a Java null.
        plugin.handlerRequest(data == JSONObject.NULL ? null : data, responseCallBack, this);
    }

    /**
     * The view's own plugins win over global ones of the same name; among equals the last added
     * wins.
     */
    private HyPlugin findPlugin(String name) {
        List<HyPlugin> plugins = getAllPluginList();
        for (int i = plugins.size() - 1; i >= 0; i--) {
            HyPlugin plugin = plugins.get(i);
            if (name.equals(plugin.getPluginName())) {
                return plugin;
            }
        }
        return null;
    }

    private class NativeBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            // Methods marked with JavascriptInterface run on a WebView background thread, so the
            // message is moved to the main thread before plugins or views are touched.
            runOnMainThread(() -> handleJsMessage(json));
        }
    }

    // ------------------------------------------------------------ HyView

    @Override
    public List<HyPlugin> getAllPluginList() {
        // The order matters: the global plugins come first and the view plugins last, and
        // findPlugin relies on this when it searches backwards.
        List<HyPlugin> plugins = new ArrayList<>(HyGlobalPluginManager.getIns().getGlobalPlugins());
        plugins.addAll(viewPlugins);
        return plugins;
    }

    @Override
    public int getViewState() {
        return hyTitleCallBack != null ? hyTitleCallBack.getViewState() : 3;
    }

    @Override
    public void setSideSlip(boolean enableSideSlip) {
        if (hyTitleCallBack != null) {
            hyTitleCallBack.setSideSlip(enableSideSlip);
        }
    }

    @Override
    public void changeCloseIcon() {
        if (hyTitleCallBack != null) {
            hyTitleCallBack.changeCloseIcon();
        }
    }

    @Override
    public void setTitleView(JSONObject titleInfo) {
        if (hyTitleCallBack != null) {
            hyTitleCallBack.setTitleView(titleInfo);
        }
    }

    @Override
    public void setWebInitData(JSONObject initData) {
        this.webInitData = initData;
    }

    @Override
    public JSONObject getHybridInitData() {
        return webInitData;
    }

    @Override
    public boolean isHyActivityPage() {
        return hyActivityPage;
    }

    @Override
    public void showTopTips(JSONObject tipsData) {
        // A null tipsData changes nothing. An empty or missing "message" hides any tip shown.
        if (tipsData == null) {
            return;
        }
        if (TextUtils.isEmpty(tipsData.optString("message"))) {
            dismissTopTips();
            return;
        }
        // One popup is created and then reused with new data; it is shown again only when it is
        // not already on screen.
        if (topTipPopup == null) {
            topTipPopup = new HyTopTipPopup(getContext(), tipsData);
        } else {
            topTipPopup.setData(tipsData);
        }
        if (!topTipPopup.isShowing()) {
            // The popup is placed at this view's top in window coordinates. A view whose top is
            // 120 px down in its window gets a popup 120 px from the top.
            int[] location = new int[2];
            getLocationInWindow(location);
            topTipPopup.showAtLocation(this, Gravity.TOP, 0, location[1]);
        }
    }

    @Override
    public void dismissTopTips() {
        if (topTipPopup != null && topTipPopup.isShowing()) {
            topTipPopup.dismiss();
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public void showLoading() {
        setVisible(loadingView, true);
        setVisible(retryView, false);
    }

    @Override
    public void dismissLoading() {
        setVisible(loadingView, false);
        setVisible(retryView, false);
    }

    @Override
    public void showRetry() {
        setVisible(loadingView, false);
        setVisible(retryView, true);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void openNewWebView(Bundle args) {
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, args);
    }

    @Override
    public void openNewFlutter(Bundle args) {
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_FLUTTER_BASE, args);
    }

    /**
     * Created on first use and concurrent, so plugins on different threads can share values under
     * string keys.
     */
    private Map<String, Object> getObjectMap() {
        if (objectMap == null) {
            objectMap = new ConcurrentHashMap<>();
        }
        return objectMap;
    }

    @Override
    public void saveObject(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so saving a null throws
        // NullPointerException.
        getObjectMap().put(key, value);
    }

    @Override
    public <T> T getObject(String key) {
        // The cast is unchecked: a stored value of another type fails with ClassCastException
        // where the caller uses the result. An unknown key returns null.
        return (T) getObjectMap().get(key);
    }

    @Override
    public <T> T putIfAbsent(String key, T value) {
        // A key that already has a value keeps it, and that value is returned. Otherwise the new
        // value is stored and returned.
        Object old = getObjectMap().get(key);
        if (old != null) {
            return (T) old;
        }
        saveObject(key, value);
        return value;
    }
}
