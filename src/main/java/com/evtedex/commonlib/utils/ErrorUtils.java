/*
 * Turns exceptions into ResponseError objects with user-facing messages and shows them as dialogs,
 * pop-up tips, TipNotice or toast notices. checkErrorType does the shared conversion: a
 * ResponseError passes through unchanged, and anything else becomes outcome "Fail" with a message
 * chosen by exception type and network state. The display methods then branch on the outcome, so
 * routing on "DIALOG" or "STOCK" applies only to errors that arrived as ResponseError. Smaller
 * predicates classify errors for callers.
 */
package com.evtedex.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.utils.notice.ErrorNotice;
import com.evtedex.commonlib.utils.notice.TipNotice;
import com.evtedex.commonlib.utils.notice.ToastNotice;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.google.common.collect.Lists;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

public class ErrorUtils {

    /**
     * Outcomes that showNotice renders as TipNotice when showLightFrost is true; List.contains
     * here is case-sensitive.
     */
    final static private List tipOutcomes = Lists.newArrayList("STOCK", "DIALOG");

    /**
     * 智能错误提示
     * <ol>
     *     <li>DIALOG类型的错误以对话框显示</li>
     *     <li>自定义处理返回true时不再做后续处理</li>
     *     <li>其他错误通过Activity的弹出提示显示</li>
     * </ol>
     *
     * @param e      exception
     * @param caller Activity
     * @param customHandler
     */
    @SafeVarargs
    public static void smartErrorTips(Throwable e, BaseActivity caller, BI.IResultCallback<ResponseError, Boolean>... customHandler) {
        // 没有Context无法显示的

        if (caller == null) {
            return;
        }
        // The dialog check runs before the custom handler, so a DIALOG outcome, matched ignoring
        // case, is never offered to customHandler.
        ResponseError error = ErrorUtils.checkErrorType(e, caller);
        if ("DIALOG".equalsIgnoreCase(error.outCome)) {
            showDialogError(error.message, caller);
            return;
        }
        // 自定义处理优先
        if (customHandler.length > 0 && customHandler[0] != null && customHandler[0].call(error)) {
            BLog.d("ErrorUtils","caller handled.");
            return;
        }
        caller.showPopErrorTips(error.message);
    }

    /**
     * 智能显示错误信息
     * @param e
     * @param caller
     * @param customHandler 自定义处理逻辑，若返回true则不再后续处理
     */
    @SafeVarargs
    public static void smartErrorTips(Throwable e, Fragment caller, BI.IResultCallback<ResponseError, Boolean>... customHandler) {
        // A detached fragment, or one hosted by an Activity that is not a BaseActivity, is
        // silently ignored, since the pop-up tip needs a BaseActivity.
        if (caller == null || !(caller.getActivity() instanceof BaseActivity)) return;
        smartErrorTips(e, (BaseActivity) caller.getActivity(), customHandler);
    }

    public static ErrorNotice showNotice(Activity activity, Throwable e) {
        return showNotice(activity, e, false);
    }

    /**
     * 以提示方式显示错误
     *
     * @param e                 异常对象
     * @param activity          使用的上下文该用Activity
     * @param showLightFrost true: STOCK/DIALOG用TipNotice（见{@link #tipOutcomes}）显示， 其他走Toast
     *                          false: 统统用Toast
     * @return 显示用的ErrorNotice对象
     */
    public static ErrorNotice showNotice(Activity activity, Throwable e, boolean showLightFrost) {
        ResponseError error;
        // An existing ResponseError is used as is, so its outcome survives; other throwables are
        // converted and get outcome "Fail", which never matches tipOutcomes.
        if (e instanceof ResponseError) {
            error = (ResponseError) e;
        } else {
            error = ErrorUtils.checkErrorType(e, activity);
        }
        ErrorNotice notice = new ToastNotice();
        if (showLightFrost) {
            if (tipOutcomes.contains(error.outCome)) {
                notice = new TipNotice();
            }
            notice.show(activity, error);
        } else {
            notice.show(activity, error);
        }
        return notice;
    }

    /**
     * 根据不同错误类型弹出不同样式的错误信息
     *
     * @param e
     * @param activity
     */
    public static void showErrorOld(Throwable e, Activity activity) {
        ResponseError error = ErrorUtils.checkErrorType(e, activity);
        // STOCK goes to DialogUtil.smartShowDialog; anything else is shown as a toast, because the
        // two-argument showNotice passes false. The already converted error is passed on, so
        // showNotice does not convert it again.
        if ("STOCK".equals(error.outCome)) {
            DialogUtil.smartShowDialog(activity, error);
        } else {
            showNotice(activity, error);
        }
    }

