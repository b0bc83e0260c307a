/*
 * Plugin contract: name and version identify it, and handlerRequest answers through the callback,
 * with T narrowing the required host view.
 */
package com.evtedex.libs.hyplugin.plugin;

import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;

public interface HyPlugin<T extends HyView> {
    String TAG = "HyPlugin";

    String getPluginName();

    int getPluginVersion();

    void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, T hyView);
}
