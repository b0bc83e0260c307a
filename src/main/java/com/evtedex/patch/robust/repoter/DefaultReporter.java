/*
 * Logs each patch status and detail to logcat. When the monitoring switch allows it, it also sends
 * them asynchronously as an HTTPS GET with device id, app version and a root flag. The constants
 * are plain strings that callers pass as status or detail. report never throws, because upload
 * errors are printed and swallowed.
 */
package com.evtedex.patch.robust.repoter;

import android.util.Log;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.orhanobut.logger.LoggerOrhanobut;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultReporter implements Reporter {
    public static final String RESULT = "call_result";
    public static final String FAILURE = "failure";
    public static final String EXCEPTION = "call_exception";
    public static final String SUCCESS = "success";
    public static final String LOG = "call_log";

    public static final String NONE = "none";
    public static final String NONE_APP_HASH = "0";
    public static final String FAILURE_TEMP_LOCKED = "1";
    public static final String FAILURE_TEMP_MD5_UNMATCHED = "2";
    public static final String FAILURE_DOWNLOAD_EXCEPTION = "3";
    public static final String FAILURE_DOWNLOAD_FAILED = "4";
    public static final String FAILURE_LOCAL_LOCKED = "5";
    public static final String FAILURE_FETCH_EXCEPTION = "6";
    public static final String FAILURE_DECODE_EXCEPTION = "7";
    public static final String FAILURE_LOCAL_MD5_UNMATCHED = "8";

    @Override
    public void report(String status, String detail) {
        Log.i("Reporter", "status: " + status + ", detail: " + detail);
        reportMonitor(status, detail);
    }

    // 仅在非调试且开关类型为 0 时上报到监控接口
    private void reportMonitor(String status, String detail) {
        try {
            // Uploads only when a switch exists, its type is 0 and the build is not debug. The
            // null check must come first, or reading .type would throw.
            if (BbEnv.getBbSwitch() == null || BbEnv.getBbSwitch().type != 0 || BbEnv.getIns().isDebug()) {
                return;
            }
            OkHttpClient noMonitorClient = ApiWrapper.getInstance().getNoMonitorClient();
            HttpUrl url = new HttpUrl.Builder().scheme("https").host("patch-monitor.example")
                    .addPathSegments("monitor/robust").addQueryParameter("_d", BbEnv.getIns().getDeviceId())
                    .addQueryParameter("_v", BbEnv.getIns().getVersionName() + "." + BbEnv.getIns().getVersionCode())
                    .addQueryParameter("status", status).addQueryParameter("detail", detail)
                    .addQueryParameter("prison", "" + getRootFlag()).build();
            // enqueue runs the call on OkHttp's dispatcher, so report returns at once. Any HTTP
            // response counts as success, whatever its status code.
            noMonitorClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoggerOrhanobut.i("patch monitor failed!" + e.getMessage(), e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LoggerOrhanobut.i("patch monitor success!");
                    // Closing the response releases its connection back to the pool, since the
                    // body is never read.
                    response.close();
                }
            });
        } catch (Exception e) {
            // Covers errors from reading the environment or building the URL, so reporting cannot
            // break the patch flow.
            e.printStackTrace();
        }
    }

    /**
     * Sent as the "prison" parameter: 1 when the device is rooted, otherwise 0.
     */
    private int getRootFlag() {
        return BbEnv.getIns().isDeviceRoot() ? 1 : 0;
    }
}