    /**
     * 显示Dialog不可退出型错误的对话框
     *
     * @param msg      消息文案
     * @param activity 弹出框的activity
     */
    public static void showDialogError(String msg, Activity activity) {
        // Returns without showing anything when the Activity is finishing or destroyed, since a
        // dialog needs a live window to attach to.
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        final TwoTextDialog dialog = new TwoTextDialog(activity);
        dialog.setFirstText(msg);
        // The dialog cannot be closed by touching outside; only its single button closes it, and
        // that button also reports the click to SensorsData tracking.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNewShowOneButton(activity.getResources().getString(R.string.alert_i_know),
            new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        dialog.show();
    }

    /**
     * 将异常转换为ResponseError
     *
     * @param ex   异常对象
     * @param caller 上下文引用
     * @return 用户提示
     */
    public static ResponseError checkErrorType(Throwable ex, Context caller) {
        String msg = "";
        // A null exception or context yields an error with an empty message instead of throwing.
        if (ex == null || caller == null) {
            return new ResponseError("Fail", msg);
        }
        if (ex instanceof ResponseError) {
            return (ResponseError) ex;
        }
        // The order of checks decides the message: when the device reports no network, every
        // non-ResponseError exception gets the no-network text, even a timeout or HTTP error.
        if (ex instanceof UnknownHostException || !NetWorkStatus.isNetworkAvailable(caller)) {
            msg += caller.getResources().getString(R.string.no_network);
        } else if (ex instanceof ConnectTimeoutException || ex instanceof SocketTimeoutException) {
            msg += caller.getResources().getString(R.string.network_outtime);
        } else if (ex instanceof MalformedURLException) {
            msg += caller.getResources().getString(R.string.service_wrong);
        } else if (ex instanceof HttpException) {
            HttpException he = (HttpException) ex;
            int code = he.code();
            // HTTP 413 gets its own localized text; other status codes show the exception's own
            // message.
            msg = code == 413 ? caller.getResources().getString(R.string.error_http_413) : ex.getMessage();
        } else if (ex instanceof SocketException && ex.getMessage() != null
                && ex.getMessage().contains("Connection reset")) {
            msg += ex.getMessage();
        } else if (ex instanceof IOException && TextUtils.equals("Canceled", ex.getMessage())){
            // 请求已取消
            msg = ex.getMessage();
        }  else {
            // Unrecognised exceptions get the generic access-error text, and their stack trace is
            // sent through LogMonitorUtil; any failure while reporting is swallowed so a result is
            // still returned.
            msg = caller.getResources().getString(R.string.access_wrong);
            try {
                StringWriter sw = new StringWriter();
                ex.printStackTrace(new PrintWriter(sw));
                LogMonitorUtil.sendLog("ErrorUtils",sw.toString());
            }catch (Throwable e){
                // 日志上报失败时忽略
            }
        }
        return new ResponseError("Fail", msg);
    }

    /**
     * Returns true for the network-related cases that checkErrorType also maps, including every
     * HttpException, but not for a connection reset, a cancelled request or a null exception.
     */
    public static boolean isNetworkError(Throwable ex, Context caller) {
        if (ex != null) {
            if (ex instanceof ResponseError) {
                return false;
            } else if (ex instanceof UnknownHostException || !NetWorkStatus.isNetworkAvailable(caller)) {
                return true;
            } else if (ex instanceof ConnectTimeoutException || ex instanceof SocketTimeoutException) {
                return true;
            } else if (ex instanceof MalformedURLException) {
                return true;
            } else if (ex instanceof HttpException) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDialogError(Throwable ex) {
        return ex instanceof ResponseError && "DIALOG".equals(((ResponseError) ex).outCome);
    }

    /**
     * When the outcome matches "JS00016" ignoring case, this passes the error message to callback
     * and returns false, so callback must be non-null then. Any other throwable returns true
     * without calling it.
     */
    public static boolean isNotPhoneFormatError(Throwable ex, Consumer<CharSequence> callback) {
        if (ex instanceof ResponseError && "JS00016".equalsIgnoreCase(((ResponseError) ex).outCome)) {
            callback.accept(((ResponseError) ex).message);
            return false;
        }
        return true;
    }

}
