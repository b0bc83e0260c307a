/*
 * Opens one HttpURLConnection from a URL, method and connect timeout set through chained setters,
 * which default to GET and 10000 ms. call() must run before isSuccessful(), which reads the
 * response code of the connection that call() stored.
 */
package com.evtedex.commonlib.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 基于HttpURLConnection的简单请求
 */
public class LiteRequest {
    private String method = "GET";
    private String url;
    private int timeoutMs = 10 * 1000;
    private HttpURLConnection connection;

    /**
     * Throws IllegalArgumentException for a null or empty url. Returns null, leaving the stored
     * connection unchanged, when the URL scheme does not give an HttpURLConnection. Only the
     * connect timeout is applied, not a read timeout.
     */
    @Nullable
    public HttpURLConnection call() throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url null");
        }
        URL url = new URL(this.url);
        URLConnection connection = url.openConnection();
        if (connection instanceof HttpURLConnection) {
            this.connection = (HttpURLConnection) connection;
            this.connection.setRequestMethod(method);
            this.connection.setConnectTimeout(timeoutMs);
            return this.connection;
        } else {
            return null;
        }
    }

    /**
     * Returns false when call() has not stored a connection; otherwise getResponseCode may block
     * while the request runs, and only exactly 200 counts as success.
     */
    public boolean isSuccessful() throws IOException {
        return connection != null && connection.getResponseCode() == 200;
    }

    public LiteRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public LiteRequest setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public LiteRequest setUrl(String url) {
        this.url = url;
        return this;
    }
}
