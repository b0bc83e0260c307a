/*
 * When a non-200 response carries a WAF action starting with "captcha", the interceptor opens
 * WAFCaptchaActivity and blocks the network thread until a CaptchaEvent arrives on RxBus. It then
 * resends the request with the captured CaptchaHeader, or returns a 200 access-denied body with
 * outcome JSERR00070. Concurrent failing requests share one AsyncSubject held in subject: the
 * first caller creates it and starts captchaObservable, and later callers join it. doFinally
 * clears it so the next captcha response starts a new round.
 */
package com.evtedex.waf.interceptors;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.waf.ICaptchaResolver;
import com.evtedex.waf.WAFCaptchaActivity;
import com.evtedex.waf.WAFPlugin;
import com.evtedex.waf.model.CaptchaEvent;
import com.evtedex.waf.model.CaptchaHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * if waf-需要修复-captcha，则显示captchaActivity，并重试
 */
public class WAFCaptchaInterceptor extends WAFInterceptor {
  /**
   * Holds the subject of the round in progress, or null when none is active; compareAndSet in
   * repairSubject lets exactly one caller start a round.
   */
  private final AtomicReference<Subject<CaptchaEvent>> subject = new AtomicReference<>();
  /**
   * Counts callers that have subscribed to the current round; it is reset when a round is created
   * and is only logged.
   */
  private final AtomicInteger observersCounter = new AtomicInteger(0);
  private final Observable<CaptchaEvent> captchaObservable;
  /**
   * Header from the last successful captcha, applied to later requests for the configured hosts;
   * it stays set after the round ends.
   */
  private CaptchaHeader captchaHeader;
  /**
   * Action value from the response that started the current round, passed to the activity as the
   * "waf_action" extra.
   */
  private String wafAction;

