/*
 * Caches HTTP DNS answers (host name to IP list) in a synchronized map and in SharedPreferences,
 * and fetches a fresh answer for a tracked host when none is cached or the cached one is at least
 * three days old. A per-host AtomicBoolean in requestingFlags lets only one fetch per host run at
 * a time. Each fetch runs on a one-thread executor, and its subscriber stores a non-empty result
 * in both caches or deletes the entry. When the stored CLOSE_DNS preference is true (its default),
 * the constructor stops early and several public methods return at once. Reverse lookups from an
 * IP back to its host, plus a host white list read from an asset, support certificate hostname
 * checks.
 */
package com.evtedex.commonlib.http.dns;

import android.content.SharedPreferences;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;

public class DnsUtils {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * destroyInstance sets it back to null so the next getInstance builds a new one.
     */
    protected static volatile DnsUtils instance;

    /**
     * One worker and an unbounded queue, so HTTP DNS requests and their callbacks run one at a
     * time in submission order; destroyInstance shuts it down.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());
    private final Scheduler scheduler = Schedulers.from(executor);

    /**
     * Keyed by host name. The synchronized wrapper guards single calls only, so every loop over
     * entrySet below holds the map's own lock while iterating.
     */
    private final Map dnsModels = Collections.synchronizedMap(new HashMap<String, HttpDnsModel>());
    /**
     * Read from CLOSE_DNS at construction with default true; changed at runtime through
     * setCloseDns.
     */
    private boolean closeDns;
    /**
     * Set by HttpDns.lookup: true after an address came from this cache, false after a system
     * lookup of the JMS host.
     */
    private boolean webHttpDNS = false;
    /**
     * A JSON string array read from httpdns-param.json; it stays null if reading or parsing fails.
     */
    private List hostWhiteList;
    private volatile long lastUsingTime;
    private CompositeDisposable disposables;
    /**
     * Only hosts with an entry here can be fetched by initDns; the flag is true while a fetch for
     * that host is in flight.
     */
    private final Map requestingFlags = new ConcurrentHashMap();
    /**
     * The single host whose answer is restored and refreshed; replaced by onDomainChanged.
     */
    private static String dnsHost;

    /**
     * Reached only through getInstance. When DNS is closed it returns before the host, flags,
     * disposables and white list are set, so initDns then finds no flag for any host.
     */
    private DnsUtils() {
        closeDns = SPUtility.getBooleanWithDefault("CLOSE_DNS", true);
        if (closeDns) {
            return;
        }
        dnsHost = DeURLConstant.JMSHost.replace("https://", "").replace("/", "");

        disposables = NetWorkService.newCompositeDisposable();
        // Registering the flag is what allows initDns to fetch this host.
        requestingFlags.put(dnsHost, new AtomicBoolean(false));
        loadWhiteList();
    }

