/*
 * When a non-200 response carries a WAF action starting with "challenge", the interceptor waits
 * for the plugin's token to change and then resends the request. It gives up with a 200
 * access-denied body (JSERR00071) on a refresh timeout or once the retry limit is reached.
 */
package com.evtedex.waf.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.waf.WAFPlugin;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求是否由于需要 refresh 而失败，重试refresh。
 */
public class WAFChallengeInterceptor extends WAFInterceptor {
  public WAFChallengeInterceptor(WAFPlugin wafPlugin) {
    super(wafPlugin);
  }

  private Response accessDeniedResponse(Response response) {
    try {
      return response.newBuilder()
          .code(200)
          .body(outcomeBody("JSERR00071", "Access Denied. Error code: 0071"))
          .build();
    } finally {
      response.close();
    }
  }

  @NonNull
  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {
    Request request;
    Response response;
    int retry = -1;
    while (true) {
      // The token is read before sending, so a refresh made by another thread while the request is
      // in flight counts as an update afterwards.
      String originToken = plugin.getToken();
      request = chain.request();
      response = chain.proceed(request);
      if (response.code() == 200) {
        break;
      }
      if (!plugin.isReady()) {
        L.td("WAFChallengeInterceptor", "[CHALLENGE] plugin not ready yet");
        break;
      }

      String wafAction = response.header(HEADER_KEY_WAF_ACTION);
      if (TextUtils.isEmpty(wafAction) || !wafAction.startsWith("challenge")) {
        break;
      }

      String freshToken = plugin.getToken();
      // waf-token 失效，需要重试
      boolean tokenUpdated = !TextUtils.equals(originToken, freshToken);
      if (tokenUpdated) {
        // 外部更新 token 了，重新请求。
        L.tv("WAFChallengeInterceptor",
            "[CHALLENGE] token refreshed, retry", TextUtils.equals(originToken, freshToken), "\n" + request.url());
        response.close();
      } else {
        // token 过期，但是未更新
        L.td("WAFChallengeInterceptor",
            "[CHALLENGE] blocking token subject...", "\n" + request.url());
        long st = System.currentTimeMillis();
        // Blocks up to 10 seconds on the plugin's refresh subject. blockingLast wraps the checked
        // TimeoutException in a RuntimeException, which is why getCause is checked. Any other
        // RuntimeException closes the response and is rethrown.
        try {
          WAFToken wafToken = plugin.tokenRefreshSubject()
              .timeout(10, TimeUnit.SECONDS)
              .blockingLast();
        } catch (RuntimeException e) {
          if (e.getCause() instanceof TimeoutException) {
            L.td("WAFChallengeInterceptor",
                "[CHALLENGE] blocking token subject timeout!!!",
                "\n" + request.url());
            plugin.info.addChallengeCommand("challenge", "refresh", "timeout", originToken);
            // A timeout returns at once, without going through the retry count.
            return accessDeniedResponse(response);
          }
          response.close();
          throw e;
        }
        L.tv("WAFChallengeInterceptor",
            "[CHALLENGE] token subject. retry",
            System.currentTimeMillis() - st + "ms", "\n" + request.url());
        response.close();
      }
      // retry starts at -1, so the counts after failed sends are 0, 1, 2 and 3, and the fourth
      // failed send returns access denied.
      if (++retry >= 3) {
        plugin.info.addChallengeCommand("challenge", "limited", String.valueOf(retry), originToken);
        response = accessDeniedResponse(response);
        break;
      }
    }

    return response;
  }
}
