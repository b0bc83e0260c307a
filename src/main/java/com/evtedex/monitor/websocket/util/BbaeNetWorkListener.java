/*
 * Forwards each finished HTTP exchange to SocketDataManager as the request URL and the response
 * headers rendered as text.
 */
package com.evtedex.monitor.websocket.util;

import com.evtedex.commonlib.interfaces.NetWorkListener;
import com.evtedex.monitor.websocket.SocketDataManager;

import okhttp3.Request;
import okhttp3.Response;

public class BbaeNetWorkListener implements NetWorkListener {

    @Override
    public void onResponse(Request request, Response response) {
        SocketDataManager.getIns().addNetMode(request.url().toString(),response.headers().toString());
    }
}
