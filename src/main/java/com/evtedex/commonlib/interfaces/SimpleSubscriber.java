/*
 * RxJava observer whose behaviour comes from optional callbacks set by the chosen constructor; any
 * event whose callback is absent is ignored.
 */
package com.evtedex.commonlib.interfaces;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

public class SimpleSubscriber<T> extends DisposableObserver<T> {
    private Consumer onNextConsumer;
    private BI.ICallback errorCallback;
    private Runnable completeAction;

    public SimpleSubscriber() {
    }

    @Override
    public void onComplete() {
        if (completeAction != null) {
            completeAction.run();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (errorCallback != null) {
            errorCallback.call(e);
        }
    }

    @Override
    public void onNext(T t) {

        // An exception from the consumer is routed to onError, reaching the error callback if one
        // was given and dropped otherwise; the observer is not disposed, so later items still
        // arrive.
        if (onNextConsumer != null) {
            try {
                onNextConsumer.accept(t);
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public SimpleSubscriber(Consumer<T> onNextConsumer) {
        this.onNextConsumer = onNextConsumer;
    }

    public SimpleSubscriber(Runnable completeAction) {
        this.completeAction = completeAction;
    }

    public SimpleSubscriber(Consumer<T> onNextConsumer, BI.ICallback<Throwable> errorCallback) {
        this.onNextConsumer = onNextConsumer;
        this.errorCallback = errorCallback;
    }
}
