/*
 * Holds header names and values to put on outgoing requests after a captcha, plus a token and an
 * expiry time fixed at construction. fromJson builds an instance, isHeaderChanged compares the
 * stored values with a request, and rebuildRequestIfNeeded copies them onto requests until the
 * expiry passes. The map is shared mutable state: once expired it is emptied, which changes what
 * later calls of both methods see.
 */
package com.evtedex.waf.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.barrage.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class CaptchaHeader {
    private static final String TAG = "CaptchaHeader";
    private final Map<String, String> captchaHeader;
    private final long expireAt;
    private final long captchaIT;
    private final String awsCaptchaToken;

    public CaptchaHeader(long captchaIT, Map<String, String> captchaHeader, String awsCaptchaToken) {
        // Lifetime is 500 ms when captchaIT is 0, otherwise 30 seconds per unit; for example
        // captchaIT 2 gives now plus 60000 ms.
        this.expireAt = System.currentTimeMillis() + ((captchaIT == 0) ? 500 : (30 * 1000 * captchaIT));
        this.captchaIT = captchaIT;
        this.captchaHeader = captchaHeader;
        this.awsCaptchaToken = awsCaptchaToken;
    }

    @Nullable
    public static CaptchaHeader fromJson(JSONObject jsonObject) {
        long captchaIT = jsonObject.optLong("captchaIT", 0);
        String awsCaptchaToken = jsonObject.optString("awsCaptchaToken");
        JSONObject captchaHeaderJson = jsonObject.optJSONObject("captchaHeader");
        Map<String, String> captchaHeader = new HashMap<>();
        // Returns null when the "captchaHeader" object is absent, even if the other fields are
        // present; a missing captchaIT reads as 0.
        if (captchaHeaderJson != null) {
            Iterator<String> keys = captchaHeaderJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                captchaHeader.put(key, captchaHeaderJson.optString(key));
            }
            return new CaptchaHeader(captchaIT, captchaHeader, awsCaptchaToken);
        }
        return null;
    }

    public String getAwsCaptchaToken() {
        return awsCaptchaToken;
    }

    public boolean isHeaderChanged(@NonNull Request request) {
        // A stored header missing from the request compares null against its value and counts as
        // changed; an empty map yields false.
        for (Map.Entry<String, String> entry : captchaHeader.entrySet()) {
            String headerValue = request.header(entry.getKey());
            if (!TextUtils.equals(headerValue, entry.getValue())) {
                L.tv(TAG, "isHeaderChanged(true)", headerValue + " ->" + entry.getValue());
                return true;
            }
        }
        L.tv(TAG, "isHeaderChanged(false)", captchaHeader);
        return false;
    }

    @NonNull
    public Request rebuildRequestIfNeeded(@NonNull Request originalRequest) {
        if (captchaHeader == null) {
            return originalRequest;
        }
        // Clearing the map on expiry makes every later call return the request unchanged and makes
        // isHeaderChanged report false.
        if (System.currentTimeMillis() > expireAt) {
            captchaHeader.clear();
            return originalRequest;
        }
        if (captchaHeader.isEmpty()) {
            return originalRequest;
        }
        Request.Builder requestBuilder = originalRequest.newBuilder();
        for (Map.Entry<String, String> entry : captchaHeader.entrySet()) {
            // header() replaces any existing values of that name instead of adding a second one.
            requestBuilder.header(entry.getKey(), entry.getValue());
        }
        return requestBuilder.build();
    }

    @NonNull
    @Override
    public String toString() {
        return "CaptchaHeader{" +
                "captchaIT=" + captchaIT +
                ", captchaHeader=" + captchaHeader +
                ", expireAt=" + expireAt +
                '}';
    }
}
