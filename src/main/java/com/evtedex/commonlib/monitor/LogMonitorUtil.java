/*
 * Forwards error reports and log lines to the LogMonitor held by BbEnv; each path first checks for
 * a monitor and does nothing without one. The two Oops recorders start from buildErrorBean, which
 * fills app, time and network type. They also catch and discard any Exception, so reporting never
 * throws into the caller. sendError builds a bare ErrorBean with only api, type and msg.
 */
package com.evtedex.commonlib.monitor;

import android.content.Context;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.LogMonitor;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.evtedex.commonlib.utils.ObjectUtil;

import java.util.Arrays;

public class LogMonitorUtil {
    /**
     * Fills the context shared by the Oops recorders: package name, the DateUtils time string and
     * the network label from getNetType.
     */
    private static ErrorBean buildErrorBean() {
        ErrorBean errorBean = new ErrorBean();
        errorBean.app = BbEnv.getApplication().getPackageName();
        errorBean.time = DateUtils.getGreenDateString();
        errorBean.net = getNetType(BbEnv.getApplication());
        return errorBean;
    }

    public static void checkLocalMonitor() {
        if (BbEnv.getIns().getLogMonitor() != null) {
            BbEnv.getIns().getLogMonitor().checkLocalMonitor();
        }
    }

    public static String getNetType(Context context) {
        String type = "unknow";
        // Only codes 2 to 5 have labels; any other code leaves "unknow".
        switch (NetWorkStatus.getNetWorkStatus(context)) {
            case 2:
                type = "wifi";
                break;
            case 3:
                type = "4g";
                break;
            case 4:
                type = "3g";
                break;
            case 5:
                type = "2g";
                break;
        }
        // Checked after the switch, so an unavailable network reports "no" whatever code
        // NetWorkStatus returned.
        if (!NetWorkStatus.isNetworkAvailable(context)) {
            type = "no";
        }
        return type;
    }

    public static void recordPluginErrorOops(String plugin, String... msg) {
        try {
            LogMonitor logMonitor = BbEnv.getIns().getLogMonitor();
            if (ObjectUtil.nonNull(new Object[]{logMonitor})) {
                ErrorBean context = buildErrorBean();
                context.api = plugin;
                context.type = "PluginError";
                // The varargs become a List in call order; calling with no messages gives an empty
                // list.
                context.msg = Arrays.asList(msg);
                logMonitor.sendMonitor(context);
            }
        } catch (Exception e) {
        }
    }

    public static void recordWAFChallengeErrorOops(String... msg) {
        try {
            LogMonitor logMonitor = BbEnv.getIns().getLogMonitor();
            if (ObjectUtil.nonNull(new Object[]{logMonitor})) {
                ErrorBean context = buildErrorBean();
                context.api = "challenge";
                context.type = "WafError";
                context.msg = Arrays.asList(msg);
                logMonitor.sendMonitor(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * No app, time or net fields are set here, unlike the Oops recorders, and exceptions are not
     * caught.
     */
    public static void sendError(String api, String type, String... msg) {
        if (BbEnv.getIns().getLogMonitor() != null) {
            ErrorBean errorBean = new ErrorBean();
            errorBean.api = api;
            errorBean.type = type;
            errorBean.msg = Arrays.asList(msg);
            BbEnv.getIns().getLogMonitor().sendMonitor(errorBean);
        }
    }

    /**
     * Plain log lines bypass ErrorBean entirely and go straight to the monitor's sendLog.
     */
    public static void sendLog(String tag, String msg) {
        if (BbEnv.getIns().getLogMonitor() != null) {
            BbEnv.getIns().getLogMonitor().sendLog(tag, msg);
        }
    }

    public static void sendMonitor(ErrorBean errorBean) {
        if (BbEnv.getIns().getLogMonitor() != null) {
            BbEnv.getIns().getLogMonitor().sendMonitor(errorBean);
        }
    }
}
