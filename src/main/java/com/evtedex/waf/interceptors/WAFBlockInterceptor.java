/*
 * Turns every 403 response into a 200 response whose JSON body carries outcome JSERR00072 and an
 * access-denied message. Callers then read a normal body instead of an HTTP error, and all other
 * responses pass through unchanged.
 */
package com.evtedex.waf.interceptors;

import androidx.annotation.NonNull;

import com.evtedex.waf.WAFPlugin;

import java.io.IOException;

import okhttp3.Response;

/** 直接 block，js00072 */
public class WAFBlockInterceptor extends WAFInterceptor {

  public WAFBlockInterceptor(WAFPlugin wafPlugin) {
    super(wafPlugin);
  }

  private Response accessDeniedResponse(@NonNull Response response) {
    try {
      return response.newBuilder()
          .code(200)
          .body(outcomeBody("JSERR00072", "Access Denied. Error code: 0072"))
          .build();
    } finally {
      // The original response is closed after its headers are copied, because only its body is
      // replaced.
      response.close();
    }
  }

  @NonNull
  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
    if (response.code() == 403) {
      response = accessDeniedResponse(response);
    }
    return response;
  }
}
