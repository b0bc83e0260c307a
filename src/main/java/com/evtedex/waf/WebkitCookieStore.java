/*
 * A java.net.CookieStore that keeps no cookies of its own and instead reads and writes the system
 * WebView CookieManager, so HTTP code using the default cookie handler and web pages share one
 * cookie jar. add and remove turn an HttpCookie into a cookie string through the OkHttp Cookie
 * builder; remove writes the cookie already expired. get parses the WebView's "name=value; ..."
 * string back into cookies. Each write is flushed to persistent storage.
 */
package com.evtedex.waf;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.evtedex.commonlib.BbEnv;

import io.reactivex.Single;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;

/**
 * System WebView cookie manager
 */
public class WebkitCookieStore implements CookieStore {
    public WebkitCookieStore() {
        CookieManager.getInstance().setAcceptCookie(true);
        flushCookies();
    }

    /**
     * Strips a leading dot, e.g. ".example.com" becomes "example.com". A max-age of 0 or more
     * becomes an absolute expiry, e.g. 3600 gives now plus 3,600,000 ms; a negative max-age sets
     * no expiry.
     */
    private static Cookie.Builder toCookieBuilder(HttpCookie cookie) {
        String domain = cookie.getDomain();
        if (domain.startsWith(".")) domain = domain.substring(1);
        Cookie.Builder builder = new Cookie.Builder().path(cookie.getPath()) //
                .domain(domain) //
                .name(cookie.getName()) //
                .value(cookie.getValue());
        if (cookie.getMaxAge() >= 0) builder.expiresAt(System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
        return builder;
    }

    /**
     * Only name and value survive, and the request host becomes the domain. Pairs without '=' are
     * dropped.
     */
    private List<HttpCookie> parseCookies(String cookieString, URI uri) {
        List<HttpCookie> httpCookies = new ArrayList<>();
        String[] pairs = cookieString.split(";");
        for (String pair : pairs) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2) {
                try {
                    HttpCookie httpCookie = new HttpCookie(kv[0], kv[1]);
                    httpCookie.setDomain(uri.getHost()); // use URI host as cookie domain
                    httpCookies.add(httpCookie);
                } catch (IllegalArgumentException ignore) {
                    // Ignore malformed cookies
                }
            }
        }

        return httpCookies;
    }

    private void setCookieString(URI uri, String s) {
        if (s == null || uri == null) return;

        String originUri = uri.toString();
        String currentHost = URI.create(BbEnv.urlConfig().host()).getHost();
        String sameDomainUri;
        if (TextUtils.isEmpty(uri.getScheme()) && currentHost != null && currentHost.endsWith(originUri)) {
            sameDomainUri = "https://" + originUri;
        } else {
            sameDomainUri = originUri;
        }

        CookieManager.getInstance().setCookie(sameDomainUri, s);
        flushCookies();
    }

    private void flushCookies() {
        CookieManager.getInstance().flush();
    }

    @Override
    public void add(URI uri, HttpCookie httpCookie) {
        setCookieString(uri, toCookieBuilder(httpCookie).build().toString());
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        if (uri == null) return Collections.emptyList();
        String uriString = uri.toString();
        String cookie = CookieManager.getInstance().getCookie(uriString);
        if (cookie != null && !cookie.isEmpty()) {
            return parseCookies(cookie, uri);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<HttpCookie> getCookies() {
        return Collections.emptyList();
    }

    @Override
    public List<URI> getURIs() {
        return Collections.emptyList();
    }

    @Override
    public boolean remove(URI uri, HttpCookie httpCookie) {
        // expiresAt(0) writes the cookie as already expired; the method always returns true.
        setCookieString(uri, toCookieBuilder(httpCookie).expiresAt(0).build().toString());
        return true;
    }

    @Override
    public boolean removeAll() {
        // Blocks the caller until the main-thread removal callback reports. It must not be called
        // on the main thread, or the posted task can never run.
        return Single.<Boolean>create(emitter -> new Handler(Looper.getMainLooper()).post(() -> CookieManager.getInstance().removeAllCookies(removed -> {
            emitter.onSuccess(removed);
            flushCookies();
        }))).blockingGet();
    }
}
