/*
 * Retrofit interface for the monitor service: a GET that sends a protocol version plus
 * already-encoded report text as query parameters, and a POST that sends a string map as its body.
 */
package com.evtedex.monitor.net;

import androidx.annotation.NonNull;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MonitorNetApi {

    @GET(MonitorUrlConstant.MONITOR_URL)
    Call<ResponseBody> monitor(@Query("k") @NonNull String protocolVersion,
                               @Query(encoded = true, value = "extra") @NonNull String content);

    @POST(MonitorUrlConstant.ADJUST_SAVE)
    Call<ResponseBody> saveAdjustInfo(@Body @NonNull Map<String, String> body);
}
