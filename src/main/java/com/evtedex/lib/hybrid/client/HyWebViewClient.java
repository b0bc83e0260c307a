package com.evtedex.lib.hybrid.client;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtedex.commonlib.BbEnv;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * WebViewClient of the hybrid pages. It puts the JS side of the bridge (window.HyBridge) into
 * every loaded page, and again whenever the page asks for one of the bridge URLs registered with
 * addCustomInjectJsScheme. App-scheme links are handed to the app.
 */
public class HyWebViewClient extends WebViewClient {

    /**
     * Name of the native object the bridge script talks to.
     */
    public static final String NATIVE_INTERFACE_NAME = "HyNative";

    /**
     * JS side of the bridge. Pages call HyBridge.callNative(name, data, callback) and register
     * their own handlers with HyBridge.registerHandler(name, fn(data, reply)). Native messages
     * arrive through HyBridge._dispatch.
     */
    public static final String BRIDGE_JS = "(function(){"
            + "if(window.HyBridge){return;}"
            + "var callbacks={},handlers={},seq=0,defaultHandler=null;"
            + "function post(msg){window." + NATIVE_INTERFACE_NAME + ".postMessage(JSON.stringify(msg));}"
            + "window.HyBridge={"
            + "callNative:function(name,data,callback){var msg={handlerName:name,data:data};"
            + "if(callback){var id='js_cb_'+(++seq);callbacks[id]=callback;msg.callbackId=id;}post(msg);},"
            + "send:function(data,callback){this.callNative(null,data,callback);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "init:function(handler){defaultHandler=handler;},"
            + "_dispatch:function(message){var msg=typeof message==='string'?JSON.parse(message):message;"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var reply=null;if(msg.callbackId){var cid=msg.callbackId;reply=function(data){post({responseId:cid,responseData:data});};}"
            + "var handler=msg.handlerName?handlers[msg.handlerName]:defaultHandler;"
            + "if(handler){handler(msg.data,reply);}else if(reply){reply({Outcome:'Fail'});}}"
            + "};"
            + "var evt=document.createEvent('Events');evt.initEvent('HyBridgeReady',false,false);document.dispatchEvent(evt);"
            + "})();";

    private static final Set<String> CUSTOM_INJECT_JS_SCHEMES = new CopyOnWriteArraySet<>();

    public static void addCustomInjectJsScheme(String scheme) {
        if (scheme != null) {
            CUSTOM_INJECT_JS_SCHEMES.add(scheme);
        }
    }

    public static void clearCustomInjectJsSchemes() {
        CUSTOM_INJECT_JS_SCHEMES.clear();
    }

    public static boolean isCustomInjectJsScheme(String url) {
        if (url == null) {
            return false;
        }
        for (String scheme : CUSTOM_INJECT_JS_SCHEMES) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    protected void injectBridgeJs(WebView view) {
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        injectBridgeJs(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isCustomInjectJsScheme(url)) {
            // The page asks for the bridge; it gets the script instead of a navigation.
            injectBridgeJs(view);
            return true;
        }
        if (BbEnv.isMyScheme(url)) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
