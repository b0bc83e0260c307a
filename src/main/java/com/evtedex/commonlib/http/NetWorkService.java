/*
 * Creates and tracks the app's OkHttp clients, Retrofit instances and RxJava CompositeDisposables
 * through one enum-backed registry, so they can be cancelled or cleared together. Every client is
 * derived from a shared base client that carries TLS trust from BBAEX509TrustManagerInstance,
 * 15-second timeouts, a 10-second ping, the custom hostname verifier and NetCookieJar. Each
 * derived client is then given DNS, the interceptors from BbEnv and the caller's own settings.
 * Clients built per timeout are cached, and recycleClients cancels every tracked client's calls
 * and forgets all of them. Disposables are held weakly, and a background thread drops each
 * reference once its object is collected.
 */
package com.evtedex.commonlib.http;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.http.dns.HttpDns;
import com.evtedex.commonlib.http.dns.NetHostnameVerifier;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.OkHttpRemoved;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.MyGsonConverterFactory;

/**
 * 负责生产各种Client
 */

public class NetWorkService {


    /**
     *   This is to ensure that we will have only one clients registry globally.
     */
    private enum ClientRegistry {
        /**
         * Enum singleton: the JVM builds INSTANCE once, on first use, so the base client and the
         * cleanup thread are each created a single time.
         */
        INSTANCE;

        /**
         * clients, timeoutClients and retrofits are guarded by the registry's own monitor through
         * its synchronized methods, while disposableRefs is guarded by lock instead.
         */
        private final List<OkHttpClient>                                  clients        = new ArrayList<>();
        private final Map<Long, OkHttpClient>                             timeoutClients = new HashMap<>();
        private final List<Retrofit>                                      retrofits      = new ArrayList<>();
        private final Set<WeakReference<CompositeDisposable>>             disposableRefs = new HashSet<>();
        /**
         * Weak references registered with this queue are enqueued by the garbage collector after
         * their CompositeDisposable becomes unreachable; cleanupReferences consumes them.
         */
        private final ReferenceQueue<CompositeDisposable>                 refQueue       = new ReferenceQueue<>();

        private final OkHttpClient     httpClient     ;

