/*
 * Shows a toast that the web page asks for and reports whether it was shown. The request object
 * must carry a non-empty "message" and a "type": 2 shows an error toast, 1 shows a long toast, and
 * both answer with a success envelope. Any other input answers with a fail envelope and shows
 * nothing.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastPlugin implements HyPlugin {
    /**
     * These are the keys the request JSON must contain and the only type codes that are accepted.
     */
    public final static String MESSAGE = "message";
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_ERROR = 2;
    public final static String TYPE = "type";

    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView hyView) {
        String msg = "";
        int type = -1;
        if (data != null && data instanceof JSONObject) {
            // If "message" is read but "type" is missing or not a number, getInt throws, type
            // stays -1 and the request ends in the fail envelope.
            try {
                msg = ((JSONObject) data).getString(MESSAGE);
                type = ((JSONObject) data).getInt(TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty message, or any type other than 1 or 2, falls through to the fail callback.
            if (!TextUtils.isEmpty(msg)) {
                if (type == TYPE_ERROR) {
                    ToastUtils.showError(hyView.getWebView().getContext(), msg);
                    callBack.callback(HyDataUtil.getHySuccessData());
                    return;
                }else if (type == TYPE_NORMAL) {
                    ToastUtils.longToast(msg, hyView.getWebView().getContext());
                    callBack.callback(HyDataUtil.getHySuccessData());
                    return;
                }
            }


        }
        callBack.callback(HyDataUtil.getHyFailData());
    }

    @Override
    public String getPluginName() {
        return "Toast";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
