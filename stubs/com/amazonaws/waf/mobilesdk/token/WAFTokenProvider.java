// Stand-in for the AWS WAF mobile token SDK (com.amazonaws.waf.mobilesdk), not served by any registry: only the members this app calls.
package com.amazonaws.waf.mobilesdk.token;

import android.content.Context;

import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the WAF token of one domain. No AWS WAF service answers here, so the provider fetches no
 * token of its own: it has one only after loadTokenIntoProvider (a token from a solved captcha),
 * and then tells the waiting callbacks.
 */
public class WAFTokenProvider {
    private static final String COOKIE_NAME = "aws-waf-token";

    private final WAFConfiguration configuration;
    private final List<WAFTokenResultCallback> callbacks = new ArrayList<>();
    private volatile WAFToken token;
    private boolean shutdown;

    public WAFTokenProvider(Context context, WAFConfiguration configuration) {
        this.configuration = configuration;
    }

    public WAFToken getToken() {
        return token;
    }

    public synchronized void onTokenReady(WAFTokenResultCallback callback) {
        if (shutdown) {
            return;
        }
        callbacks.add(callback);
    }

    public void loadTokenIntoProvider(String tokenValue) {
        WAFToken newToken = new WAFToken(tokenValue);
        List<WAFTokenResultCallback> waiting;
        synchronized (this) {
            if (shutdown) {
                return;
            }
            token = newToken;
            waiting = new ArrayList<>(callbacks);
        }
        if (configuration.setTokenCookie) {
            storeTokenInCookieStorage(newToken);
        }
        for (WAFTokenResultCallback callback : waiting) {
            callback.onTokenResult(newToken, null);
        }
    }

    /**
     * Puts the token into the default cookie store as the aws-waf-token cookie of the domain.
     */
    public void storeTokenInCookieStorage(WAFToken wafToken) {
        CookieHandler handler = CookieHandler.getDefault();
        if (!(handler instanceof CookieManager) || wafToken == null || configuration.domainName == null) {
            return;
        }
        HttpCookie cookie = new HttpCookie(COOKIE_NAME, wafToken.getValue());
        cookie.setDomain(configuration.domainName);
        cookie.setPath("/");
        cookie.setVersion(0);
        ((CookieManager) handler).getCookieStore().add(URI.create("https://" + configuration.domainName + "/"), cookie);
    }

    public synchronized void shutdown() {
        shutdown = true;
        callbacks.clear();
    }
}
