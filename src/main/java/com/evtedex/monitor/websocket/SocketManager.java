/*
 * Owns one OkHttp WebSocket that ships log entries as protobuf binary frames. The private
 * constructor builds the client, registers activity, network and background listeners, creates a
 * RetryThread and connects. checkConnect replaces both socket and listener when the listener does
 * not report status 1 and the network is up. Sending wraps LogContent entries in a LogMessage
 * inside an FEServiceMessage, and goes out only while the listener reports socket status 1 and log
 * status 1. In debug builds the sizes of text, protobuf, gzip and JSON encodings are logged.
 */
package com.evtedex.monitor.websocket;

import android.app.Application;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.http.dns.NetHostnameVerifier;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.evtedex.monitor.websocket.util.ActivityLifecycleListener;
import com.evtedex.monitor.websocket.util.AppBackgroundListener;
import com.evtedex.monitor.websocket.util.BbaeNetWorkListener;
import com.evtedex.monitor.websocket.util.BbaeWebSocketListener;
import com.evtedex.monitor.websocket.util.GzipUtil;
import com.evtedex.monitor.websocket.util.RetryThread;
import com.evtedex.protobuf.FEService;

import java.io.IOException;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启和关闭WebSocket的管理类
 */

public class SocketManager {
    /**
     * Replaced by startRetryCheck and cleared by stopRetryCheck, so it may be null.
     */
    public RetryThread mRetryThread;
    /**
     * Both parts are mutable statics joined in connect, so a change takes effect at the next
     * connect or checkConnect.
     */
    public static String WEB_SOCKET_URL = "wss://api.logs.example/";//地址
    public static String WEB_SOCKET_URL_PATH = "m/dev/ws";//地址
    /**
     * Passed to OkHttp's pingInterval, so the client sends a ping frame every 20 seconds while
     * connected.
     */
    public static final int PING_TIME = 20; // 间隔 20s 发送一次心跳
    private static SocketManager instance;
    private OkHttpClient okHttpClient;
    private WebSocket webSocket;
    private BbaeWebSocketListener webSocketListener;
    private AppBackgroundListener appBackgroundListener;

    /**
     * Only a checker reporting alive is stopped and dropped; otherwise the reference is kept.
     */
    public void stopRetryCheck() {
        if (mRetryThread != null && mRetryThread.isAlive()) {
            mRetryThread.stopCheck();
            mRetryThread = null;
        }
    }

