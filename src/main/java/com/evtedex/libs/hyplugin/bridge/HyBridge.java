/*
 * Declares how plugins are registered, three overloads by which script calls a named native plugin
 * with or without data and a response callback, and the reverse path that sends data to script.
 */
package com.evtedex.libs.hyplugin.bridge;

import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

/**
 * js和native之间的桥接口.
 */

public interface HyBridge {
    void setDefaultPlugin(HyPlugin hyWebViewPlugin);

    void addViewPlugin(HyPlugin viewPlugin);

    /**
     * js调用native 并且不需要回调
     */
    void callJsPlugin(String pluginName);

    /**
     * js调用native 并且带数据, 但不需要回调
     */
    void callJsPlugin(String pluginName, Object data);

    /**
     * js调用native, 并且需要具体回调
     */
    void callJsPlugin(String pluginName, Object data, HyResponseCallBack callBack);

    /**
     * native调用js
     */
    void sendToJsMessage(Object data, HyResponseCallBack hyResponseCallBack);
}