  public WAFCaptchaInterceptor(WAFPlugin wafPlugin) {
    super(wafPlugin);
    // The create step launches the activity and emits a single true. zipWith pairs that value with
    // the first CaptchaEvent posted on RxBus, so the chain waits for the user's result, and each
    // resubscription launches the activity again.
    captchaObservable = Observable
        .<Boolean>create(emitter -> {
          L.tv("WAFCaptchaInterceptor", "start WAF_CAPTCHA_RESOLVER page");
          plugin.info.addCaptchaCommand("captcha", "fix", "start");
          Context topActivity = AppActivityLifecycleListener.INSTANCE.getUnlimitedTopActivity();
          // Falls back to the application context when no activity is on top;
          // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
          Context context = topActivity == null ? BbEnv.getApplication() : topActivity;
          Intent intent = new Intent(context, WAFCaptchaActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          intent.putExtra("waf_action", WAFCaptchaInterceptor.this.wafAction);
          context.startActivity(intent);
          plugin.info.addCaptchaCommand("captcha", "fix", "startActivity", context, wafAction);
          emitter.onNext(true);
          emitter.onComplete();

        })
        // 新的事件，需要验证
        .zipWith(RxBus.getInstance().toObservable(CaptchaEvent.class), new BiFunction<Object, CaptchaEvent, CaptchaEvent>() {
          @Override
          public CaptchaEvent apply(Object ignored, CaptchaEvent captchaEvent) throws CaptchaRenewException {
            L.tv("WAFCaptchaInterceptor", "zip", "ignored: " + ignored, "captchaEvent: " + captchaEvent);
            // A renew event throws so that retryWhen resubscribes, which reruns the create step
            // and reopens the screen before waiting for the next event.
            if (captchaEvent.isRenew()) {
              throw new CaptchaRenewException();
            } else if (captchaEvent.isSuccess()) {
              synchronized (WAFChallengeInterceptor.class) {
                WAFCaptchaInterceptor.this.captchaHeader = captchaEvent.getCaptchaHeader();
              }
            }
            return captchaEvent;
          }
        })
        .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
          @Override
          public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
            return throwableObservable
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                  @Override
                  public ObservableSource<?> apply(Throwable throwable) {
                    L.tv("WAFCaptchaInterceptor", "retryWhen -> flatMap", throwable);
                    // Only CaptchaRenewException leads to a resubscribe; any other error goes on
                    // to onErrorResumeNext.
                    if (throwable instanceof CaptchaRenewException) {
                      return Observable.just(true);
                    }
                    return Observable.error(throwable);
                  }
                });
          }
        })
        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CaptchaEvent>>() {
          @Override
          public ObservableSource<? extends CaptchaEvent> apply(Throwable throwable) {
            plugin.info.addCaptchaCommand("captcha", "fix", "onErrorResumeNext", throwable.getMessage());
            // Any other error ends the round with a failure event, so waiting callers receive a
            // non-success result instead of an exception.
            return Observable.just(CaptchaEvent.failure());
          }
        })
        .doOnNext(captchaEvent -> {
          plugin.info.addCaptchaCommand("captcha", "fix", "onNext", String.valueOf(captchaEvent.getStatus()));
          if (captchaEvent.isSuccess()) {
            MonitorUtil.recordWAFCaptchaEvent("success");
          }
        })
        .doFinally(() -> {
          // Runs on completion, error or dispose; clearing the subject lets the next captcha
          // response create a fresh round.
          WAFCaptchaInterceptor.this.subject.set(null);
          L.td("WAFCaptchaInterceptor", "🔓[CAPTCHA]repair: finally. ");
          plugin.info.addCaptchaCommand("captcha", "fix", "release");
        });
  }

  private Response accessDeniedResponse(@NonNull Response response) {
    try {
      return response.newBuilder()
          .code(200)
          .body(outcomeBody("JSERR00070", "Access Denied. Error code: 0070"))
          .build();
    } finally {
      // The original response is closed once its headers have been copied into the replacement.
      response.close();
    }
  }

  /** 重置状态，提供 subscribe subject */
  Subject<CaptchaEvent> repairSubject(HttpUrl url, String wafAction) {
    // compareAndSet succeeds only when no round is active. wafAction is set before subscribing
    // because the create step reads it later on the main thread. An AsyncSubject emits only its
    // final value once complete, so every caller that joins gets the same last event.
    if (subject.compareAndSet(null, AsyncSubject.create())) {
      this.wafAction = wafAction;
      captchaObservable
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(subject.get());
      observersCounter.set(0);
      plugin.info.resetCaptchaCommand();
      plugin.info.addCaptchaCommand("captcha", "fix", "create");
      L.td("WAFCaptchaInterceptor", "🔒[CAPTCHA]repair: create.", url);
      MonitorUtil.recordWAFCaptchaEvent("gen");
    } else {
      // A round is already running. If the top activity is an ICaptchaResolver, the captcha screen
      // is showing and this caller simply waits. Otherwise a renew event is posted so the round
      // reopens the screen.
      Context topActivity = AppActivityLifecycleListener.INSTANCE.getTopActivity();
      boolean resolving = topActivity instanceof ICaptchaResolver;
      if (resolving) {
        L.td("WAFCaptchaInterceptor", "[CAPTCHA]repair: resolving...", url);
        plugin.info.addCaptchaCommand("captcha", "fix", "join");
      } else {
        L.tv("WAFCaptchaInterceptor", "CaptchaEvent.RENEW: ", url);
        RxBus.getInstance().post(CaptchaEvent.renew());
        plugin.info.addCaptchaCommand("captcha", "fix", "post", "renew");
      }
    }
    L.td("WAFCaptchaInterceptor", "🔗[CAPTCHA]repair: subscribe",
        "observersCounter: " + observersCounter.incrementAndGet());
    return subject.get();
  }

  @NonNull
  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {
    Request request;
    Response response;
    while (true) {
      request = chain.request();
      String host = request.url().host();
      // The stored header is applied only when the configured host value contains this request's
      // host.
      if (BbEnv.urlConfig().host().contains(host)) {
        CaptchaHeader header = captchaHeader;
        if (header != null) {
          request = header.rebuildRequestIfNeeded(request);
        }
      }
      response = chain.proceed(request);
      if (response.code() == 200) {
        break;
      }
      // Responses that arrive before the plugin is ready are returned as they are.
      if (!plugin.isReady()) {
        L.td("WAFCaptchaInterceptor", "[CAPTCHA] plugin not ready yet");
        break;
      }

      String wafAction = response.header(HEADER_KEY_WAF_ACTION);
      // Only WAF actions beginning with "captcha" are handled here; any other non-200 response is
      // returned unchanged.
      if (TextUtils.isEmpty(wafAction) || !wafAction.startsWith("captcha")) {
        break;
      }
      L.ti("WAFCaptchaInterceptor",
          "[CAPTCHA] response 触发405", "\n" + request.url(), wafAction);
      // blockingLast holds this OkHttp thread until the round completes with its single final
      // event.
      CaptchaEvent captchaEvent = repairSubject(request.url(), wafAction).blockingLast();
      // On success the failed response is closed and the loop resends the request, rebuilt with
      // the new captchaHeader. Each further captcha response starts or joins another round.
      if (captchaEvent.isSuccess()) {
        L.tv("WAFCaptchaInterceptor",
            "[CAPTCHA] 处理完成.", "\n" + request.url());
        response.close();
        L.tv("WAFCaptchaInterceptor",
            "[RETRY] 重新请求.", "\n" + request.url());
        plugin.info.addCaptchaCommand("captcha", "success", "retry");
      } else {
        L.tv("WAFCaptchaInterceptor",
            "其他失败 js00070", "\n" + request.url());
        response = accessDeniedResponse(response);
        break;
      }
    }

    return response;
  }

  /**
   * Thrown from zipWith on a renew event only, as a signal for retryWhen.
   */
  static class CaptchaRenewException extends Exception {
  }
}
