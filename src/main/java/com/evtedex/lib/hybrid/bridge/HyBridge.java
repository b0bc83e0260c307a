/*
 * Declares the bridge contract for calling named JavaScript plugins with an optional payload and
 * reply callback, sending messages to the JS side, and registering default and view plugins.
 */
package com.evtedex.lib.hybrid.bridge;

import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;

public interface HyBridge {
    public void callJsPlugin(final String jsName);
    public void callJsPlugin(final String jsName, Object obj);
    public void callJsPlugin(final String jsName, Object obj, final HyResponseCallBack callBack);
    public void sendToJsMessage(final Object obj, final HyResponseCallBack callBack);
    public void setDefaultPlugin(final HyPlugin plugin);
    public void addViewPlugin(HyPlugin plugin);
}
