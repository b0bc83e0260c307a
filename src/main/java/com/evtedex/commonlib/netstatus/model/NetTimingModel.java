/*
 * Records the timing of one request to a URL. It keeps the handshake, response and total
 * durations, the response size, whether a proxy, certificate check and HTTPDNS were used, and any
 * throwable. The constructor fixes the url, and each setter returns this, so a result can be
 * filled in one chained expression. toString reports only the throwable when one is set, otherwise
 * a summary labelling times in ms, size in bytes and getSpeed in kb/s.
 */
package com.evtedex.commonlib.netstatus.model;

import org.jetbrains.annotations.NotNull;

public class NetTimingModel extends NetStatusModel {

    private String url;
    private long handshake;
    private long response;
    private long duration;
    private long responseSize;

    private boolean useProxy;
    private boolean certificate;
    private boolean useHttpDNS;

    /**
     * When non-null, toString prints only this and none of the timings.
     */
    private Throwable throwable;

    public NetTimingModel(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public long getHandshake() {
        return handshake;
    }

    public long getResponse() {
        return response;
    }

    public long getResponseSize() {
        return responseSize;
    }

    /**
     * Converts bytes per millisecond into kilobytes per second, counting 1024 bytes per kilobyte.
     */
    public float getSpeed() {
        // For example, responseSize 2048 and duration 500 give 2048*1000 / 512000 = 4.0. When
        // duration is 0 the float division gives Infinity, or NaN when responseSize is also 0, and
        // does not throw.
        return responseSize * 1000f / (duration * 1024f);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public boolean isUseHttpDNS() {
        return useHttpDNS;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    /**
     * Each setter only stores its value and returns this; no setter checks sign or range.
     */
    public NetTimingModel setCertificate(boolean certificate) {
        this.certificate = certificate;
        return this;
    }

    public NetTimingModel setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public NetTimingModel setHandshake(long handshake) {
        this.handshake = handshake;
        return this;
    }

    public NetTimingModel setResponse(long response) {
        this.response = response;
        return this;
    }

    public NetTimingModel setResponseSize(long responseSize) {
        this.responseSize = responseSize;
        return this;
    }

    public NetTimingModel setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public NetTimingModel setUseHttpDNS(boolean useHttpDNS) {
        this.useHttpDNS = useHttpDNS;
        return this;
    }

    public NetTimingModel setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
        return this;
    }

    @NotNull
    @Override
    public String toString() {
        // A failed request prints the throwable's text instead of timings that may still hold
        // their default of 0.
        if (throwable != null) {
            return throwable.toString();
        }
        return "网络状态{" +
                "url='" + url + '\'' +
                ", handshake=" + handshake +
                "ms, response=" + response +
                "ms, duration=" + duration +
                "ms, speed=" + getSpeed() +
                "kb/s, useProxy=" + useProxy +
                ", certificate=" + certificate +
                ", useHttpDNS=" + useHttpDNS +
                ", responseSize=" + responseSize +
                "bytes}";
    }
}
