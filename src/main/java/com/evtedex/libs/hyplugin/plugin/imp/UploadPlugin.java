/*
 * Entry point for upload requests. A null view, a host that fails the safety check, or a non-JSON
 * request gets an immediate fail reply; the unsafe-host case is also logged. Every accepted
 * request is given to a new UploadAssistant, which sends the reply itself.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.HyPluginConstants;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.upload.UploadAssistant;

import org.json.JSONObject;

public class UploadPlugin implements HyPlugin<HyView> {
    @Override
    public String getPluginName() {
        return "Upload";
    }

    @Override
    public int getPluginVersion() {
        return 3;
    }

    @Override
    public void handlerRequest(Object request, HyResponseCallBack callback, HyView view) {
        if (view == null) {
            callback.callback(HyDataUtil.getHyFailData());
            return;
        }

        // The fail reply goes out first. The logged record then carries the plugin name, the
        // loaded page URL and the request text, or an empty string when the request is null.
        if (HyPluginConstants.isHostUnsafety(view)) {
            callback.callback(HyDataUtil.getHyFailData());
            String url = HyPluginConstants.getWebLoadedUrl(view);
            LogMonitorUtil.recordPluginErrorOops(getPluginName(), url, request == null ? "" : request.toString());
            return;
        }

        if (request instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) request;
            // A fresh assistant is built per call. Its constructor hooks into the view's
            // disposables, and upload() answers through the same callback.
            new UploadAssistant(this, jsonObject, callback, view).upload();
        } else {
            callback.callback(HyDataUtil.getHyFailData());
        }
    }
}