        ClientRegistry() {
            // The cleanup loop blocks on the queue indefinitely, so it occupies one pool thread
            // for the life of the process.
            Executor executor = Executors.newCachedThreadPool();
            executor.execute(() -> {
                cleanupReferences();
            });

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // TLS is set on the base builder so every client derived from it through newBuilder
            // inherits the pinned-key trust manager.
            configureSsl(builder);

            httpClient = builder.pingInterval(10, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .hostnameVerifier(new NetHostnameVerifier())
                    .cookieJar(new NetCookieJar()).build();


        }

        /**
         * Runs until the thread is interrupted. Each dequeued reference is removed from
         * disposableRefs under lock, so the set does not keep growing with dead entries.
         */
        private void cleanupReferences() {

            try {
                while (true) {
                    // Note that remove(...) blocks until
                    // a reference is available
                    Reference<?> ref = refQueue.remove();
                    if (ref == null) {
                        return;
                    }
                    if (ref instanceof WeakReference) {
                        synchronized (lock) {
                            disposableRefs.remove(ref);
                        }
                    }
                    L.ti(TAG, "[-]remove Reference", ref, ref.get(), disposableRefs.size());
                }
            } catch (InterruptedException e) {
                L.ti(TAG, "compositeDisposableRefsCleaner Down", e);
            }

        }

        private final Object      lock      = new Object();

        /**
         * Copies the set under lock and clears the disposables outside it, so lock is not held
         * while subscriptions are disposed. Entries whose object was already collected are
         * skipped. clear() disposes the current subscriptions, but the containers stay usable and
         * stay registered.
         */
        public void clearDisposables() {
            List<WeakReference<CompositeDisposable>> toClear;
            synchronized (lock) {
                toClear = new ArrayList<>(disposableRefs);
            }

            for (WeakReference<CompositeDisposable> reference : toClear) {
                CompositeDisposable singleOrNull = reference.get();
                if (singleOrNull != null) {
                    singleOrNull.clear();
                }
            }
            L.tsi(TAG, "[x]clear Disposables", toClear.size());
        }

        /**
         * Order matters: DNS is set first, then BbEnv's application and network interceptors in
         * list order, then the callback runs. This lets the callback override DNS or timeouts and
         * add further interceptors. Every call builds and records a new client, even for identical
         * settings, and only recycleAll drops them.
         */
        public synchronized OkHttpClient createClient(BI.ICallback<OkHttpClient.Builder> builderCallBack) {
            OkHttpClient.Builder builder = httpClient.newBuilder();
            // Checked on every call, so clients created after the DNS switch changes use the new
            // resolver, while earlier clients keep the one they were built with.
            if (DnsUtils.getInstance().isCloseDns()) {
                builder.dns(Dns.SYSTEM);
            } else {
                builder.dns(new HttpDns());
            }

            List<Interceptor> interceptors = BbEnv.getIns().getInterceptors();
            for (int i = 0; interceptors != null && i < interceptors.size(); i++) {
                builder.addInterceptor(interceptors.get(i));
            }

            List<Interceptor> networkInterceptors = BbEnv.getIns().getNetworkInterceptors();
            for (int i = 0; networkInterceptors != null && i < networkInterceptors.size(); i++) {
                builder.addNetworkInterceptor(networkInterceptors.get(i));
            }

            builderCallBack.call(builder);
            OkHttpClient httpClient = builder.build();
            clients.add(httpClient);

            L.tsd(TAG, clients.size(), "\u2728OkHttpClient: ",httpClient, httpClient.connectTimeoutMillis(), httpClient.cookieJar());
            return httpClient;
        }

        /**
         * The weak reference is tied to refQueue, so once the disposable is collected the cleanup
         * thread removes its entry from the set.
         */
        public CompositeDisposable newCompositeDisposable2() {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            synchronized (lock) {
                WeakReference<CompositeDisposable> reference = new WeakReference<>(compositeDisposable, refQueue);
                disposableRefs.add(reference);
                L.tsd(TAG, disposableRefs.size(), "\u2728CompositeDisposable: ", reference, compositeDisposable);
            }
            return compositeDisposable;
        }

        /**
         * Applies the callback to a fresh builder and records the result. The callback must set a
         * base URL, because Retrofit's build() throws without one.
         */
        public synchronized Retrofit createRetrofit(final BI.ICallback<Retrofit.Builder> builderCallback) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builderCallback.call(builder);
            Retrofit retrofit = builder.build();
            retrofits.add(retrofit);

            L.tsd(TAG, retrofits.size(), "\u2728Retrofit: ", retrofit, retrofit.callFactory(), retrofit.baseUrl());
            return retrofit;
        }

        /**
         * 按超时时间（秒）缓存Client，相同超时时间复用同一个Client
         */
        public synchronized OkHttpClient obtainTimeoutClient2(long timeout) {
            // Keyed by seconds: obtainTimeoutClient(30) called twice returns the same client with
            // 30-second connect, read and write timeouts, while 60 builds another. createClient
            // takes the same monitor that is already held, which Java allows because monitors are
            // reentrant.
            OkHttpClient okHttpClient = timeoutClients.get(timeout);
            if (okHttpClient != null) {
                return okHttpClient;
            } else {

                okHttpClient =  createClient(builder->{
                    builder.connectTimeout(timeout, TimeUnit.SECONDS);
                    builder.readTimeout(timeout, TimeUnit.SECONDS);
                    builder.writeTimeout(timeout, TimeUnit.SECONDS);
                });
                timeoutClients.put(timeout, okHttpClient);
                return okHttpClient;
            }
        }

        /**
         * Disposables are cleared first, outside the registry monitor. Then every tracked client's
         * queued and running calls are cancelled and all three collections are emptied, so the
         * next obtainTimeoutClient call builds a fresh client. Clients and services already handed
         * out can still make new calls.
         */
        public void recycleAll() {
            clearDisposables();

            synchronized (this) {
                for (OkHttpClient client : clients) {
                    client.dispatcher().cancelAll();
                }
                clients.clear();

                timeoutClients.clear();

                retrofits.clear();
            }
        }

        /**
         * Clears the given disposable but leaves its weak entry registered; a null argument does
         * nothing.
         */
        public void releaseDisposable(CompositeDisposable compositeDisposable) {
            synchronized (lock) {
                if (compositeDisposable != null) {
                    compositeDisposable.clear();
                }
            }
        }
    }

    public static final String TAG = "NetWorkService";

    static void configureSsl(OkHttpClient.Builder client) {

        applySslSocketFactory(client);
    }

