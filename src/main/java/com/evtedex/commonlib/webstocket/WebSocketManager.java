/*
 * Singleton that owns at most one RealWebSocketImpl. check creates it lazily and registers the
 * manager as its listener, so connection events and content pass on to a single WebStockCallback.
 * Subscribe and unsubscribe requests go out as protobuf messages over the same connection. check,
 * retryToConnect and unRegister require canConnect first, while register, disConnect and
 * isConnected do not.
 */
package com.evtedex.commonlib.webstocket;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.webstocket.callback.WebStockCallback;
import com.evtedex.transformer.websocket.api.proto.ContentProto;
import com.evtedex.transformer.websocket.api.proto.StockSubscribeRequestProto;

/**
 * WebSocket 主要作为行情推送请求服务使用
 */
public class WebSocketManager implements RealWebSocketImpl.ConnectionListener {

    /**
     * When false, canConnect is false and check, retryToConnect and unRegister do nothing.
     */
    private boolean enabled = true;

    /**
     * Created once and then kept; later checks reuse it.
     */
    private RealWebSocketImpl connection;


    /**
     * Only one callback is held, and each check replaces the previous one.
     */
    private WebStockCallback callback;

    private WebSocketManager() {

    }

    /**
     * Read only when the connection is first created, so setting it later does not affect an
     * existing connection.
     */
    private WebSocketFactory factory;

    private boolean canConnect() {
        // Needs the manager enabled, user info present in AccountManager, and isWireIn returning
        // true.
        return enabled && AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().isWireIn();
    }

    private static abstract class InstanceHolder {
        /**
         * The holder class creates the instance lazily and thread-safely on the first getInstance
         * call.
         */
        private static final WebSocketManager INSTANCE = new WebSocketManager();
    }

    public static WebSocketManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void onConnectioned() {
        if (callback != null) {
            callback.onConnectioned();
        }
    }

    @Override
    public void onDisconnection() {
        if (callback != null) {
            callback.onDisconnection();
        }
    }

    @Override
    public void onReceive(ContentProto.Content content) {
        if (callback != null) {
            callback.onReceive(content);
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     *  获取订阅状态
     * @return 是否在启用状态
     */
    public boolean isEnable() {
        return this.enabled;
    }

    /**
     * 行情监测
     *
     * @param callback 回调，接口状态和数据接收
     */
    public void check(WebStockCallback callback) {
        if (!canConnect()) {
            return;
        }
        // The callback is stored before connecting, so it receives events from the new or
        // restarted connection.
        this.callback = callback;
        if (connection == null) {
            if (factory == null) {
                // The constructor already starts connecting, so this path needs no startConnecte
                // call.
                connection = new RealWebSocketImpl();
            } else {
                connection = new RealWebSocketImpl(factory);
            }
            connection.setListener(this);
        } else {
            if (connection.isConnected()) {
                // Already connected: the new callback is told at once, because no open event will
                // come.
                onConnectioned();
            } else {
                connection.startConnecte();
            }
        }
    }


    /**
     * 断开行情连接
     */
    public void disConnect(String resurn) {
        if (connection == null) {
            return;
        }
        if (connection != null) {
            // Closes with code 1000, so the connection does not reconnect on its own;
            // retryToConnect or check restarts it.
            connection.close(resurn);
        }
    }



    /**
     * 判断是否已经连接上
     *
     * @return 是否已连接
     */
    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    //断开了。再去重新链接。
    public void retryToConnect() {
        if (!canConnect()) {
            return;
        }
        // Only an existing, unconnected connection is restarted; this never creates one.
        if (connection != null && !connection.isConnected()) {
            connection.startConnecte();
        }
    }

    /**
     * 订阅某一个行情
     *
     * @param data 新的行情数据
     */
    public boolean register(StockSubscribeRequestProto.StockSubscribeRequest data) {
        if (data != null && connection != null) {
            // Returns false when the connection is not open; no canConnect check is made here.
            return connection.sendRequest(data);
        }
        return false;
    }

    /**
     * 发送取消订阅请求，并移除对应的回调
     *
     * @param callback 回调
     */
    public void unRegister(StockSubscribeRequestProto.StockSubscribeRequest data, WebStockCallback callback) {
        if (!canConnect()) {
            return;
        }
        if (connection != null ) {
            // The unsubscribe goes through the same sendRequest as register, and its result is
            // ignored. The callback is cleared only when it is the one currently held, so a newer
            // callback survives.
            connection.sendRequest(data);
            if (this.callback == callback) {
                this.callback = null;
            }
        }
    }

    /**
     * 设置创建WebSocket的工厂
     * @param factory 工厂
     */
    public void setWebSocketFactory(WebSocketFactory factory){
        this.factory = factory;
    }



}
