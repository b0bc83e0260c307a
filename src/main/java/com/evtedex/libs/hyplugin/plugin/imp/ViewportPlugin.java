/*
 * Sets the soft input mode of the hosting Activity's window from the request flag dodgeKeyboard.
 * True selects ADJUST_RESIZE and false or missing selects ADJUST_NOTHING. Each reply checks first
 * that the callback is non-null.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

/**
 * 软键盘挤压效果插件
 */
public class ViewportPlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "Viewport";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object request, HyResponseCallBack callback, HyView view) {
        if (request instanceof JSONObject) {
            // Defaults to false when the key is absent, so a request without it turns resizing
            // off.
            boolean dodgeKeyboard = ((JSONObject) request).optBoolean("dodgeKeyboard", false);
            // The view's context must itself be an Activity; any other context type goes to the -3
            // error below.
            if (view != null && view.getContext() instanceof Activity) {
                Window window = ((Activity) view.getContext()).getWindow();
                if (dodgeKeyboard) {
                    // ADJUST_RESIZE lets the window shrink when the keyboard opens, while
                    // ADJUST_NOTHING leaves the layout untouched.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }

                if (callback != null) {
                    callback.callback(HyDataUtil.getHySuccessData());
                }
            } else {
                if (callback != null) {
                    // Code -3 with a message marks a view that has no Activity window to adjust.
                    callback.callback(HyDataUtil.buildHyFailData(-3, "hyView not attach to window"));
                }
                return;
            }
        } else {
            // A non-JSON or null request gets the generic fail reply and changes no window
            // setting.
            if (callback != null) {
                callback.callback(HyDataUtil.getHyFailData());
            }
        }
    }
}
