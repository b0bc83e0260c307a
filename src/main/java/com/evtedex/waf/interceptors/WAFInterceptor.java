/*
 * Base class for the WAF interceptors. It holds the shared WAFPlugin and the header name from
 * which subclasses read the server's WAF action, plus helpers that build a JSON replacement body
 * and send a monitor log.
 */
package com.evtedex.waf.interceptors;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.waf.WAFPlugin;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public abstract class WAFInterceptor implements Interceptor {
  protected static final String HEADER_KEY_WAF_ACTION = "x-amzn-waf-action";
  protected final WAFPlugin plugin;
  private final Gson gson;

  public WAFInterceptor(WAFPlugin wafPlugin) {
    this.plugin = wafPlugin;
    gson = new Gson();
  }

  /**
   * Serializes a ResponseModel with only Outcome and Message set; subclasses use the result as the
   * body of their 200 access-denied responses.
   */
  protected ResponseBody outcomeBody(String outcome, String msg) {
    ResponseModel<Void> model = new ResponseModel<>();
    model.Outcome = outcome;
    model.Message = msg;
    String json = gson.toJson(model);
    return ResponseBody.create(
        MediaType.parse("application/json"),
        json);
  }

  /**
   * Reports the error code, the last encoded path segment of the URL and the action values. Any
   * Throwable from the monitor is swallowed so logging cannot fail the request.
   */
  protected void sendWafLog(String errorCode, HttpUrl url, List<String> wafAction) {
    try {
      BbEnv
          .getIns()
          .getLogMonitor()
          .sendMonitor(new ErrorBean(
              errorCode,
              CollectionUtils.lastOrNull(url.encodedPathSegments()),
              wafAction));
    } catch (Throwable ignored) {
    }
  }
}