    /**
     * Checks whether the SHA-256 hash of the certificate matches the pinned hash.
     */
    public static boolean checkMySSLCNCert(SslCertificate cert) {
        // 32 bytes, the length of a SHA-256 digest, compared byte for byte below.
        byte[] verifyChain = new byte[]{60, -37, 44, -43, 115, -111, -31, -28, 61, 105, 117, -99, 123, 98,
                -87, 71, -30, 58, -109, 70, 55, -84, -116, 74, -108, 64, -122, -56, -45, 34, -23, 12};
        Bundle bundle = SslCertificate.saveState(cert);
        // A saved state without these certificate bytes counts as no match.
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return false;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                MessageDigest SHA256 = MessageDigest.getInstance("SHA-256");
                // The digest covers the whole encoded certificate, so a reissued certificate does
                // not match even if it keeps the same key.
                byte[] bytesHash = SHA256.digest(x509Cert.getEncoded());
                return Arrays.equals(bytesHash, verifyChain);
            } catch (Exception ignored) {
                // Any parse or digest failure is treated as a mismatch.
                return false;
            }
        }
    }

    /**
     * Builds the observer for one fetch of host. The captured host keys the preferences and the
     * flag, while the memory map is keyed by the host field of the returned model.
     */
    private Subscriber createSubscriber(final String host) {
        return new Subscriber() {
            public void onDnsModel(HttpDnsModel dnsModel) {
                if (dnsModels == null) {
                    return;
                }
                List<String> ips = dnsModel.ips;
                // A non-empty list is stamped with the current time, so the three-day expiry
                // counts from receipt; a null or empty list removes the entry from both caches.
                if (ips != null && ips.size() > 0) {
                    dnsModel.updateTime = System.currentTimeMillis();
                    dnsModels.put(dnsModel.host, dnsModel);
                    saveDnsToSp(host, dnsModel);
                } else {
                    dnsModels.remove(dnsModel.host);
                    removeDnsFromSp(host);
                }
            }

            @Override
            public void onCompleted() {
                // Both completion and error clear the flag so a later initDns can fetch again; the
                // flag is null if onDomainChanged dropped this host meanwhile.
                AtomicBoolean flag = (AtomicBoolean) requestingFlags.get(host);
                if (null != flag) {
                    flag.set(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                AtomicBoolean flag = (AtomicBoolean) requestingFlags.get(host);
                if (null != flag) {
                    flag.set(false);
                }
            }

            @Override
            public void onNext(Object o) {
                onDnsModel((HttpDnsModel) o);
            }
        };
    }

    /**
     * Returns null when the key is absent, empty or not parseable as a model.
     */
    private HttpDnsModel loadDnsFromSp(String host) {
        try {
            SharedPreferences pres = BbEnv.getIns().getSharedPreferences();
            String value = pres.getString(host, null);
            if (!TextUtils.isEmpty(value)) {
                return new Gson().fromJson(value, HttpDnsModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An expired model still yields its old first IP while initDns refreshes it in the background,
     * so callers get a stale address rather than none.
     */
    private String getIpFromCache(String host, final Map cache) {
        if (cache != null && cache.get(host) != null) {
            HttpDnsModel model = (HttpDnsModel) cache.get(host);
            if (model != null) {
                if (isLocalDnsExpired(model)) {
                    initDns(host);
                }
                return model.getIp();
            }
            return null;
        }
        return null;
    }

    public static DnsUtils getInstance() {
        if (instance == null) {
            synchronized (DnsUtils.class) {
                if (instance == null) {
                    instance = new DnsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the model's own list, not a copy, and null when the host has no entry.
     */
    private List getIpsFromCache(String host, final Map cache) {
        if (cache != null && cache.get(host) != null) {
            HttpDnsModel model = (HttpDnsModel) cache.get(host);
            if (model != null) {
                if (isLocalDnsExpired(model)) {
                    initDns(host);
                }
                return model.getIps();
            } else {
                return Collections.emptyList();
            }
        }
        return null;
    }

    /**
     * If this fails, hostExitInWiteList returns false for every name.
     */
    private void loadWhiteList() {
        try {
            String defaultInfo = FileUtil.readAssets(BbEnv.getApplication(), "httpdns-param.json");

            Gson g = new Gson();
            hostWhiteList = g.fromJson(defaultInfo, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
        }
    }

    private void removeDnsFromSp(String host) {
        try {
            SharedPreferences pres = BbEnv.getIns().getSharedPreferences();
            SharedPreferences.Editor editor = pres.edit();
            editor.remove(host);
            editor.apply();
            editor.commit();
            LoggerOrhanobut.d("DNS:removeDNSSp" + host);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDnsToSp(String host, HttpDnsModel model) {
        try {
            Gson g = new Gson();
            // The JSON includes updateTime, so restoreDns can judge expiry after a restart.
            String value = g.toJson(model);
            SharedPreferences pres = BbEnv.getIns().getSharedPreferences();
            SharedPreferences.Editor editor = pres.edit();
            editor.putString(host, value);
            editor.apply();
            editor.commit();
            LoggerOrhanobut.d("DNS:saveDNSSp" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the persisted answer into memory so lookups work before any network call, and fetches
     * when nothing usable is stored or the stored answer has expired.
     */
    private void restoreDns(String host) {
        if (isCloseDns()) {
            return;
        }
        HttpDnsModel dnsModel = loadDnsFromSp(host);
        if (dnsModel == null || dnsModel.ips == null) {
            initDns(host);
        } else {
            if (dnsModels != null) {
                // Keyed by the host field saved in the JSON, not by the preference key.
                dnsModels.put(dnsModel.host, dnsModel);
            }
            if (isLocalDnsExpired(dnsModel)) {
                initDns(host);
            }
        }
    }

    /**
     * Clears memory only; the persisted entry stays, and restoreDns would reload it.
     */
    public void clearHttpDns(String host) {
        if (dnsModels != null) {
            dnsModels.remove(host);
        }
    }

    public boolean containsHttpHost(String hostname) {
        return dnsModels != null && dnsModels.containsKey(hostname);
    }

    /**
     * Reverse check: true once any cached model's IP list contains hostname.
     */
    public boolean containsIpHost(String hostname) {
        boolean result = false;
        if (hostname != null && dnsModels != null) {
            Set set = dnsModels.entrySet();
            synchronized (dnsModels) {
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getValue() != null) {
                        result = ((HttpDnsModel) entry.getValue()).comtailsIp(hostname);
                    }
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Disposes pending fetches, empties the memory cache, stops the executor and drops the
     * singleton; persisted entries remain. Later callers should go through getInstance for a new
     * object.
     */
    public void destroyInstance() {
        if (isCloseDns()) {
            return;
        }
        NetWorkService.recycleCompositeDisposable(disposables);
        if (dnsModels != null) {
            dnsModels.clear();
        }
        disposables = null;
        executor.shutdown();
        instance = null;
    }

    public String getHttpHost(String hostname) {
        if (hostname != null) {
            Set set = dnsModels.entrySet();
            synchronized (dnsModels) {
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getValue() != null && ((HttpDnsModel) entry.getValue()).comtailsIp(hostname)) {
                        hostname = (String) entry.getKey();
                        break;
                    }
                }
            }

            return hostname;
        } else {
            return null;
        }
    }

    public String getIpHost(@NonNull String host) {
        return this.getIpFromCache(host, dnsModels);
    }

    /**
     * Returns null when the host is not cached.
     */
    public List<String> getIpListHost(@NonNull String host) {
        return this.getIpsFromCache(host, dnsModels);
    }

    /**
     * Adds the query parameter _h=ali only for hosts with a cached answer while HTTP DNS is on. If
     * building the URL fails, the error is reported and the plain URL is returned.
     */
    public String handle(HttpUrl url) {
        if (isUsingHttpDNS() && dnsModels.containsKey(url.host())) {
            try {
                return url.newBuilder().addEncodedQueryParameter("_h", "ali").build().toString();
            } catch (Throwable e) {
                BbEnv.getIns().getReportManager().reportError(e);
            }
        }
        return url.toString();
    }

    /**
     * Exact match ignoring case; false for an empty name or a missing list.
     */
    public boolean hostExitInWiteList(String hostname) {
        boolean result = false;
        if (hostWhiteList != null && hostWhiteList.size() > 0 && !TextUtils.isEmpty(hostname)) {
            Iterator iterator = hostWhiteList.iterator();
            while (iterator.hasNext()) {
                String h = (String) iterator.next();
                result = hostname.equalsIgnoreCase(h);
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Starts at most one fetch per registered host, and only when its cached answer is missing or
     * expired. Exceptions are reported instead of thrown, which matters because HttpDns.lookup
     * calls this from its catch block.
     */
    public void initDns(@NonNull String host) {
        try {
            if (isCloseDns()) {
                return;
            }
            if (requestingFlags.get(host) == null) return;
            // If another fetch holds the flag, this returns without waiting for it.
            if (((AtomicBoolean) requestingFlags.get(host)).compareAndSet(false, true)) {
                HttpDnsModel dnsModel = (HttpDnsModel) dnsModels.get(host);
                //本地dns过期才进行网络请求
                if (dnsModel == null || isLocalDnsExpired(dnsModel)) {
                    // Rebuilt here because destroyInstance sets it to null.
                    if (disposables == null) {
                        disposables = NetWorkService.newCompositeDisposable();
                    }
                    // The request and its callbacks both run on the single-thread scheduler, so
                    // the cache updates are serialized.
                    disposables.add(ApiWrapper.getInstance().getHttpDns(host)
                            .subscribeOn(scheduler)
                            .observeOn(scheduler)
                            .subscribeWith(createSubscriber(host)));
                } else {
                    ((AtomicBoolean) requestingFlags.get(host)).set(false);
                }
            }

        } catch (Exception e) {
            BbEnv.getIns().getReportManager().reportError(e);
        }
    }

    public void initHttpDNS() {
        restoreDns(dnsHost);
    }

    public boolean isCloseDns() {
        return closeDns;
    }

    /**
     * Uses the absolute difference so a clock set backwards still ages entries; 259200000 ms is 3
     * × 24 × 60 × 60 × 1000. A model whose updateTime is 0 always counts as expired.
     */
    public boolean isLocalDnsExpired(HttpDnsModel dnsModel) {
        long time = Math.abs(System.currentTimeMillis() - dnsModel.updateTime);
        // three days
        return time >= 259200000L;
    }

    /**
     * useHttpDns returns true, so this reduces to !closeDns.
     */
    public boolean isUsingHttpDNS() {
        return !isCloseDns() && useHttpDns();
    }

    public boolean isWebHttpDNS() {
        return webHttpDNS;
    }

    public void onDomainChanged(String host) {
        if (isCloseDns()) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }
        host = host.replace("https://", "").replace("http://", "").replace("/", "");
        if (TextUtils.equals(host, dnsHost)) {
            return;
        }
        if (!TextUtils.isEmpty(dnsHost)) {
            clearHttpDns(dnsHost);
            requestingFlags.remove(dnsHost);
        }
        dnsHost = host;
        requestingFlags.put(host, new AtomicBoolean(false));
        restoreDns(host);
    }

    /**
     * Removes the address from every cached model in memory; the persisted copies keep it.
     */
    public void removeIpHost(String hostname) {
        if (hostname == null) {
            return;
        }

        Set set = dnsModels.entrySet();

        synchronized (dnsModels) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getValue() != null) {
                    ((HttpDnsModel) entry.getValue()).removeIp(hostname);
                }
            }
        }
    }

    /**
     * Turning DNS on at runtime does not repeat the constructor's setup, so no host is registered
     * until onDomainChanged registers one.
     */
    public void setCloseDns(boolean closeDns) {
        this.closeDns = closeDns;
        SPUtility.add2SP("CLOSE_DNS", closeDns);
    }

    public void setWebHttpDNS(boolean webHttpDNS) {
        this.webHttpDNS = webHttpDNS;
    }

    public void updateUsingHttpDNSTime() {
        if (isCloseDns()) {
            return;
        }
        lastUsingTime = System.currentTimeMillis();
    }

    public boolean useHttpDns() {
        return true;
    }
}
