/*
 * Keeps one OkHttp WebSocket to the quote server. Its callbacks become a Flowable of SocketEvent
 * objects, produced on the io scheduler and handled on the ui scheduler. The handler updates the
 * shared state field and forwards opens and parsed protobuf content to a single
 * ConnectionListener. On abnormal closes and failures it records the time and reconnects. When
 * disconnects pile up within a minute, reconnecting pauses for an hour through a main-looper
 * Handler, which also closes the socket after a stretch without traffic. sendRequest and close act
 * only while state is open, message or content.
 */
package com.evtedex.commonlib.webstocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.evtedex.commonlib.webstocket.utils.DisconnectCount;
import com.evtedex.transformer.websocket.api.proto.ContentProto;
import com.evtedex.transformer.websocket.api.proto.MetaProto;
import com.evtedex.transformer.websocket.api.proto.StockSubscribeRequestProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * WebSocket 实现类 用于发送订阅请求并接收行情
 */
public class RealWebSocketImpl {

    /**
     * Number of recorded disconnects at which recordDisconnectAndReconnect checks the one-minute
     * window; it is also passed to DisconnectCount on construction.
     */
    private final int MAX_DISCONNECT_COUNT = 3;

    /**
     * Runs on the main looper; message 0 is the idle timeout and message 1 the delayed reconnect
     * after too many errors.
     */
    private final Handler handler;
    /**
     * Holds disconnect times, each stored as both key and value in milliseconds.
     */
    private final DisconnectCount<Long, Long> disconnectCount;

    /**
     * These values serve both as SocketEvent types and as values of state, because onNext copies
     * each event type into state; STATE_CLOSED is also the initial state.
     */
    private final int STATE_CLOSED = 0;
    private final int STATE_OPEN = 1;
    private final int STATE_MESSAGE = 2;
    private final int STATE_CONTENT = 3;
    private final int STATE_CLOSING = 4;
    private final int STATE_FAILURE = 5;

    /**
     * Never sent as an event. Only recordDisconnectAndReconnect sets it, handler message 1 turns
     * it back into STATE_CLOSED, and while it is set startConnecte returns at once.
     */
    private final int STATE_TOO_MANY_ERRORS = 6;

    //闲置中，没有操作
    private final int STATE_IDLE = 0;
    //被动断开连接
    private final int STATE_RECONNECTING = 1;

    //主动断开连接时提供给后台的标识
    private final int NORMAL_CLOSE_CODE = 1000;

    /**
     * Written by onNext and the heartbeat handler and read by isConnected from any caller thread,
     * hence volatile.
     */
    private volatile int state = STATE_CLOSED;

    /**
     * Assigned on the io thread each time a connection starts, so it refers to the most recent
     * socket.
     */
    private WebSocket socket;

    //用来创建socket实例
    private final WebSocketFactory webSocketFactory;

    /**
     * webSocket连接状态监听
     */
    interface ConnectionListener {
        //连接断开
        void onDisconnection();

        //连接成功
        void onConnectioned();

        //接收
        void onReceive(ContentProto.Content content);
    }

    /**
     * May still be null when early events arrive, because the constructor starts connecting before
     * setListener can be called; every use checks for null.
     */
    private ConnectionListener listener;

    /**
     * 创建一个WebSocket ，进行行情数据交互
     */
    RealWebSocketImpl() {
        // The default factory creates the socket through OkHttpClient.newWebSocket.
        this(OkHttpClient::newWebSocket);
    }

    RealWebSocketImpl(WebSocketFactory webSocketFactory) {
        this.webSocketFactory = webSocketFactory;
        handler = new HeartbeatHandler(Looper.getMainLooper());
        disconnectCount = new DisconnectCount<>(MAX_DISCONNECT_COUNT);
        // Connecting starts right away, subject to the guard in startConnecte.
        startConnecte();
    }

    /**
     * 异步操作状态指示
     */
    private static class SocketEvent {
        /**
         * One of the STATE_ constants; it picks the branch taken in onNext.
         */
        private int type;
        /**
         * Set only for binary frames, and left null when parsing fails.
         */
        private ContentProto.Content content;
        /**
         * Set only by onClosing and onClosed; for a failure it stays 0, which differs from
         * NORMAL_CLOSE_CODE and so leads to a reconnect.
         */
        private int code;
        private String reason;
    }

    /**
     * Subscription of the current event stream; notifyDisconnection cancels it so events from a
     * dropped socket stop reaching onNext.
     */
    private Subscription subscription;

    /**
     * 建立WebSocket连接，并把连接事件发送出去
     */
    private class WebSocketOnSubscribe implements FlowableOnSubscribe {

