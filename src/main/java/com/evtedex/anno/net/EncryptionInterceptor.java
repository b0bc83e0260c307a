/*
 * OkHttp interceptor that rewrites each outgoing URL before it is sent. The URL first goes through
 * DnsUtils host handling and is then signed by UrlSigner. Any throwable along the way is
 * swallowed, and the original request is sent unchanged.
 */
package com.evtedex.anno.net;

import com.evtedex.anno.utils.UrlSigner;
import com.evtedex.commonlib.http.dns.DnsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 *         description:数据加密
 */
public class EncryptionInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        try {
            String url = DnsUtils.getInstance().handle(request.url());
            String newUrl = UrlSigner.getInstance().getEncodeUrl(url);
            // When the signer returns null, the host-handled URL is still used, so the DnsUtils
            // rewrite is kept.
            if (newUrl == null) {
                newUrl = url;
            }
            // Copies the method, body and headers, so only the URL differs from the original
            // request.
            Request.Builder newRequest = new Request.Builder().url(newUrl).method(request.method(), request.body()).headers(request.headers());
            request = newRequest.build();
        } catch (Throwable t) {
        }
        return chain.proceed(request);
    }
}
