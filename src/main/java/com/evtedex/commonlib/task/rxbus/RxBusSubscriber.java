/*
 * Base subscriber for bus events. Subclasses implement only onEvent, errors are printed instead of
 * rethrown, and completion does nothing.
 */
package com.evtedex.commonlib.task.rxbus;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.Subscriber;

/**
 * 封装的订阅抽象类，用来完成异常处理，省去用户过多的实现步骤<br/>
 * 此接口一般用于App内部订阅调用<br/>
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    private void handleCompleted() {

    }

    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
    }


    @Override
    public void onCompleted() {
        handleCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void onNext(T t) {
        try {
            // An exception from onEvent is caught and printed here. It therefore reaches neither
            // onError nor the stream, and the subscription keeps receiving later events.
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onEvent(@NonNull T t);
}