    /**
     * Does nothing while appBackgroundListener reports background; that listener is set in the
     * constructor.
     */
    public void startRetryCheck() {
        if (appBackgroundListener.isBackground()) {
            return;
        }
        if (mRetryThread == null) {
            mRetryThread = new RetryThread();
        }

        // When the checker is not alive, including the unstarted one from the constructor, it is
        // stopped and replaced, so startCheck is only called here on a freshly built RetryThread.
        if (!mRetryThread.isAlive()) {
            mRetryThread.stopCheck();
            try {
                mRetryThread = new RetryThread();
                mRetryThread.startCheck();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes only when the listener reports status 1; exceptions from close are ignored.
     */
    public void stopSocket(int code, String reason) {
        if (webSocket != null && webSocketListener.getSocketStatus() == 1) {
            try {
                webSocket.close(code, reason);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Locks on SocketDataManager.class, the monitor SocketDataManager also uses for its list and
     * counter. The first call runs the constructor, which connects.
     */
    public static SocketManager getIns() {
        if (instance == null) {
            synchronized (SocketDataManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }

        return instance;
    }

    private static final String TAG = SocketManager.class.getSimpleName();

    public BbaeWebSocketListener getWebSocketListener() {
        return webSocketListener;
    }

    /**
     * initClient must run before connect, which uses okHttpClient; startRetryCheck reads
     * appBackgroundListener, which is set here.
     */
    private SocketManager() {
        initClient();
        // Lifecycle callbacks are registered only if BbEnv already has an application.
        if (BbEnv.getApplication() != null) {
            ((Application) BbEnv.getApplication()).registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        }
        BbEnv.getIns().addNetWorkListener(new BbaeNetWorkListener());
        appBackgroundListener = new AppBackgroundListener();
        appBackgroundListener.register();
        mRetryThread = new RetryThread();
        connect();
    }

    private void initClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Sets a custom hostname verifier, a cookie jar accepting all cookies and NetWorkService's
        // DNS; the client kept is the one built next with the ping interval added.
        builder.hostnameVerifier(new NetHostnameVerifier())
                .cookieJar(NetWorkService.getCookieJar(CookiePolicy.ACCEPT_ALL))
                .dns(NetWorkService.getDns())
                .build();
        okHttpClient = builder.pingInterval(PING_TIME, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 创建Socket连接
     */
    private void connect() {
        // Each connect creates a new listener along with the socket, so status queries read the
        // latest attempt.
        Request request = new Request.Builder()
                .url(WEB_SOCKET_URL + WEB_SOCKET_URL_PATH)
                .build();
        webSocketListener = new BbaeWebSocketListener();
        webSocket = okHttpClient.newWebSocket(request, webSocketListener);
    }

    /**
     * 检查连接
     */
    public void checkConnect() {
        // Returns early when already at status 1 or when NetWorkStatus reports no network.
        if (webSocketListener != null && webSocketListener.getSocketStatus() == 1) {
            return;
        }
        boolean networkAvailable = NetWorkStatus.isNetworkAvailable(BbEnv.getApplication());
        if (!networkAvailable) {
            return;
        }

        // cancel() releases the old socket at once without a close handshake before a replacement
        // is made.
        if (webSocket != null) {
            webSocket.cancel();
        }
        connect();
    }


    public void send(FEService.LogContent log) {
        // Wraps one entry in a one-item list; a null log or missing socket sends nothing.
        if (webSocket != null && log != null) {
            List<FEService.LogContent> logList = new ArrayList<>();
            logList.add(log);
            send(logList);
        }
    }

    public void send(List<FEService.LogContent> logList) {
        sendLogs(logList);
    }

    /**
     * 日志处理
     */
    private void sendLogs(List<FEService.LogContent> logList) {
        // A null or empty list, a missing socket, or a socket or log status other than 1 returns
        // without sending; nothing is queued for later.
        if (logList == null) {
            return;
        }
        if (logList.size() <= 0) {
            return;
        }

        if (webSocket == null || webSocketListener.getSocketStatus() != 1) {
            return;
        }

        if (webSocketListener.getCurrentLogStatus() != 1) {
            return;
        }
        // All entries go into one LogMessage with action LOG, nested in an FEServiceMessage, and
        // are sent as a single binary frame.
        FEService.LogMessage logMesssage = FEService.LogMessage.newBuilder()
                .setAction(FEService.LogMessage.Action.LOG)
                .addAllContent(logList)
                .build();
        FEService.FEServiceMessage fe = FEService.FEServiceMessage.newBuilder()
                .setLogMessage(logMesssage)
                .build();

        logDebugInfo(logList, fe);

        try {
            // Send exceptions are only printed.
            webSocket.send(ByteString.of(fe.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when BbEnv reports debug. It logs the message text plus byte counts for the text
     * form, raw protobuf and gzipped protobuf, and catches any failure.
     */
    private void logDebugInfo(List<FEService.LogContent> logList, FEService.FEServiceMessage fe) {
        if (BbEnv.getIns().isDebug()) {
            try {
                BLog.d(TAG, "send():\n" + fe.toString());
                BLog.d(TAG, "send():size:\n" + logList.size());
                logJsonSizes(logList);
                BLog.d(TAG, "send():protobuf:text:\n" + fe.toString().getBytes().length);
                BLog.d(TAG, "send():protobuf:byte:\n" + fe.toByteArray().length);
                BLog.d(TAG, "send():protobuf:byte:gzip:\n" + GzipUtil.compress(fe.toByteArray()).length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON array with the same five fields per entry, with time in whole seconds, to log
     * its raw and gzipped size; an entry whose put throws is skipped.
     */
    private void logJsonSizes(List<FEService.LogContent> logList) {
        if (logList == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (FEService.LogContent log : logList) {

            JSONObject object = new JSONObject();
            try {
                object.put("type", log.getTypeValue());
                object.put("index", log.getIndex());
                object.put("time", log.getTime().getSeconds());
                object.put("data", log.getData());
                object.put("extra", log.getExtra());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BLog.d(TAG, "send():json:origin:\n" + array.toString().getBytes().length);
        try {
            BLog.d(TAG, "send():json:origin:gzip\n" + GzipUtil.compress(array.toString().getBytes()).length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
