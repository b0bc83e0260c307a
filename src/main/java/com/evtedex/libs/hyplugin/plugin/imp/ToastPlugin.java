/*
 * Shows a message from a web request after a 500 ms delay. With style 1 it appears as a popup tip
 * on the top BaseActivity; otherwise it appears as a toast on the view's context. A request that
 * is not JSON gets a fail reply. A request with an empty message gets no reply at all. With a
 * style other than 1 and a type other than 1 or 2, nothing is shown and no callback is made.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class ToastPlugin implements HyPlugin {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_SUCCESS = 3;
    public static final String MESSAGE = "message";
    public static final String STYLE = "style";
    public static final String TYPE = "type";

    @Override
    public String getPluginName() {
        return "Toast";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public void handlerRequest(Object request, HyResponseCallBack callBack, HyView view) {
        // Any request type other than JSONObject, including null, is rejected before any field is
        // read.
        if (!(request instanceof JSONObject)) {
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        // 样式
        int style;
        String message;
        int type;

        JSONObject jsonObject = (JSONObject) request;
        // optInt yields 0 for a missing key. A missing style therefore goes to the toast branch,
        // and a missing type matches neither toast case.
        style = jsonObject.optInt(STYLE);
        message = jsonObject.optString(MESSAGE);
        type = jsonObject.optInt(TYPE);

        L.ti("HyPlugin", request);

        // Returns without calling the callback, so the caller never receives a reply for an empty
        // or missing message.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        new Handler().postDelayed(() -> {
            // 模式
            if (style == 1) {
                // Success is reported even when showTips finds no BaseActivity on top and shows
                // nothing.
                showTips(type, message);
                callBack.callback(HyDataUtil.getHySuccessData());
            } else {
                // Type 3 (success) and any other value fall through both branches here, and no
                // reply is sent.
                if (type == TYPE_ERROR) {
                    ToastUtils.showError(view.getContext(), message);
                    callBack.callback(HyDataUtil.getHySuccessData());
                } else if (type == TYPE_NORMAL) {
                    ToastUtils.shortToast(message, view.getContext());
                    callBack.callback(HyDataUtil.getHySuccessData());
                }
            }
        }, 500);
    }

    /**
     * Uses whatever activity is on top when the delay ends, not the view's own context. Type 2
     * shows an error tip, type 3 a tip coloured with SC9, and any other type, including 0 and 1, a
     * plain tip.
     */
    private void showTips(int type, String message) {
        Activity activity = AppActivityLifecycleListener.INSTANCE.getTopActivity();
        if (activity instanceof BaseActivity) {
            switch (type) {
                case TYPE_ERROR:
                    ((BaseActivity) activity).showPopErrorTips(message);
                    break;
                case TYPE_SUCCESS:
                    ((BaseActivity) activity).showPopTips(message, R.color.SC9);
                    break;
                default:
                    ((BaseActivity) activity).showPopTips(message);
                    break;
            }
        }
    }
}
