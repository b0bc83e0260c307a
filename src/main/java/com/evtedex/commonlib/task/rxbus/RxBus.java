/*
 * An in-process event bus. Every posted object goes through one serialized PublishSubject, and
 * subscribers filter it by class with ofType. Sticky events are also cached by their exact runtime
 * class. toObservableSticky replays the cached event to a new subscriber and merges it with later
 * live events. A separate CompositeDisposable lets callers park subscriptions and dispose them all
 * at once with clear.
 */
package com.evtedex.commonlib.task.rxbus;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Function RxBus通信
 */
public class RxBus {

    private static volatile RxBus instance;

    //RxJAVA2 Subjects
    private final Subject subject;
    /**
     * Keyed by event.getClass(), so each class holds only its latest sticky event. A subclass
     * instance is stored under the subclass key, so looking up the superclass does not find it.
     */
    private final Map stickyEvents;
    private final CompositeDisposable disposables;

    private RxBus() {
        // toSerialized lets onNext be called from several threads at once; a plain PublishSubject
        // needs its calls serialized.
        subject = PublishSubject.create().toSerialized();
        stickyEvents = new ConcurrentHashMap();
        disposables = new CompositeDisposable();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    /**
     * 添加订阅关系
     *
     * @param subscription 订阅关系
     */
    public void add(@NonNull Disposable subscription) {
        disposables.add(subscription);
    }

    /**
     * 取消所有的订阅关系
     */
    public void clear() {
        disposables.clear();
    }

    public void destroyInstance() {
        // Only the singleton reference is dropped. The old subject, its sticky cache and its
        // disposables stay with any code that still holds the old instance.
        instance = null;
    }

    /**
     * 获取指定类型的粘性(sticky)事件。
     *
     * @param eventType 事件Class
     * @param <T>       事件类型
     * @return 缓存的粘性事件，没有则返回{@code null}
     */
    public <T> T getStickyEvent(@NonNull Class<T> eventType) {
        synchronized (stickyEvents) {
            // Class.cast(null) returns null, so a missing entry yields null rather than an
            // exception.
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    /**
     * 返回是否有观察者订阅
     *
     * @return {@code true} 如果有观察者订阅, 否则{@code false}.
     */
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /**
     * 发布事件
     *
     * @param event 事件
     */
    public void post(@NonNull Object event) {
        // A PublishSubject keeps nothing, so an event posted while no one is subscribed is lost
        // unless it goes through postSticky.
        subject.onNext(event);
    }

    /**
     * 发布粘性（sticky）事件，事件会缓存在内存中，以便匹配的Observer订阅时可以及时获取到最近发布的最新事件。
     *
     * @param event 粘性事件
     */
    public void postSticky(@NonNull Object event) {
        synchronized (stickyEvents) {
            // The event is cached before it is emitted, so it is already stored when current
            // subscribers receive it.
            stickyEvents.put(event.getClass(), event);
        }
        // 如果有匹配的观察者订阅则发出事件，否则只缓存事件
        post(event);
    }

    /**
     * 取消订阅关系
     *
     * @param subscription 订阅关系
     */
    public void remove(@NonNull Disposable subscription) {
        // CompositeDisposable.remove also disposes the subscription it removes.
        disposables.remove(subscription);
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    /**
     * 移除指定类型的粘性(sticky)事件。
     *
     * @param <T>       事件类型
     * @param eventType 事件Class
     * @return 之前已发布的粘性事件， 如果之前没有该类型的事件发布则返回{@code null}。
     */
    public <T> T removeStickyEvent(@NonNull Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public <T> Observable<T> toObservable(@NonNull Class<T> eventType) {
        // ofType passes instances of subclasses too, unlike the sticky cache, which matches only
        // the exact class.
        return subject.ofType(eventType);
    }

    /**
     * 获取指定类型的粘性（Sticky）事件观察源，以接收该类型事件。
     *
     * @param <T>       事件类型。
     * @param eventType 事件类型
     * @return 指定类型事件的观察源
     */
    public <T> Observable<T> toObservableSticky(@NonNull final Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observable = subject.ofType(eventType);
            // The sticky value is captured when this Observable is built, not when it is
            // subscribed, so a later postSticky does not change what it replays.
            final Object event = stickyEvents.get(eventType);
            if (event == null) return observable;
            // The created source emits the cached event once for each subscriber and never
            // completes, so the merged stream never completes either.
            return observable.mergeWith(Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter emitter) {
                    emitter.onNext(eventType.cast(event));
                }
            }));
        }
    }

}