    /**
     * Any failure while building the socket factory is swallowed, which leaves the builder with
     * OkHttp's default TLS instead of failing client creation.
     */
    private static void applySslSocketFactory(OkHttpClient.Builder builder) {
        try {
            //单向认证
            BBAEX509TrustManagerInstance bbaeX509TrustManagerInstance = BBAEX509TrustManagerInstance.get();
            SSLSocketFactory sslSocketFactory = buildSocketFactory(bbaeX509TrustManagerInstance);
            if (builder != null && sslSocketFactory != null && bbaeX509TrustManagerInstance != null) {
                builder.sslSocketFactory(sslSocketFactory, bbaeX509TrustManagerInstance);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null key manager array means no client certificate is offered, and a null SecureRandom
     * uses the default source. Returns null on any failure.
     */
    private static SSLSocketFactory buildSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = OkHttpRemoved.getSSLContext();

            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Exception ignored) {

        }
        return null;
    }


    public static void clearAllCompositeDisposable() {
        ClientRegistry.INSTANCE.clearDisposables();
    }

    /**
     * Follows the same rule createClient applies: system DNS when the switch turns custom DNS off,
     * otherwise a new HttpDns on every call.
     */
    public static Dns getDns() {
        if (DnsUtils.getInstance().isCloseDns()) {
            return Dns.SYSTEM;
        }
        return new HttpDns();
    }

    public static Converter.Factory getGsonConverterFactory() {
        return MyGsonConverterFactory.create();
    }

    public static CallAdapter.Factory getRxCallAdaptorFactory() {
        return RxJava2CallAdapterFactory.create();
    }


    /**
     * 只读的CookieJar，不保存响应中的cookie
     */
    public static CookieJar getReadOnlyCookieJar() {
        return new NetCookieJar.ReadOnly();
    }

    /**
     * A CookieJar for the given policy: ACCEPT_NONE sends the stored cookies but keeps none from
     * responses (same as getReadOnlyCookieJar); any other policy also stores response cookies.
     */
    public static CookieJar getCookieJar(java.net.CookiePolicy policy) {
        if (policy == java.net.CookiePolicy.ACCEPT_NONE) {
            return getReadOnlyCookieJar();
        }
        return new NetCookieJar();
    }

    /**
     * Every call builds and registers a new Retrofit and service proxy. This overload adds the
     * given converter factory; the overload below registers none.
     */
    public static <Service> Service getNetAPIService(@NonNull Class<Service> service, @NonNull OkHttpClient httpClient, @NonNull String baseUrl, @NonNull Converter.Factory converterFactory, @NonNull CallAdapter.Factory callAdapterFactory) {
        Service netApiService = ClientRegistry.INSTANCE.createRetrofit(builder-> {
            builder.client(httpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
            ;
        }).create(service);
        L.tsd( TAG, "\u2728Service: ", service.getSimpleName(), netApiService);
        return netApiService;
    }
    public static <Service> Service getNetAPIService(@NonNull Class<Service> service, @NonNull OkHttpClient httpClient, @NonNull String baseUrl, @NonNull CallAdapter.Factory callAdapterFactory) {
        Service netApiService = ClientRegistry.INSTANCE.createRetrofit(builder-> {
            builder.client(httpClient)
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(callAdapterFactory)
            ;
        }).create(service);
        L.tsd( TAG, "\u2728Service: ", service.getSimpleName(), netApiService);
        return netApiService;
    }

    /**
     * The client is cached per timeout in seconds until recycleClients clears the cache.
     */
    public static OkHttpClient obtainTimeoutClient(long timeout) {
        return ClientRegistry.INSTANCE.obtainTimeoutClient2(timeout);
    }

    public static void recycleClients() {
        ClientRegistry.INSTANCE.recycleAll();
    }

    // ====================================== Disposable ======================================


    public static CompositeDisposable newCompositeDisposable() {
        return ClientRegistry.INSTANCE.newCompositeDisposable2();
    }

    public static void recycleCompositeDisposable(CompositeDisposable compositeDisposable){
        ClientRegistry.INSTANCE.releaseDisposable(compositeDisposable);
    }


    public static OkHttpClient newClient(BI.ICallback<OkHttpClient.Builder> builderCallBack) {
        return ClientRegistry.INSTANCE.createClient(builderCallBack);
    }

}
