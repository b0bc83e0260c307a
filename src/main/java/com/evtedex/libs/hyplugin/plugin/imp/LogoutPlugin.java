/*
 * Logs the user out through CommonUtility.doRealLogout when the view's Context is an Activity,
 * then reports the result as Data {logoutSuccess} inside the success envelope. Any other Context
 * gets the fail envelope at once.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;

import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import org.json.JSONObject;

public class LogoutPlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "Logout";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }


    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView view) {
        if (view.getContext() != null && view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            CommonUtility.doRealLogout(activity, null, (logoutSuccess) -> {
                // The result arrives later through the lambda, so it is dropped if the Activity
                // has been destroyed by then or no callback was given.
                if (!activity.isDestroyed() && callBack != null) {
                    JSONObject successData = HyDataUtil.getHySuccessData();
                    JSONObject jsonObject = new JSONObject();
                    HyDataUtil.safePut(jsonObject, "logoutSuccess", logoutSuccess);
                    HyDataUtil.safePut(successData,"Data",jsonObject);
                    callBack.callback(successData);
                }
            });
        } else {
            JSONObject fail = HyDataUtil.getHyFailData();
            callBack.callback(fail);
        }
    }

}
