/*
 * Sets the requested screen orientation of the activity hosting a web page from a numeric code in
 * the request. handlerRequest checks the callback, params, view and context in that order. Each
 * failure after the callback check returns a failure payload with its own message. Valid requests
 * map the code to an ActivityInfo orientation constant.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class ScreenRotationPlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "ScreenRotation";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object params, HyResponseCallBack callBack, HyView hyView) {
        // Without a callback there is nowhere to report, so the request is ignored.
        if (callBack == null) {
            return;
        }
        if (!(params instanceof JSONObject)) {
            callBack.callback(HyDataUtil.getHyFailData("IllegalArgument data"));
            return;
        }
        if (hyView == null) {
            callBack.callback(HyDataUtil.getHyFailData("view null"));
            return;
        }
        if (!(hyView.getContext() instanceof Activity)) {
            callBack.callback(HyDataUtil.getHyFailData("IllegalArgument view context"));
            return;
        }
        Activity activity = (Activity) hyView.getContext();
        try {
            // A missing or non-numeric "orientation" falls back to 2, which requests portrait.
            int orientation = ((JSONObject) params).optInt("orientation", 2);
            // Codes map as 2 to portrait, 16 to reverse landscape, 4 to reverse portrait and 8 to
            // landscape; any other value, such as 1, gets a failure reply naming the code.
            switch (orientation) {
                case 2:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    callBack.callback(HyDataUtil.getHySuccessData());
                    break;
                case 16:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    callBack.callback(HyDataUtil.getHySuccessData());
                    break;
                case 4:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    callBack.callback(HyDataUtil.getHySuccessData());
                    break;
                case 8:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    callBack.callback(HyDataUtil.getHySuccessData());
                    break;
                default:
                    callBack.callback(HyDataUtil.getHyFailData("unsupported orientation. " + orientation));
                    break;
            }
        } catch (Exception e) {
            // Anything thrown while applying the orientation is passed back as an exception
            // payload instead of escaping.
            callBack.callback(HyDataUtil.buildHyExceptionData(e));
        }
    }
}
