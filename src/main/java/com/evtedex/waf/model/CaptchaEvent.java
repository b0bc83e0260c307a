/*
 * Carries the outcome of a captcha step as one of three statuses, and only the success outcome
 * holds a CaptchaHeader. The constructor is private, so renew and failure events built through the
 * factories always have a null header. Callers check the status, then use the header helpers,
 * which answer "not changed" and return the untouched request when no header is held.
 */
package com.evtedex.waf.model;

import androidx.annotation.NonNull;

import okhttp3.Request;

public class CaptchaEvent {
    private final CaptchaHeader captchaHeader;

    private final
    @Status
    int status;

    private CaptchaEvent(int status, CaptchaHeader captchaHeader) {
        this.status = status;
        this.captchaHeader = captchaHeader;
    }

    public static CaptchaEvent failure() {
        return new CaptchaEvent(Status.FAILURE, null);
    }

    public static CaptchaEvent renew() {
        return new CaptchaEvent(Status.RENEW, null);
    }

    public static CaptchaEvent success(@NonNull CaptchaHeader captchaHeader) {
        return new CaptchaEvent(Status.SUCCESS, captchaHeader);
    }

    public CaptchaHeader getCaptchaHeader() {
        return captchaHeader;
    }

    public
    @Status
    int getStatus() {
        return status;
    }

    /**
     * False whenever there is no header, so only success events can report that a request's
     * headers differ from the captcha headers.
     */
    public boolean isCaptchaHeaderChanged(Request request) {
        return captchaHeader != null && captchaHeader.isHeaderChanged(request);
    }

    public boolean isRenew() {
        return status == Status.RENEW;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    /**
     * Returns the same request object for renew and failure events; otherwise the header decides,
     * including its own expiry.
     */
    @NonNull
    public Request rebuildRequestIfNeeded(@NonNull Request originalRequest) {
        if (captchaHeader == null) {
            return originalRequest;
        }
        return captchaHeader.rebuildRequestIfNeeded(originalRequest);
    }

    @NonNull
    @Override
    public String toString() {
        return "CaptchaEvent{" +
                "status='" + status + '\'' +
                ", captchaHeader=" + captchaHeader +
                '}';
    }

    public @interface Status {
        int RENEW = 1;
        int SUCCESS = 2;
        int FAILURE = 3;
    }
}
