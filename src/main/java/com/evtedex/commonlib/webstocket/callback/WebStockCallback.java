package com.evtedex.commonlib.webstocket.callback;

import com.evtedex.transformer.websocket.api.proto.ContentProto;

/**
 * 描述：Socket回调接口
 */
public interface WebStockCallback {
    /** 已连接 */
    void onConnectioned();
    /** 已断开 */
    void onDisconnection();
    /** 收到推送消息 */
    void onReceive(ContentProto.Content protoMsg);
}
