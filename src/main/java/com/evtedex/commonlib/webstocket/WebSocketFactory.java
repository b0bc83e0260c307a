/*
 * Creates the OkHttp WebSocket from client, request and listener, so the creation step can be
 * replaced.
 */
package com.evtedex.commonlib.webstocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 用来创建WebSocket实例
 */
public interface WebSocketFactory {
    WebSocket newWebSocket(OkHttpClient client,Request request,WebSocketListener listener);
}
