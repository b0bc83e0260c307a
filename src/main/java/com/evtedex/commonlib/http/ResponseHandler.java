/*
 * Wraps an Observable of server responses so that any response the OnHandleEvent flags becomes a
 * TargetError, triggers a repair, and causes the source to be subscribed again, until the response
 * is accepted or the retry limit is reached. retryTokenWrap drives the loop. Each retry calls
 * linkRepairSubject, which returns the current AsyncSubject and starts repairFlow only if no
 * repair is running, so concurrent requests wait on the same repair. repairFlow's doFinally resets
 * repairRunning and pendingSubject under the instance lock, so the next failure after a finished
 * repair starts a fresh one. Once the limit is hit, the last flagged body is emitted as a normal
 * value; a LogoutResponseError from the repair stops retrying and triggers a logout broadcast.
 */
package com.evtedex.commonlib.http;

import com.evtedex.commonlib.model.LogoutResponseError;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本ResponseHandler承担检测服务器的响应并尝试修复
 * 修复后重试原请求，直到不再需要修复，或者重试次数超过设定值
 */
public class ResponseHandler {
  private final OnHandleEvent eventHandler;
  private final Observable repairFlow;
  /**
   * Set by the compareAndSet in linkRepairSubject and cleared in repairFlow's doFinally, so a
   * second repair cannot start while one is in progress.
   */
  private final AtomicBoolean repairRunning = new AtomicBoolean(false);

  /**
   * Subject the running repair publishes to, null between repairs; an AsyncSubject replays the
   * final value or error to requests that link after the repair has already finished.
   */
  private AsyncSubject pendingSubject;
  private AsyncSubject currentSubject;


  public ResponseHandler(OnHandleEvent eventHandler) {
    this.eventHandler = eventHandler;
    // Cold source: each subscription runs handle() once on the single-thread scheduler and emits
    // true, or the thrown error, which then reaches every request linked to the subject.
    repairFlow = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
      if (eventHandler != null) {
        try {
          logMessage("++++ repair start...");
          eventHandler.handle();
          logMessage("---- repair success!!!");
          emitter.onNext(true);
          emitter.onComplete();
        } catch (Throwable error) {
          logMessage("---- repair error!!!" + error);
          emitter.onError(error);
        }
      } else {
        emitter.onError(new IllegalArgumentException("OnHandleEvent Null"));
      }
    }).doFinally(() -> {
      // Uses the same monitor as linkRepairSubject, so a request cannot link to a subject while it
      // is being dropped.
      synchronized (ResponseHandler.this) {
        logMessage("**** repair clear...");
        repairRunning.set(false);
        pendingSubject = null;
      }
    }).subscribeOn(Schedulers.single());
  }

  private AsyncSubject linkRepairSubject() {
    synchronized (this) {
      if (pendingSubject == null) {
        pendingSubject = AsyncSubject.create();
        logMessage("#### prepare repair subject. \n" + pendingSubject);
      }
      currentSubject = pendingSubject;
      // Only the caller that flips false to true subscribes repairFlow; every later caller just
      // receives the same subject.
      if (repairRunning.compareAndSet(false, true)) {
        logMessage("2#### prepare repair subject. \n" + pendingSubject);
        repairFlow.subscribeOn(Schedulers.single()).subscribe(currentSubject);
      }
      logMessage("@@@@ link subject. \n" + currentSubject);
      return currentSubject;
    }
  }

  private void logMessage(String msg) {
    if (eventHandler != null) {
      Thread thread = Thread.currentThread();
      eventHandler.log(thread.getName() + "[" + thread.getId() + "]" + "\t" + msg);
    }
  }

  /**
   * 如果是登出类型修复失败，发送登出广播
   */
  private void handleLogoutBroadcast(Throwable error) {
    if (error instanceof LogoutResponseError) {
      boolean isSdk = ((LogoutResponseError) error).isSdk;
      if (isSdk) {
        logMessage("repair: 发送 SDK 登出广播");
        IntentUtils.sendSdkLogoutBrocast();
      } else {
        logMessage("repair: 发送登出广播");
        IntentUtils.sendLogoutBrocast();
      }
    }
  }

  public Observable<Object> retryTokenWrap(Observable<Object> source) {
    return Observable.defer(() -> {
      // An array so the lambdas can increment it; it is created inside defer, so each subscriber
      // gets its own count.
      final int[] retryCount = new int[]{0};
      return source.flatMap(body -> {
        if (eventHandler != null && eventHandler.shouldHandle(body)) {
          return Observable.error(new TargetError(body));
        }
        return Observable.just(body);
      }).retryWhen(throwableObservable -> throwableObservable.flatMap(error -> {
        if (eventHandler != null) {
          // Example with getRetryCount() = 3: flagged responses raise the count to 1, 2 and 3,
          // with a repair before each resubscription; the fourth flagged response finds 3 >= 3 and
          // ends with RetryLimitError, so the source is subscribed at most four times.
          if (retryCount[0] >= eventHandler.getRetryCount() && error instanceof TargetError) {
            logMessage(String.format(Locale.US, "尝试%d次后直接返回", eventHandler.getRetryCount()));
            return Observable.error(new RetryLimitError((TargetError) error));
          } else if (error instanceof TargetError) {
            retryCount[0]++;
            logMessage("第" + retryCount[0] + "次重试...");
            return linkRepairSubject()
                .observeOn(SchedulerProvider.getInstance().io())
                .onErrorResumeNext(throwable -> {
                  if (throwable instanceof LogoutResponseError) {
                    logMessage("repair 错误，停止重试: " + throwable);
                    return Observable.error((Throwable) throwable);
                  }
                  logMessage("repair 失败，重新触发重试: " + throwable);
                  return Observable.just(true);
                });
          }
        }
        logMessage("不关心的异常:  " + error);
        // Errors that are not TargetError, and all errors when there is no eventHandler, end the
        // retry loop unchanged.
        return Observable.error(error);
      })).onErrorResumeNext(error -> {
        // RetryLimitError is a PayloadError, so reaching the limit gives the subscriber the last
        // flagged body instead of an error.
        if (error instanceof PayloadError) {
          Object body = ((PayloadError) error).payload;
          handleLogoutBroadcast(error);
          return Observable.just(body);
        } else {
          handleLogoutBroadcast(error);
          return Observable.error(error);
        }
      }).doOnError(throwable -> logMessage("onError: " + throwable));
    });
  }

  public interface OnHandleEvent {
    boolean shouldHandle(Object body);

    void handle() throws Throwable;

    int getRetryCount();

    void log(String msg);
  }

  /**
   * Carries the response body through the error channel so it can be emitted again as a value
   * after the retries.
   */
  abstract static class PayloadError extends Throwable {
    public Object payload;

    public PayloadError(Object payload, String desc) {
      super(desc);
      this.payload = payload;
    }
  }

  static class TargetError extends PayloadError {
    public TargetError(Object payload) {
      super(payload, "TARGET_ERROR");
    }
  }

  static class RetryLimitError extends PayloadError {
    public RetryLimitError(TargetError origin) {
      super(origin.payload, "RETRY_TIME_LIMIT_ERROR");
    }
  }
}
