/*
 * Bridges OkHttp cookies and the WebView's CookieManager store, so HTTP calls and web pages share
 * one cookie jar. Reads take the cookie string for a URL from CookieManager, parse it into OkHttp
 * cookies, and add a version cookie "_v" and a device cookie "_d" on the parent domain when either
 * is missing. Writes push each cookie back as a Set-Cookie string and then flush. switchDomain
 * clears the store and moves the current host's cookies and its parent domain's cookies to a new
 * domain. getParentDomainUrl supplies the two-label domain used by the default cookies and by the
 * domain switch.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie交互
 */

public class CookieUtility {

    /**
     * Returns the one shared instance, created when the holder class is first loaded; every caller
     * works on the same process-wide CookieManager.
     */
    public static CookieUtility getInstance(){
        return Singleton.INSTANCE;
    }

    public static class Singleton {
        public static final CookieUtility INSTANCE = new CookieUtility();
    }

    private CookieUtility() {
        // Runs once, when the instance is created, so the WebView accepts cookies before any are
        // read or written.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public void clearCookie(){
        // Removes persistent and session cookies, flushes the change to storage, and also deletes
        // all WebView web storage data, not only cookies.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().removeSessionCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }

    public List<Cookie> getCookies(@NonNull HttpUrl url){
        // Cookies are read from CookieManager rather than an in-memory list, so they include what
        // web pages have set.
        return ensureDefaultCookies(url, loadCookies(url));
    }

    public void saveCookies(@NonNull HttpUrl url, @NonNull List<Cookie> cookies){
        // Each cookie is written under the given URL, and then flush persists the store.
        setCookies(url, cookies);
        syncWebView();
    }

    @Deprecated
    public void switchDomain(String domain){
        HttpUrl curUrl = HttpUrl.parse(BbEnv.getIns().getUrlConfig().host());
        if(curUrl == null){
            return;
        }
        // Cookies read for the current host also include those set on its parent domain. The loop
        // below removes those duplicates, so each set is written back once, under its own domain.
        List<Cookie> cookies = getCookies(curUrl);
        // 获取当前父域名
        HttpUrl curParendUrl = getParentDomainUrl(curUrl);
        List<Cookie> pCookies = null;
        if(curParendUrl != null){
            // 获取当前父域名下cookies，移除父域名下已有cookie
            pCookies = getCookies(curParendUrl);
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()){
                Cookie next = iterator.next();
                for(Cookie cookie : pCookies){
                    // A match needs both the same name and the same value; a host cookie that
                    // shares a name with a parent cookie but has a different value stays in the
                    // host list.
                    if(TextUtils.equals(next.name(), cookie.name()) && TextUtils.equals(next.value(), cookie.value())){
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        // 清空历史cookie
        clearCookie();
        L.td("CookieJar", "[[[clearCookie]]]");

        // The store is already cleared at this point, so if the new domain fails to parse, the
        // method returns with no cookies written back.
        HttpUrl httpUrl = HttpUrl.parse(domain);
        if(httpUrl == null){
            return;
        }
        // 写入新域名下cookies
        resetCookies(httpUrl, cookies);
        // 写入新父域名下cookies
        if(pCookies != null){
            HttpUrl dstPUrl = getParentDomainUrl(httpUrl);
            // resetCookies rewrites each cookie's domain to the target host, so parent cookies
            // land on the new parent domain; a new host m.shop.org puts them on shop.org.
            resetCookies(dstPUrl, pCookies);

            getCookies(dstPUrl);
            getCookies(httpUrl);
        }
    }

    /**
     * 加载当前cookie至WebView
     */
    public void syncWebView() {
        // flush writes CookieManager's in-memory state to persistent storage; the WebView reads
        // the same store.
        CookieManager.getInstance().flush();
    }

    /**
     * 保证有_v和_d两个cookie，如果没有则制作
     */
    private List ensureDefaultCookies(HttpUrl url, List cookies){
        System.nanoTime();
        boolean vAvailable = false, dAvailable = false;
        // The check at the top of each pass returns the original list once both names have been
        // seen. If the last cookie completes the pair, the loop ends instead and a copy with
        // nothing added is returned. Null entries are skipped, and every other element must be a
        // Cookie.
        for(Object obj : cookies){
            if(vAvailable == true && dAvailable == true){
                return cookies;
            }
            if(obj == null){
                continue;
            }
            Cookie cookie = (Cookie) obj;
            if(TextUtils.equals(cookie.name(), "_v")){
                vAvailable = true;
            }
            if(TextUtils.equals(cookie.name(), "_d")){
                dAvailable = true;
            }
        }

        HttpUrl pDomainUrl = getParentDomainUrl(url);
        // Defaults are added to a copy, so the caller's list is left unchanged; they are scoped to
        // the parent domain so that every subdomain receives them.
        List cluster = new ArrayList(cookies);
        if(!vAvailable){
            cluster.add(buildVersionCookie(pDomainUrl));
        }
        if(!dAvailable){
            cluster.add(buildDeviceCookie(pDomainUrl));
        }
        return cluster;
    }

    private Cookie buildCookie(HttpUrl url, String name, String value){
        // Only year, month and day are set, so the expiry keeps the current time of day. The
        // cookie covers the whole host with path "/".
        Calendar expireDate = Calendar.getInstance();
        expireDate.set(Calendar.YEAR, 2030);
        expireDate.set(Calendar.MONTH, Calendar.NOVEMBER);
        expireDate.set(Calendar.DAY_OF_MONTH, 1);
        return new Cookie.Builder().
                name(name).value(value).
                domain(url.host()).path("/").
                expiresAt(expireDate.getTime().getTime()).build();
    }

    /**
     * 构造CookieManager支持的Cookie结构
     */
    private void resetCookies(HttpUrl url, List cookies){
        for(Object obj : cookies){
            // Each cookie keeps its name, value, path and expiry but takes the target host as its
            // domain. toString gives the Set-Cookie form that CookieManager.setCookie accepts.
            // Elements must be non-null Cookies.
            String cookie = new Cookie.Builder().domain(url.host()).name(((Cookie)obj).name()).value(((Cookie) obj).value()).path(((Cookie) obj).path()).
                    expiresAt(((Cookie) obj).expiresAt()).build().toString();
            CookieManager.getInstance().setCookie(url.toString(), cookie);
        }
    }

    private Cookie buildDeviceCookie(HttpUrl pDomainUrl) {
            return buildCookie(pDomainUrl, "_d", BbEnv.getIns().getDeviceId());
    }

    private Cookie buildVersionCookie(HttpUrl pDomainUrl) {
            // The value is versionName, a dot and versionCode, so "3.2" and 45 give "3.2.45";
            // Locale.US keeps the digits ASCII.
            return buildCookie(pDomainUrl, "_v", String.format(
                    Locale.US, "%s.%d", BbEnv.getIns().getVersionName(), BbEnv.getIns().getVersionCode()));
    }

    private List loadCookies(HttpUrl url){

        List cookies = new ArrayList();
        // CookieManager returns only "name=value" pairs joined by ";", or null when there are
        // none. The parsed cookies therefore carry OkHttp defaults for domain, path and expiry,
        // taken from a URL built from just the scheme and host.
        String cookie = CookieManager.getInstance().getCookie(url.toString());
        if(!TextUtils.isEmpty(cookie)){
            String[] cooks = cookie.split(";");
            for(String cook : cooks){
                Cookie parse = Cookie.parse(new HttpUrl.Builder().
                        scheme(url.scheme()).
                        host(url.host()).
                        build(), cook);
                // Pieces that OkHttp cannot parse come back null and are dropped.
                if(parse != null){
                    cookies.add(parse);
                }
            }
        }
        return cookies;
    }

    private void setCookies(HttpUrl url, List cookies){
        String url1 = url.toString();
        for(Object obj : cookies){
            // Cookie.toString produces a Set-Cookie header line that includes the domain, path and
            // expiry.
            CookieManager.getInstance().setCookie(url1, obj.toString());
        }
    }

    private HttpUrl getParentDomainUrl(HttpUrl httpUrl){
        if(httpUrl == null){
            return null;
        }
        TextUtils.SimpleStringSplitter tss = new TextUtils.SimpleStringSplitter('.');
        tss.setString(httpUrl.host());
        String subDomain = null;
        String rootDomain = null;
        while (tss.hasNext()){
            subDomain = rootDomain;
            rootDomain = tss.next();
        }
        if(subDomain == null){
            return httpUrl;
        }
        String subUrl = String.format("%s.%s", subDomain, rootDomain);
        HttpUrl httpUrlTmp = new HttpUrl.Builder().
                scheme(httpUrl.scheme()).host(subUrl).build();
        return httpUrlTmp;
    }

}
