/*
 * OkHttp interceptor that stamps each request with language, user-agent, time-zone and
 * number-format headers, sends it on, and reports the outcome. Transport failures go to
 * MonitorErrorManager and DomainFailoverMonitor before being rethrown. Any response that arrives
 * counts as a success for failover and is passed to server-error reporting. The body of a 200
 * response is then parsed as a ResponseModel to spot the logout outcome code or to report a client
 * error, without consuming the body for later readers.
 */
package com.evtedex.commonlib.http;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.MonitorErrorManager;
import com.evtedex.commonlib.netstatus.DomainFailoverMonitor;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StorageHelper;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class NetWorkIntercept implements Interceptor {

    /**
     * Non-200 responses, missing bodies and parse failures are skipped silently. On the logout
     * outcome a logout broadcast is sent, and only in the ToB app variant. Any other result,
     * including a null model, is passed to sendClientError.
     */
    private boolean checkLogoutResponse(Response response) {

        if (response.code() != HttpURLConnection.HTTP_OK) {
            return false;
        }
        if (response.body() == null) {
            return false;
        }
        try {
            BufferedSource source = response.body().source();
            // Long.MAX_VALUE makes the source pull the entire body into its buffer; reading from a
            // clone leaves those buffered bytes in place for the real consumer.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer clone = source.buffer().clone();
            String string = clone.readString(StandardCharsets.UTF_8);

            ResponseModel model = gson.fromJson(string, ResponseModel.class);
            if (model != null && "BS00058".equals(model.Outcome)) {
                //登出
                if (BbEnv.getBbSwitch().isTobApp()) {
                    IntentUtils.sendLogoutBrocast();
                }
                return false;
            } else {
                MonitorErrorManager.getInstance().sendClientError(response, model);
            }
        } catch (Exception ignore) {

        }

        return false;
    }

    final Gson gson = new Gson();

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing Accept-Language, while addHeader() appends, so a
        // User-Agent, TZ or TZNAME the caller already set stays alongside the new value.
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept-Language", ViewUtil.getLocalCode())
                .addHeader("User-Agent",
                        BBEnvHelper.userAgent())
                .addHeader("TZ",
                        DateManager.getIns().getTimeZoneMinutes())
                .addHeader("TZNAME",
                        TimeZone.getDefault().getID());

        // TS: 1 is sent only when the stored number-format style is 1; every other style sends no
        // TS header.
        if (StorageHelper.getBigDecimalFormatStyle() == 1) {
            builder.addHeader("TS", "1");
        }

        Request request = builder.build();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            MonitorErrorManager.getInstance().sendTimeOutError(request, e);
            DomainFailoverMonitor.getInstance().recordFailure(e);
            throw e;
        } catch (ConnectException e) {
            MonitorErrorManager.getInstance().sendTimeOutError(request, e);
            DomainFailoverMonitor.getInstance().recordFailure(e);
            throw e;
        } catch (SSLException e) {
            MonitorErrorManager.getInstance().sendCertificationError(request, e);
            DomainFailoverMonitor.getInstance().recordFailure(e);
            throw e;
        } catch (IOException e) {
            if (e.getMessage() != null && "Canceled".equals(e.getMessage())) {
                //请求被cancel
            } else {
                MonitorErrorManager.getInstance().sendTimeOutError(request, e);
                DomainFailoverMonitor.getInstance().recordFailure(e);
            }
            throw e;
        }

        // Reached whenever proceed returned a response, whatever its HTTP status, so failover
        // counts even error status codes as successes.
        DomainFailoverMonitor.getInstance().recordSuccess();

        MonitorErrorManager.getInstance().sendServerError(response);

        if (checkLogoutResponse(response)) {
            return chain.proceed(request);
        } else {
            return response;
        }
    }
}
