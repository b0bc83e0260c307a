/*
 * Turns network, DNS, database and in-app failures into ErrorBean reports with a time, a type, an
 * API label and message strings, and hands them to a LogMonitor. The LogMonitor comes from BbEnv
 * when the singleton is built and can be replaced with setLogMonitor. Each public send method does
 * nothing while it is null. Most send methods also bump a Countly counter through BbEnv's Monitor
 * after sending the report. Request-based and response-based reports both label the API with the
 * last segment of the URL path.
 */
package com.evtedex.commonlib.manager;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.NetWorkStatus;

import java.net.URL;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class MonitorErrorManager {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile MonitorErrorManager monitorErrorManager;
    private LogMonitor logMonitor;
    public static final String ATTR = "Error";
    public static final String EVENT = "ResponseError";

    /*  错误类型   */
    public static final String ERROR_SERVER = "Server";//服务器错误
    public static final String ERROR_CLIENT = "Client";//服务器成功返回，交易失败
    public static final String ERROR_HTTP_DNS = "DNSAllFail";//httpDns更新全部失败
    public static final String ERROR_DNS = "DNSLookupFail";//域名解析失败
    public static final String ERROR_CERTIFICATION = "Certification";//证书错误
    public static final String ERROR_TIME_OUT = "TimeOut";//超时错误
    public static final String ERROR_DB_COPY = "dbCopyError";//数据库拷贝错误
    public static final String ERROR_WEB_VIEW = "WebViewError";//webView出现错误
    public static final String ERROR_FLUTTER = "FlutterError";//Flutter出现错误
    public static final String WATCHER = "watcher";
    /**
     * Outcome codes that sendClientError drops without reporting.
     */
    public static final String OUTCOME_JSOOO7 = "JS00007";
    public static final String OUTCOME_JS0025 = "JS00025";

    public static MonitorErrorManager getInstance() {
        // Double-checked locking means only the first callers race into the synchronized block,
        // and later calls return without locking.
        if (monitorErrorManager == null) {
            synchronized (MonitorErrorManager.class) {
                if (monitorErrorManager == null) {
                    monitorErrorManager = new MonitorErrorManager();
                }
            }
        }
        return monitorErrorManager;
    }

    private MonitorErrorManager() {
        // May be null if BbEnv has no log monitor yet; every report is then skipped until
        // setLogMonitor supplies one.
        logMonitor = BbEnv.getIns().getLogMonitor();
    }

    /**
     * logMonitor  证书错误
     *
     * @param request
     * @param e
     */
    public void sendCertificationError(Request request, Exception e) {
        if (isLogMonitorMissing()) {
            return;
        }
        if (request == null) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = ERROR_CERTIFICATION;
        errorRequest.api = getApiNameFromRequest(request);
        ArrayList<String> msg = new ArrayList<>();
        // The class name and message are added only together, and only when the message is
        // non-empty; otherwise msg stays an empty list.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            msg.add(e.getClass().getName());
            msg.add(e.getMessage());
        }
        errorRequest.msg = msg;
        // The bean is sent once, whether offline or online.
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
        // The Monitor may be absent, in which case only the log report goes out.
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEventCount(Monitor.Channel.COUNTLY, "tech_cert_failed", 1);
        }
    }

    /**
     * logMonitor 客户端错误
     *
     * @param response 回调
     * @param model    请求的回复
     */
    public void sendClientError(Response response, ResponseModel model) {
        if (isLogMonitorMissing()) {
            return;
        }
        // Only HTTP-successful responses (2xx in OkHttp) can carry a business failure. Other
        // status codes are ignored here.
        if (response == null || !response.isSuccessful()) {
            return;
        }
        // Skips when there is no model or no Outcome code, or when the model itself reports
        // success.
        if (model == null || TextUtils.isEmpty(model.Outcome) || model.isSuccess()) {
            return;
        }
        String outcome = model.Outcome;
        String message = model.Message;
        if (outcome.equals(OUTCOME_JS0025) || outcome.equals(OUTCOME_JSOOO7)) {
            return;
        }

        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = ERROR_CLIENT;
        errorRequest.api = getApiNameFromResponse(response);
        ArrayList<String> msg = new ArrayList<>();
        // Outcome always comes first, and the message is added only if present; Outcome "E1" with
        // an empty message gives ["E1"].
        msg.add(outcome);
        if (!TextUtils.isEmpty(message)) {
            msg.add(message);
        }
        errorRequest.msg = msg;
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEventCount(Monitor.Channel.COUNTLY, "tech_client_failed", 1);
        }
    }

    /**
     * logMonitor  数据库拷贝错误
     *
     * @param info 拷贝时的状态
     * @param e
     */
    public void sendDBCopyError(String info, Exception e) {
        if (isLogMonitorMissing()) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        errorRequest.time = DateUtils.getGreenDateString();
        errorRequest.type = ERROR_DB_COPY;
        // Fixed label instead of a URL. This method sends regardless of network state and
        // increments no counter.
        errorRequest.api = "StockName_info";
        ArrayList<String> msg = new ArrayList<>();
        if (!TextUtils.isEmpty(info)) {
            msg.add(info);
        }
        // Unlike the other methods, the exception class name is recorded even when the exception
        // has no message.
        if (e != null) {
            msg.add(e.getClass().getName());
            if (!TextUtils.isEmpty(e.getMessage())) {
                msg.add(e.getMessage());
            }
        }
        errorRequest.msg = msg;
        logMonitor.sendMonitor(errorRequest);
    }

    /**
     * logMonitor  DNS 错误
     *
     * @param url
     * @param e
     */
    public void sendDnsError(String url, Exception e) {
        if (isLogMonitorMissing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = ERROR_DNS;
        // DNS reports keep the full URL as the API label, not just the last path segment.
        errorRequest.api = url;
        ArrayList<String> msg = new ArrayList<>();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            msg.add(e.getMessage());
        }
        errorRequest.msg = msg;
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEventCount(Monitor.Channel.COUNTLY, "tech_dns_failed", 1);
        }
    }

    /**
     * logMonitor  httpDns更新错误
     *
     * @param url
     * @param e
     */
    public void sendHttpDnsError(String url, Exception e) {
        if (isLogMonitorMissing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = ERROR_HTTP_DNS;
        errorRequest.api = url;
        ArrayList<String> msg = new ArrayList<>();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            // The network operator is recorded before the message, and only when the exception has
            // a non-empty message.
            msg.add(NetWorkStatus.getOperator(BbEnv.getApplication()));
            msg.add(e.getMessage());
        }
        errorRequest.msg = msg;
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEventCount(Monitor.Channel.COUNTLY, "tech_dns_all_failed", 1);
        }
    }

    /**
     * logMonitor  服务器错误
     *
     * @param response
     */
    public void sendServerError(Response response) {
        if (isLogMonitorMissing()) {
            return;
        }
        if (response == null) {
            return;
        }
        // Status codes below 400 are not server errors here: 302 returns early, while 404 is
        // reported with msg ["404"].
        if (response.code() < 400) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = ERROR_SERVER;
        errorRequest.api = getApiNameFromResponse(response);
        ArrayList<String> msg = new ArrayList<>();
        String s = response.code() + "";
        msg.add(s);
        errorRequest.msg = msg;
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEventCount(Monitor.Channel.COUNTLY, "tech_server_failed", 1);
        }
    }

    /**
     * logMonitor  网络超时
     *
     * @param request
     * @param e
     */
    public void sendTimeOutError(Request request, Exception e) {
        if (isLogMonitorMissing()) {
            return;
        }
        if (request == null) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = ERROR_TIME_OUT;
        errorRequest.api = getApiNameFromRequest(request);
        ArrayList<String> msg = new ArrayList<>();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            // The operator, class name and message are recorded in that order, all three or none.
            msg.add(NetWorkStatus.getOperator(BbEnv.getApplication()));
            msg.add(e.getClass().getName());
            msg.add(e.getMessage());
        }
        errorRequest.msg = msg;
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEventCount(Monitor.Channel.COUNTLY, "tech_server_timeout", 1);
        }
    }

    /**
     * 设置logMonitor
     *
     * @param logMonitor
     */
    public void setLogMonitor(LogMonitor logMonitor) {

        // Passing null turns every send method into a no-op.
        this.logMonitor = logMonitor;
    }

    /**
     * logMonitor 需要测试字段，直接新建
     * @param type 错误类型
     * @param api api
     * @param msg msg
     */
    public void testMonitor(String type, String api, ArrayList<String> msg) {
        // Sends a caller-built report with any type, API and message list; no counter is
        // incremented.
        if (isLogMonitorMissing()) {
            return;
        }
        ErrorBean errorRequest = new ErrorBean();
        String greenDateString = DateUtils.getGreenDateString();
        errorRequest.time = greenDateString;
        errorRequest.type = type;
        errorRequest.api = api;
        errorRequest.msg = msg;
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
            logMonitor.sendMonitor(nonNullBean(errorRequest));
        } else {
            logMonitor.sendMonitor(errorRequest);
        }
    }

    /**
     * 获取response中的api接口名称
     *
     * @param response
     * @return
     */
    private String getApiNameFromResponse(Response response) {
        // Uses the URL of the request that produced the response. An HttpUrl path always starts
        // with "/", so lastIndexOf finds an index ≥ 0; "/a/b/quote" gives "quote" and "/a/b/"
        // gives "".
        HttpUrl url = response.request().url();
        URL url1 = url.url();
        String path = url1.getPath();
        int index = path.lastIndexOf("/");
        return path.substring(index + 1);
    }

    /**
     * 获取request中的api接口名称
     *
     * @param request
     * @return
     */
    private String getApiNameFromRequest(Request request) {
        HttpUrl url = request.url();
        URL url1 = url.url();
        String path = url1.getPath();
        int index = path.lastIndexOf("/");
        return path.substring(index + 1);
    }

    /**
     * ErrorBean 非空校验
     *
     * @param errorBean
     * @return
     */
    private ErrorBean nonNullBean(ErrorBean errorBean) {
        // Returns the argument unchanged unless it is null, in which case a fresh empty ErrorBean
        // is sent in its place.
        ErrorBean nonNullBean = new ErrorBean();
        if (errorBean == null) {
            return nonNullBean;
        }
        return errorBean;
    }

    private boolean isLogMonitorMissing() {
        return logMonitor == null;
    }
}
