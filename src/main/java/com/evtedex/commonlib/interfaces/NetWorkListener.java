/*
 * Receives an OkHttp Request paired with its Response in one callback.
 */
package com.evtedex.commonlib.interfaces;

import okhttp3.Request;
import okhttp3.Response;

public interface NetWorkListener {
    void onResponse(Request request, Response response);
}
