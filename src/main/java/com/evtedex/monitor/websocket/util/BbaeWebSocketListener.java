/*
 * Tracks the OkHttp web socket's connection state and the server's log-sending switch in two
 * fields that callers poll. Opening stops the retry thread; a full close or a failure starts it
 * again. Binary frames are parsed as FEServiceMessage. SEND_START turns logging on, sends the
 * buffered data list and then reads stored errors from local storage. SEND_STOP turns logging off.
 * Text frames are only logged.
 */
package com.evtedex.monitor.websocket.util;

import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.log.BStackLog;
import com.evtedex.monitor.websocket.SocketDataManager;
import com.evtedex.monitor.websocket.SocketManager;
import com.evtedex.protobuf.FEService.FEServiceMessage;
import com.evtedex.protobuf.FEService.LogMessage;
import com.evtedex.protobuf.FEService.LogMessage.Action;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class BbaeWebSocketListener extends WebSocketListener {
    private static final String TAG = BbaeWebSocketListener.class.getSimpleName();

    /**
     * Values held in socketStatus; SOCKET_ONCLOSED is 0, so a new listener reports closed before
     * any callback.
     */
    public static final int SOCKET_ONCLOSED = 0;
    public static final int SOCKET_OPENED = 1;
    public static final int SOCKET_ONCLOSING = 2;
    public static final int SOCKET_ONFAILURE = 3;

    /**
     * Values held in logStatus; a new listener starts at LOG_STOP, the int default.
     */
    public static final int LOG_START=1;
    public static final int LOG_STOP=0;

    //socket状态
    private int socketStatus;
    //发送日志状态
    private int logStatus;

    public int getSocketStatus() {
        return socketStatus;
    }

    public int getCurrentLogStatus(){
        return logStatus;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socketStatus = SOCKET_OPENED;
        BLog.d(TAG, "onOpen()");
        SocketManager.getIns().stopRetryCheck();
    }

    @Override
    public void onMessage(WebSocket webSocket, String json) {
        BLog.d(TAG, "onMessage():text:\n" +  json);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes){
        FEServiceMessage sMessage = null;
        try {
            // A frame that fails to parse lands in the catch below and changes neither status.
            sMessage = FEServiceMessage.parseFrom(bytes.toByteArray());
            BLog.d(TAG, "onMessage():bytes:\n" + sMessage.toString());
            LogMessage logMessage=sMessage.getLogMessage();
            if (logMessage!=null){
                if (logMessage.getAction()==Action.SEND_START){
                    logStatus=LOG_START;
                    // The status is set before the send, so buffered data goes out only once the
                    // server has asked for logs.
                    SocketManager.getIns().send(SocketDataManager.getIns().getDataList());
                    SocketDataManager.getIns().readErrorFromLocal();
                }else if(logMessage.getAction()==Action.SEND_STOP){
                    logStatus=LOG_STOP;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        socketStatus = SOCKET_ONCLOSING;
        BLog.d(TAG, "onClosing() code:" + code + " reason:" + reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        socketStatus = SOCKET_ONCLOSED;
        BLog.d(TAG, "onClosed() code:" + code + " reason:" + reason);
        // Retries start on onClosed or onFailure, not on onClosing.
        SocketManager.getIns().startRetryCheck();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        socketStatus = SOCKET_ONFAILURE;
        BLog.d(TAG, "onFailure() t:" + t.getMessage());
        BStackLog.logThrowable(TAG, t);
        SocketManager.getIns().startRetryCheck();
    }
}
