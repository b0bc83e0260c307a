/*
 * A singleton that holds bus subscriptions in one CompositeDisposable. clear disposes the members
 * and keeps the container usable. unsubscribe disposes the container itself, after which RxJava
 * disposes anything added to it at once. destroyInstance does that, then nulls the field and the
 * singleton.
 */
package com.evtedex.commonlib.task.rxbus;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 此类用于管理组件间的订阅Disposable，所有订阅RxBus事件的Disposable都应由其管理。<br/>
 */

public class RxSubscriptions {

    private static volatile RxSubscriptions instance;
    private CompositeDisposable subscriptions;

    private RxSubscriptions() {
        subscriptions = new CompositeDisposable();
    }

    public static RxSubscriptions getInstance() {
        if (instance == null) {
            // Locks RxBus.class, the same monitor used by RxBus.getInstance.
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxSubscriptions();
                }
            }
        }

        return instance;
    }

    public void add(@NonNull Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void clear() {
        // Disposes and removes every member; isUnsubscribed stays false.
        subscriptions.clear();
    }

    public void destroyInstance() {
        unsubscribe();
        subscriptions = null;
        instance = null;
    }

    public boolean hasSubscriptions() {
        return subscriptions.size() > 0;
    }

    public boolean isUnsubscribed() {
        // Becomes true only after unsubscribe or destroyInstance, not after clear.
        return subscriptions.isDisposed();
    }

    public void remove(@NonNull Disposable disposable) {
        subscriptions.remove(disposable);
    }

    public void unsubscribe() {
        subscriptions.dispose();
    }
}
