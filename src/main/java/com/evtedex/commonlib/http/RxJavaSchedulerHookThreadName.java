/*
 * RxJava 1 scheduler hook whose IO scheduler uses a thread factory with a fixed name prefix, so IO
 * worker threads carry that prefix. The computation and new-thread getters return null, which
 * makes RxJava's Schedulers fall back to its built-in schedulers. Static factories for all three
 * kinds exist, each rejecting a null factory.
 */
package com.evtedex.commonlib.http;

import java.util.concurrent.ThreadFactory;

import rx.Scheduler;
import rx.annotations.Experimental;
import rx.functions.Action0;
import rx.internal.schedulers.CachedThreadScheduler;
import rx.internal.schedulers.EventLoopsScheduler;
import rx.internal.schedulers.NewThreadScheduler;
import rx.internal.util.RxThreadFactory;
import rx.plugins.RxJavaSchedulersHook;

public class RxJavaSchedulerHookThreadName extends RxJavaSchedulersHook {
    /**
     * Shared instance; the protected constructor still allows subclasses.
     */
    private static final RxJavaSchedulersHook defaultInstance = new RxJavaSchedulerHookThreadName();

    protected RxJavaSchedulerHookThreadName() {
    }

    @Override
    public Action0 onSchedule(Action0 action) {
        // Actions pass through unwrapped, so scheduling adds no decoration.
        return action;
    }

    @Override
    public Scheduler getIOScheduler() {
        // Builds a new CachedThreadScheduler on every call rather than caching one.
        return createIoScheduler();
    }

    public static RxJavaSchedulersHook getDefaultInstance() {
        return defaultInstance;
    }

    @Experimental
    public static Scheduler createComputationScheduler() {
        return createComputationScheduler(new RxThreadFactory("BBAE-RxComputationScheduler-"));
    }

    @Experimental
    public static Scheduler createComputationScheduler(ThreadFactory threadFactory) {
        // Fails fast with a message naming the argument instead of failing later inside the
        // scheduler.
        if(threadFactory == null) {
            throw new NullPointerException("threadFactory == null");
        } else {
            return new EventLoopsScheduler(threadFactory);
        }
    }

    @Override
    public Scheduler getComputationScheduler() {
        // Returning null tells Schedulers to use its default computation scheduler, so the
        // prefixed factory above is not used here.
        return null;
    }

    @Experimental
    public static Scheduler createIoScheduler() {
        return createIoScheduler(new RxThreadFactory("BBAE-RxIoScheduler-"));
    }

    @Experimental
    public static Scheduler createIoScheduler(ThreadFactory threadFactory) {
        if(threadFactory == null) {
            throw new NullPointerException("threadFactory == null");
        } else {
            return new CachedThreadScheduler(threadFactory);
        }
    }

    @Experimental
    public static Scheduler createNewThreadScheduler() {
        return createNewThreadScheduler(new RxThreadFactory("BBAE-RxNewThreadScheduler-"));
    }

    @Experimental
    public static Scheduler createNewThreadScheduler(ThreadFactory threadFactory) {
        if(threadFactory == null) {
            throw new NullPointerException("threadFactory == null");
        } else {
            return new NewThreadScheduler(threadFactory);
        }
    }

    @Override
    public Scheduler getNewThreadScheduler() {
        // Null again selects RxJava's default new-thread scheduler.
        return null;
    }


}
