/*
 * Interceptor that adds the locale and the JVM's http.agent user agent to each request, and
 * renames the current thread after the request path so log lines can be read by request. It
 * proceeds without any monitoring or failover reporting.
 */
package com.evtedex.commonlib.http;

import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.ViewUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加通用header，不做监控上报
 */
public class NoMonitorNetWorkIntercept implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
                // addHeader appends, so any value the caller already set under these names stays
                // on the request.
                Request request = chain.request().newBuilder()
                        .addHeader("Accept-Language",ViewUtil.getLocalCode())
                        .addHeader("User-Agent",
                                System.getProperty("http.agent"))
                        .build();
                // Exceptions are only printed, then rethrown unchanged, so callers see the same
                // failure they would see without this interceptor.
                try {
                        nameThreadForRequest(request);
                        return chain.proceed(request);
                } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                }
        }

        /**
         * 以请求路径命名当前线程，方便日志分析
         *
         * @param request 请求
         */
        private void nameThreadForRequest(Request request) {
                // Errors while renaming the thread are caught and printed so they never stop the
                // request.
                try {
                        if (
                                request != null &&
                                        request.url() != null &&
                                        request.url().url() != null &&
                                        request.url().url().getPath() != null)
                        {
                                BLog.changeThreadName(request.url().url().getPath());
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}
