/*
 * Times one HTTP GET to a URL and records handshake time, body download time, total time, response
 * size and proxy use in a NetTimingModel. call() hands the request FutureTask to a single-thread
 * executor and waits at most timeoutMs. On timeout it cancels the task and marks the shared model
 * failed. When HttpDNS is in use, the request goes to an IP address and sends the original name as
 * the Host header. An SSLException on connect leads to one retry on a fresh connection, and any
 * total above 2000 ms is flagged as a failure.
 */
package com.evtedex.commonlib.netstatus.task;

import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.netstatus.model.NetTimingModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Http-Get请求耗时
 *
 */

public class NetTimingTask implements Callable<NetTimingModel> {
    /**
     * Totals above this many milliseconds are flagged as failures even when the request itself
     * succeeded.
     */
    private final double failureThresholdMs = 2000d;
    /**
     * This is the bound call() waits for the task. It is read when the wait starts.
     */
    private int timeoutMs = 30000;

    /**
     * These fields are set by resolveUrl and trustAllCertificates and read by measure. Because
     * they are fields, they keep their values across the SSL retry.
     */
    private boolean hostReplaced;
    private boolean sslFallback;
    private String originalHost;

    private final NetTimingModel model;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * This body runs on the executor thread while call() blocks on get.
     */
    private final FutureTask task = new FutureTask(() -> {
        HttpURLConnection conn = openConnection(resolveUrl(this.url));
        NetTimingModel timingModel = measure(conn);
        if (timingModel.getDuration() > failureThresholdMs) {
            timingModel.setFailure(true);
        }
        return timingModel;
    });

    /**
     * Verifies against the hostname the session reports.
     */
    private static final HostnameVerifier trustAllVerifier = (hostname, session) ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    /**
     * Verifies the certificate against the original host name, because the URL then holds an IP
     * address.
     */
    private final HostnameVerifier hostnameVerifier = (hostname, session) ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(originalHost, session);
    private String url;

    public NetTimingTask(String url) {
        this.url = url;
        this.model = new NetTimingModel(url);
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        boolean isHttps = isHttps();
        URLConnection conn = url.openConnection();
        // The cast is chosen from the scheme of the url string, not from the URL object passed in.
        return isHttps ? (HttpsURLConnection) conn : (HttpURLConnection) conn;
    }

    /**
     * Reads in 1 KB chunks until read returns 0 or -1. A 2500-byte body is counted as 1024 + 1024
     * + 452.
     */
    private long countResponseBytes(InputStream is) throws IOException {
        long totalBytes = 0;
        byte[] buffer = new byte[1024];
        while (true) {
            int read = is.read(buffer);
            if (read <= 0) {
                break;
            }
            totalBytes += read;
        }
        return totalBytes;
    }

    private boolean isHttps() {
        return url != null && url.toLowerCase().startsWith("https");
    }

    private URL resolveUrl(String raw) throws MalformedURLException {
        URL url = new URL(raw);
        if (DnsUtils.getInstance().isUsingHttpDNS()) {
            String ip = DnsUtils.getInstance().getIpHost(url.getHost());
            if (ip != null) {
                originalHost = url.getHost();
                url = new URL(raw.replaceFirst(originalHost, ip));
                hostReplaced = true;
            }
        }
        return url;
    }

    private NetTimingModel measure(HttpURLConnection conn) {
        try {
            conn.setRequestMethod("GET");
            if (hostReplaced) {
                // The Host header carries the original name so the server can route a request
                // addressed to an IP.
                conn.setRequestProperty("Host", originalHost);
                if (isHttps()) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                } else {
                    model.setCertificate(true);
                }
            }
            // Asking for an identity encoding keeps the counted size uncompressed. The cache and
            // connection headers request a fresh, uncached response for each measurement.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setUseCaches(false);
            conn.setDefaultUseCaches(false);
            conn.setRequestProperty("Connection", "close");

            long connect = System.currentTimeMillis();
            try {
                conn.connect();
            } catch (SSLException e) {
                // On the first SSLException, the connection is dropped, the TLS setup is replaced,
                // timeoutMs is doubled, and measure reruns on a newly resolved connection. Its
                // result is returned. Once sslFallback is set, a later SSLException falls through
                // to reading the body.
                if (!sslFallback) {
                    conn.disconnect();
                    if (conn instanceof HttpsURLConnection) {
                        trustAllCertificates((HttpsURLConnection) conn);
                    }
                    timeoutMs *= 2;
                    return measure(openConnection(resolveUrl(this.url)));
                }
            }

            // If connect starts at 1000, reading starts at 1150 and ends at 1400, then handshake
            // is 150, response is 250 and duration is 400.
            long start = System.currentTimeMillis();
            InputStream is = conn.getInputStream();
            long size = countResponseBytes(is);
            long end = System.currentTimeMillis();
            is.close();

            // The certificate flag is true only for HTTPS without the fallback. This overwrites
            // the value set above for replaced-host HTTP.
            return model.setUseProxy(conn.usingProxy())
                    .setResponseSize(size)
                    .setHandshake(start - connect)
                    .setResponse(end - start)
                    .setCertificate(!sslFallback && isHttps())
                    .setUseHttpDNS(hostReplaced)
                    .setDuration(end - connect);
        } catch (Exception exception) {
            // Any exception is stored on the model. The finally block still disconnects.
            model.setThrowable(exception);
            model.setFailure(true);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return model;
    }

    private void trustAllCertificates(HttpsURLConnection conn) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults. sslFallback
            // is set only if every step succeeds. Otherwise the exception is swallowed and the
            // flag stays false.
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            conn.setSSLSocketFactory(socketFactory);
            conn.setHostnameVerifier(trustAllVerifier);
            sslFallback = true;
        } catch (Exception e) {
        }
    }

    /**
     * This must be called before call() to change the wait.
     */
    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public NetTimingModel call() throws Exception {
        // FutureTask runs once, and the executor is shut down in finally, so each instance serves
        // a single call().
        executor.execute(task);
        try {
            return (NetTimingModel) task.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException exception) {
            // cancel(true) interrupts the worker. The worker may still write to the same model
            // afterwards.
            task.cancel(true);
            model.setThrowable(exception);
            model.setFailure(true);
        } finally {
            executor.shutdown();
        }
        return model;
    }

    /**
     * Every check here accepts any chain, and the list of accepted issuers is empty.
     */
    static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            // Do nothing - trust all certificates
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            // Do nothing - trust all certificates
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
