/*
 * Verifies TLS hostnames for connections that may target an HTTP DNS IP. It maps a cached IP back
 * to its host before checking, and otherwise defers to OkHttp's verifier.
 */
package com.evtedex.commonlib.http.dns;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class NetHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean result = false;

        // If the host is cached as an IP, it checks the mapped host; failing that, the peer host
        // must be white-listed and also pass the standard check.
        if (DnsUtils.getInstance().containsIpHost(hostname)) {
            String httpHost = DnsUtils.getInstance().getHttpHost(hostname);
            result = OkHostnameVerifier.INSTANCE.verify(httpHost, session);
            if (!result) {
                String peerHost = session.getPeerHost();
                result = DnsUtils.getInstance().hostExitInWiteList(peerHost)
                        && OkHostnameVerifier.INSTANCE.verify(peerHost, session);
            }

            return result;
        } else {
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }
}
