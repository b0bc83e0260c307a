package com.evtedex.monitor.websocket.util;

import com.evtedex.commonlib.interfaces.NetWorkListener;
import com.evtedex.monitor.websocket.SocketDataManager;

/**
 * Hands each API response URL and header to SocketDataManager.
 */
public class BbaeNetWorkListener implements NetWorkListener {

    @Override
    public void onResponse(String apiUrl, String responseHeader) {
        SocketDataManager.getIns().addNetMode(apiUrl,responseHeader);
    }
}
