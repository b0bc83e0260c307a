/*
 * DisposableObserver that forwards onComplete to the abstract onCompleted, leaving onNext and
 * onError to subclasses.
 */
package com.evtedex.commonlib.interfaces;

import io.reactivex.observers.DisposableObserver;

public abstract class Subscriber<T> extends DisposableObserver<T> {

    public abstract void onCompleted();

    @Override
    public void onComplete() {
        onCompleted();
    }
}
