/*
 * Manages the AWS WAF mobile SDK token. It installs a process-wide cookie handler backed by the
 * WebView cookie store, builds a token provider from the integration URL and domain, and shares
 * one in-flight token request among all callers. The plugin is itself the ObservableOnSubscribe
 * behind tokenObservable. tokenRefreshSubject runs it on a single-thread scheduler into an
 * AsyncSubject, which later callers join until it terminates. init must supply the application and
 * URL, and setDomainName the domain, before a refresh can succeed; otherwise subscribe emits an
 * error.
 */
package com.evtedex.waf;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.token.WAFTokenProvider;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.waf.interceptors.WAFBlockInterceptor;
import com.evtedex.waf.interceptors.WAFCaptchaInterceptor;
import com.evtedex.waf.interceptors.WAFChallengeInterceptor;
import com.evtedex.waf.model.WAFInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.Subject;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public class WAFPlugin implements ObservableOnSubscribe<WAFToken> {
    private Application application;
    private String integrationUrl;
    private String domainName;
    private String[] validDomainNames;
    /**
     * Shared log record; the captcha page writes into it as well.
     */
    public final WAFInfo info = new WAFInfo();

    /**
     * Replaced on each subscribe and volatile so readers see the newest provider. Methods copy it
     * into a local first, so a concurrent swap can't change it between the null check and the
     * call.
     */
    @Nullable
    private volatile WAFTokenProvider tokenProvider;
    @Nullable
    private WAFToken latestToken;
    @Nullable
    Disposable tokenRefreshDisposable;

    /**
     * Non-null while a shared refresh is in flight. It is cleared in doFinally or by start, and
     * guarded by the tokenObservable monitor.
     */
    private volatile Subject<WAFToken> refreshSubject;
    private final Observable<WAFToken> tokenObservable;
    private final Interceptor[] interceptors;

    @Nullable
    private Disposable timeoutDisposable;
    private long challengeStartTime;

    /**
     * Runs once through the holder, so the default CookieHandler is set once per process.
     * ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent them.
     */
    protected WAFPlugin() {
        // default cookie store
        // 默认已经用 WebkitCookieStore 负责管理cookie
        CookieHandler.setDefault(new CookieManager(new WebkitCookieStore() {
            @Override
            public void add(URI uri, HttpCookie cookie) {
                super.add(uri, cookie);
                // is aws token cookie
                // save token info
                if ("aws-waf-token".equals(cookie.getName())) {
                    // Records the new cookie together with the provider's current token value, or
                    // null if no provider or token exists yet.
                    info.onCookieTokenRefreshed(cookie, tokenProvider != null && tokenProvider.getToken() != null ? tokenProvider.getToken().getValue() : null);
                }
            }
        }, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        tokenObservable = Observable.create(this);
        // Built once; getInterceptors and installInterceptors both hand out this same array.
        interceptors = new Interceptor[]{new WAFBlockInterceptor(this), new WAFCaptchaInterceptor(this), new WAFChallengeInterceptor(this),};
    }

    public WAFPlugin init(Application application, String integrationUrl) {
        this.application = application;
        this.integrationUrl = integrationUrl;
        // Default domain suffixes come from resources and may later be replaced by
        // updateValidDomains. init must run before setDomainName, because host matching reads this
        // array.
        this.validDomainNames = application.getResources().getStringArray(R.array.waf_valid_domain_names);
        return this;
    }

    public void start() {
        // Under the same lock as tokenRefreshSubject, an unfinished shared request is failed with
        // "force start" so its joined subscribers get an error. The subject is then dropped so the
        // next call creates a fresh request.
        synchronized (tokenObservable) {
            if (refreshSubject != null && !refreshSubject.hasComplete()) {
                refreshSubject.onError(new IllegalStateException("force start"));
                refreshSubject = null;
            }

            if (tokenRefreshDisposable != null && !tokenRefreshDisposable.isDisposed()) {
                tokenRefreshDisposable.dispose();
            }
        }

        // The empty error handler swallows failures here, so they show up only through info and
        // monitoring.
        tokenRefreshDisposable = tokenRefreshSubject().subscribe(o -> L.tv("WAFPlugin", "start -> tokenRefreshSubject: ", "token=" + o), throwable -> {
        });
    }

    /**
     * set domain name
     */
    public WAFPlugin setDomainName(String domain) {
        domainName = extractHost(domain);
        info.setDomainName(domain, domainName);
        L.ti("WAFPlugin", "setDomainName: " + domain + " >> " + domainName);
        return this;
    }

    /**
     * 获取可用的waf token
     *
     * @return WAF Token
     */
    @Nullable
    public String getToken() {
        WAFTokenProvider tokenProvider = this.tokenProvider;
        if (tokenProvider == null) {
            L.tv("WAFChallengeInterceptor", "getToken: tokenProvider is null");
            return null;
        }
        WAFToken wafToken = tokenProvider.getToken();
        if (wafToken == null) {
            L.tv("WAFChallengeInterceptor", tokenProvider, "getToken: wafToken is null");
            return null;
        }
        return wafToken.getValue();
    }

    public void updateValidDomains(String[] domains) {
        // Null or empty arrays are ignored, so the current list stays.
        if (domains != null && domains.length > 0) {
            validDomainNames = domains;
        }
    }

    /**
     * 获取OkHttp 拦截器。
     */
    @NonNull
    public Interceptor[] getInterceptors() {
        return interceptors;
    }

    public boolean isReady() {
        // Ready once init gave a non-empty integration URL and setDomainName resolved a non-empty
        // domain.
        return !TextUtils.isEmpty(integrationUrl) && !TextUtils.isEmpty(domainName);
    }

    public void installInterceptors(Consumer<Interceptor[]> consumer) {
        consumer.accept(interceptors);
    }

    @Override
    public void subscribe(ObservableEmitter<WAFToken> emitter) throws Exception {
        // Runs on the single scheduler once per shared request; each run starts a fresh command
        // log and replaces the provider.
        info.resetWafCommand();
        if (application == null) {
            emitter.onError(new IllegalStateException("application is null"));
            return;
        }
        if (integrationUrl == null) {
            emitter.onError(new IllegalStateException("integrationURL is null"));
            return;
        }
        if (domainName == null) {
            emitter.onError(new IllegalStateException("domainName is null"));
            return;
        }
        L.ti("WAFPlugin", "start: ", "integrationURL=" + integrationUrl + ", domainName=" + domainName);
        // The SDK retries up to 3 times, and setTokenCookie(true) asks it to store the token as a
        // cookie.
        WAFConfiguration wafConfiguration = WAFConfiguration.builder().applicationIntegrationURL(integrationUrl).domainName(domainName).maxRetryCount(3).setTokenCookie(true).build();
        WAFTokenProvider tokenProvider = this.tokenProvider;
        // The old provider is shut down before it is replaced.
        if (tokenProvider != null) {
            L.ti("WAFPlugin", "shutdown...");
            tokenProvider.shutdown();
        }
        this.tokenProvider = tokenProvider = new WAFTokenProvider(application, wafConfiguration);
        MonitorUtil.recordWAFChallengeEvent("gen");
        L.ti("WAFPlugin", "provider=" + tokenProvider, "isBackgroundRefreshEnabled=" + wafConfiguration.isBackgroundRefreshEnabled());
        tokenProvider.onTokenReady((wafToken, sdkError) -> onTokenResult(emitter, wafToken, sdkError));
        info.addWafCommand("provider", "create");
        disposeTimeout();
        // This is a 120-second watchdog: if no result arrives in time, it records a "miss" with
        // duration -1. It does not end the emitter, and onTokenResult cancels it.
        timeoutDisposable = Observable.timer(120L, TimeUnit.SECONDS).subscribe(o -> {
            L.ti("WAFPlugin", "recordWAFResult: CHALLENGE_MISS", -1);
            MonitorUtil.recordWAFResult("miss", -1L);
        });
        // Durations reported in onTokenResult are measured from this moment.
        challengeStartTime = System.currentTimeMillis();
    }

    private void onTokenResult(ObservableEmitter<WAFToken> emitter, WAFToken wafToken, SDKError sdkError) {
        L.td("WAFPlugin", "[onTokenResult] wafToken: " + wafToken + ", sdkError: " + sdkError);
        info.addWafCommand("provider", "result", wafToken == null ? "null" : wafToken.getValue(), sdkError == null ? "null" : sdkError.getValue());
        // An error takes precedence over a token. If both are null nothing is emitted and
        // subscribers keep waiting, but the timer is still cancelled and the result recorded.
        if (sdkError != null) {
            MonitorUtil.recordWAFChallengeEvent("error");
            LogMonitorUtil.recordWAFChallengeErrorOops(sdkError.getValue());
            emitter.onError(new IllegalStateException(sdkError.getValue()));
        } else if (wafToken != null) {
            // An AsyncSubject delivers its last value only on completion, so onNext must be
            // followed by onComplete.
            emitter.onNext(wafToken);
            emitter.onComplete();
        }
        disposeTimeout();
        MonitorUtil.recordWAFResult("valid", System.currentTimeMillis() - challengeStartTime);
    }

    private void disposeTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    public Subject<WAFToken> tokenRefreshSubject() {
        synchronized (tokenObservable) {
            // The first caller creates the AsyncSubject and starts the request. Later callers,
            // until it terminates, get the same subject and therefore the same single token or
            // error.
            if (refreshSubject == null) {
                L.ti("WAFPlugin", "\u25b6\ufe0frefreshWafToken: create");
                info.resetChallengeCommand();
                final Subject<WAFToken> subject = AsyncSubject.create();
                refreshSubject = subject;
                // Clears the field only if it still points at this subject. That way a subject
                // created by a later start isn't wiped when an older request ends.
                tokenObservable.subscribeOn(Schedulers.single()).doFinally(() -> {
                    synchronized (tokenObservable) {
                        L.ti("WAFPlugin", "\u23f9\ufe0frefreshWafToken: finally");
                        if (refreshSubject == subject) {
                            refreshSubject = null;
                        }
                        info.addChallengeCommand("token", "refresh", "finally");
                    }
                }).subscribe(refreshSubject);
                info.addChallengeCommand("token", "refresh", "pool", "create");
            } else {
                L.ti("WAFPlugin", "\u23e9\ufe0frefreshWafToken: exist");
                info.addChallengeCommand("token", "refresh", "pool", "join");
            }
            return refreshSubject;
        }
    }

    @Nullable
    private String extractHost(String url) {
        if (url == null) return null;

        if (url.contains("://")) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                url = uri.getHost();
            }
        }

        // Removes one trailing slash, e.g. "example.com/" becomes "example.com".
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        return matchValidDomain(url);
    }

    private String matchValidDomain(String host) {
        if (host == null) return null;

        // The first suffix that matches, in array order, wins; with no match, the host is returned
        // unchanged.
        for (String validDomain : validDomainNames) {
            if (validDomain != null && host.endsWith(validDomain)) {
                return validDomain;
            }
        }

        return host;
    }

    /**
     * Snapshots the provider's current token; storeLatestTokenInCookieStorage later writes this
     * snapshot back.
     */
    public void refreshLatestToken() {
        L.ti("WAFPlugin", "refreshLatestToken");
        WAFTokenProvider tokenProvider = this.tokenProvider;
        if (tokenProvider == null) {
            return;
        }
        latestToken = tokenProvider.getToken();
    }

    public void storeLatestTokenInCookieStorage() {
        L.ti("WAFPlugin", "storeLatestTokenInCookieStorage");
        WAFTokenProvider tokenProvider = this.tokenProvider;
        WAFToken latestToken = this.latestToken;
        // Does nothing unless both a provider exists and refreshLatestToken has captured a token.
        if (tokenProvider == null || latestToken == null) {
            return;
        }
        tokenProvider.storeTokenInCookieStorage(latestToken);
    }

    public void loadTokenIntoProvider(@NonNull String awsCaptchaToken) {
        WAFTokenProvider tokenProvider = this.tokenProvider;
        // With no provider yet, the captcha token is dropped.
        if (tokenProvider == null) {
            return;
        }
        tokenProvider.loadTokenIntoProvider(awsCaptchaToken);
    }
}
