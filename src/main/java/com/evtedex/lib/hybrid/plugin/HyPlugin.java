/*
 * Contract for a native action that web content can call: it handles request data and answers
 * through the callback.
 */
package com.evtedex.lib.hybrid.plugin;

import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.webview.HyView;

public interface HyPlugin {
    public void handlerRequest(Object data, HyResponseCallBack callback, HyView onCallListener);

    public String getPluginName();
    public int getPluginVersion();
}