        /**
         * Only the host of DeURLConstant.JMSHost is kept, and the fixed wss path replaces scheme,
         * port and path. A malformed host URL is printed and leaves the host part empty.
         */
        private Request buildRequest() {
            String host;
            try {
                URL url = new URL(DeURLConstant.JMSHost);
                host = url.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                host = "";
            }
            return new Request.Builder().url(String.format("wss://%s/api/v1/websocket/subscribe/server", host)).build();
        }

        @Override
        public void subscribe(FlowableEmitter emitter) {
            // Runs on the io scheduler; the listener below maps each OkHttp callback to one
            // SocketEvent and emits nothing once the stream is cancelled.
            OkHttpClient client = ApiWrapper.getInstance().getOkHttpClient(15L);
            Request request = buildRequest();
            socket = webSocketFactory.newWebSocket(client, request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    LoggerOrhanobut.d("chen onOpen " + response.toString());
                    if (!emitter.isCancelled()) {
                        SocketEvent event = new SocketEvent();
                        event.type = STATE_OPEN;
                        emitter.onNext(event);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    LoggerOrhanobut.d("chen onMessagebytes");
                    if (!emitter.isCancelled()) {
                        SocketEvent event = new SocketEvent();
                        event.type = STATE_CONTENT;
                        try {
                            // A parse failure is only printed; the event is still emitted with
                            // null content, which onNext then ignores.
                            event.content = ContentProto.Content.parseFrom(bytes.toByteArray());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                        emitter.onNext(event);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    LoggerOrhanobut.d("chen onMessage " + text);
                    if (!emitter.isCancelled()) {
                        SocketEvent event = new SocketEvent();
                        // Text frames carry no content; they count only as traffic that resets the
                        // heartbeat.
                        event.type = STATE_MESSAGE;
                        emitter.onNext(event);
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    LoggerOrhanobut.d("chen onClosing " + code + " " + reason);
                    if (!emitter.isCancelled()) {
                        SocketEvent event = new SocketEvent();
                        event.type = STATE_CLOSING;
                        event.code = code;
                        event.reason = reason;
                        emitter.onNext(event);
                        // Closing, closed and failure each complete the stream after their event,
                        // so the subscriber gets no further events from this socket.
                        emitter.onComplete();
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    LoggerOrhanobut.d("chen onClosed " + code + " " + reason);
                    if (!emitter.isCancelled()) {
                        SocketEvent event = new SocketEvent();
                        event.type = STATE_CLOSED;
                        event.code = code;
                        event.reason = reason;
                        emitter.onNext(event);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    LoggerOrhanobut.d("chen onFailure " + "Throwable:" + t.toString() + " response:" + (response != null ? response.toString() : ""));
                    if (!emitter.isCancelled()) {
                        SocketEvent event = new SocketEvent();
                        event.type = STATE_FAILURE;
                        emitter.onNext(event);
                        emitter.onComplete();
                    }
                }
            });
        }
    }

    /**
     * 通知连接断开，并取消事件订阅
     */
    private void notifyDisconnection() {
        // The listener is told first; then the stream is cancelled so nothing from the old socket
        // reaches onNext afterwards.
        if (listener != null) {
            listener.onDisconnection();
        }
        if (subscription != null) {
            subscription.cancel();
            subscription = null;
        }
    }

    /**
     * 记录连接断开，短时间内断开过多则暂停重连
     */
    private synchronized void recordDisconnectAndReconnect() {
        // Example: with three entries recorded, getFistValue giving 0 s and now at 40 s, 40000 is
        // under 60000, so reconnecting stops and message 1 is scheduled 3600000 ms later. Had the
        // first value been 90 s old, startConnecte would run at once.
        long now = System.currentTimeMillis();
        disconnectCount.put(now, now);
        if (disconnectCount.size() >= MAX_DISCONNECT_COUNT) {
            Long fistValue = (Long) disconnectCount.getFistValue();
            if (fistValue != null && now - fistValue < 60 * 1000) {
                close("too error to continue");
                LoggerOrhanobut.d("chen recordDisconnectTimes");
                // Blocks startConnecte until handler message 1 resets state.
                state = STATE_TOO_MANY_ERRORS;
                handler.sendEmptyMessageDelayed(1, 1000 * 60 * 60);
            } else {
                startConnecte();
            }
        } else {
            startConnecte();
        }
    }

    /**
     * 开始连接
     */
    @SuppressWarnings("unchecked")
    public void startConnecte() {
        // Nothing is attempted without network or while reconnecting is paused, and nothing here
        // retries later, so callers must call again.
        if (!NetWorkStatus.isNetworkAvailable(BbEnv.getApplication()) || state == STATE_TOO_MANY_ERRORS) {
            return;
        }
        // Each call builds a new socket and stream. Events are handled on the ui scheduler, so
        // state changes, listener calls and heartbeat resets all run there.
        Flowable.create(new WebSocketOnSubscribe(), BackpressureStrategy.LATEST)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Subscriber() {
                    // Both terminal callbacks are left empty because every completion in the
                    // listener is preceded by a closing, closed or failure event that onNext
                    // handles.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Stored so notifyDisconnection can cancel this stream; requesting
                        // Long.MAX_VALUE lifts any demand limit.
                        subscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Object o) {
                        SocketEvent event = (SocketEvent) o;
                        // state mirrors the last event type, so isConnected stays true through
                        // message and content events.
                        state = event.type;
                        switch (state) {
                            case STATE_CLOSED:
                            case STATE_CLOSING:
                            case STATE_FAILURE:
                                notifyDisconnection();
                                // A close with code 1000, as sent by close(), counts as deliberate
                                // and is not reconnected; failures carry code 0 and always go to
                                // recordDisconnectAndReconnect.
                                if (event.code != NORMAL_CLOSE_CODE) {
                                    recordDisconnectAndReconnect();
                                }
                                break;
                            case STATE_MESSAGE:
                                resetHeartbeat();
                                break;
                            case STATE_OPEN:
                                resetHeartbeat();
                                if (listener != null) {
                                    listener.onConnectioned();
                                }
                                break;
                            case STATE_CONTENT:
                                ContentProto.Content content = event.content;
                                // Content whose meta is absent or equal to the default instance is
                                // dropped without resetting the heartbeat.
                                if (content != null && content.getMeta() != null && content.getMeta() != MetaProto.Meta.getDefaultInstance()) {
                                    // A delayed flag of "1" closes the connection with the normal
                                    // code, so no reconnect follows, and the content is not
                                    // delivered.
                                    if ("1".equals(content.getMeta().getDelayed())) {
                                        close("delayed user close websocket");
                                        return;
                                    }
                                    if (listener != null) {
                                        // The heartbeat is reset only when a listener exists to
                                        // receive the content.
                                        resetHeartbeat();
                                        listener.onReceive(content);
                                    }
                                }
                                break;
                            default:
                        }
                    }
                });
    }

    /**
     * 设置回调监听
     *
     * @param listener 监听
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * 发送订阅请求
     */
    boolean sendRequest(StockSubscribeRequestProto.StockSubscribeRequest requestBody) {
        LoggerOrhanobut.d("chen 订阅 " + requestBody.getType(0));
        // Returns false unless state is open, message or content. Otherwise it returns the result
        // of WebSocket.send, which is false when OkHttp cannot queue the frame.
        if (isConnected() && socket != null) {
            return socket.send(ByteString.of(requestBody.toByteArray()));
        }
        return false;
    }

    /**
     * 关闭socket
     */
    public void close(String resurn) {
        LoggerOrhanobut.d("chen  尝试 关闭" + resurn);
        if (isConnected()) {
            // Code 1000 makes onNext skip the reconnect for the resulting close event, and pending
            // idle and reconnect messages are dropped. Nothing happens when not connected, and
            // state changes only when the close event arrives.
            socket.close(NORMAL_CLOSE_CODE, resurn);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 判断是否连接中
     *
     * @return 是否已连接
     */
    public boolean isConnected() {
        return state == STATE_OPEN || state == STATE_MESSAGE || state == STATE_CONTENT;
    }


    /**
     * 心跳处理
     */
    private class HeartbeatHandler extends Handler {
        public HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reached an hour after too many disconnects; resetting state to STATE_CLOSED
                    // lets startConnecte pass its guard.
                    LoggerOrhanobut.d("chen  定时开始重连");
                    state = STATE_CLOSED;
                    startConnecte();
                    break;
                case 0:
                    // Idle timeout: no open, message or content event reset the heartbeat in time,
                    // so the socket is closed with the normal code and not reconnected.
                    LoggerOrhanobut.d("chen  持续1分钟无数据交互 关闭");
                    close("waiting long time no data");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 重置心跳
     */
    private synchronized void resetHeartbeat() {
        // Clearing every message also drops a pending delayed reconnect; the new idle timeout is 5
        // × 60 × 1000 = 300000 ms.
        handler.removeCallbacksAndMessages(null);
        //5分钟无数据交互，关闭连接
        handler.sendEmptyMessageDelayed(0,5* 1000 * 60);
    }


}
