/*
 * Takes an error report from the web side. In debug builds it shows the message in a one-button
 * dialog; otherwise it sends the report to the log monitor as an ErrorBean. Either way the caller
 * gets a success reply, unless building or sending throws, in which case the exception comes back
 * as exception data.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.google.common.collect.Lists;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * 异常/错误 上报
 */
public class ErrorPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Error";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // A non-JSON payload gets a fail reply, while a null view or callback gets no reply.
        if (object instanceof JSONObject && hyView != null && hyResponseCallBack != null) {
            try {
                JSONObject params = (JSONObject) object;
                ErrorBean bean = new ErrorBean();
                // The type is fixed and the time is taken from DateUtils when the report arrives,
                // not from the sender; a missing "api" or "message" becomes an empty string
                // through optString.
                bean.type = "FlutterError";
                bean.time = DateUtils.getGreenDateString();
                bean.api = params.optString("api");
                String message = params.optString("message");
                bean.msg = Lists.newArrayList(message);

                // Debug builds only show the dialog and do not send the bean, so nothing reaches
                // the monitor there.
                if (BbEnv.getIns().isDebug()) {
                    TwoTextDialog dialog = new TwoTextDialog(hyView.getContext());
                    dialog.setShowOneButton(hyView.getContext().getString(R.string.alert_i_know), v -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    dialog.setFirstText(message);
                    dialog.show();
                } else {
                    LogMonitorUtil.sendMonitor(bean);
                }
                hyResponseCallBack.callback(HyDataUtil.getHySuccessData());
            } catch (Exception e) {
                hyResponseCallBack.callback(HyDataUtil.buildHyExceptionData(e));
            }
        } else if (hyView != null && hyResponseCallBack != null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }
}
