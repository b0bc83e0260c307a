/*
 * RxJava operator that resubscribes to its upstream again and again with a wait between rounds,
 * for polling. Each round subscribes to the source once, and every item goes downstream and sets
 * the next wait through delayFunction. Completion or error schedules the next round on a shared
 * HandlerThread instead of ending the stream. Polling stops when stopWhen returns true or an item
 * matches stopWhenPredicate; the next terminal event is then forwarded downstream. skipWhen
 * postpones a round without subscribing. repeatImmediate cancels the pending wait and runs a round
 * at once unless one is in flight. Transformer builds the operator for compose and keeps the last
 * instance so rounds can be forced.
 */
package com.evtedex.rxjava.operators.observable;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.barrage.L;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 延迟轮询
 */
public final class ObservableDelayRepeat<T> extends AbstractObservableWithUpstream<T, T> {

    /**
     * Seeds the observer's wait, which is used after the first round until an item supplies a new
     * delay; the first round itself starts immediately.
     */
    final long initDelayMillis;
    /**
     * Checked before each round and on each terminal event; true ends polling.
     */
    final BooleanSupplier stopWhen;
    /**
     * True postpones a round by one delay without subscribing, unless the round was forced.
     */
    final BooleanSupplier skipWhen;
    /**
     * Maps each emitted item to the next wait in milliseconds.
     */
    final Function delayFunction;
    /**
     * Applied to each item; true marks polling as stopped once that round terminates.
     */
    final Function stopWhenPredicate;
    /**
     * Runs just before each real subscription, not on skipped rounds.
     */
    final Action onSubscribeAction;
    final String tag;

    // 保存repeater 可用于立即触发轮询
    private DelayRepeatObserver repeater;

    /**
     * False before any subscription or after stopping; true when a round was started or one is
     * already running.
     */
    public boolean repeatImmediate() {
        return repeater != null && repeater.repeatImmediate2();
    }

    public ObservableDelayRepeat(Observable<T> source,
                                 long initDelayMillis,
                                 @NonNull Function<T, Long> delayFunction,
                                 Function<T, Boolean> stopWhenPredicate,
                                 BooleanSupplier skipWhen,
                                 BooleanSupplier stopWhen,
                                 Action onSubscribeAction,
                                 String tag) {
        super(source);
        this.delayFunction = delayFunction;
        this.stopWhenPredicate = stopWhenPredicate;
        this.skipWhen = skipWhen;
        this.stopWhen = stopWhen;
        this.initDelayMillis = initDelayMillis;
        this.onSubscribeAction = onSubscribeAction;
        this.tag = tag;
    }

    /**
     * Drives the loop for one subscriber. Its AtomicInteger value is the work-in-progress counter
     * for drain, so only one thread runs a pass at a time and calls that arrive meanwhile are
     * counted and replayed.
     */
    static final class DelayRepeatObserver<T> extends AtomicInteger implements Observer {

        /**
         * One looper thread, started in the static block and shared by every observer; all delayed
         * rounds run on it.
         */
        static final HandlerThread handlerThread;
        private static final long serialVersionUID = -7098360935104053232L;

        static {
            handlerThread = new HandlerThread("ThreadRepeatDispatcher");
            handlerThread.start();
        }

        final Observer downstream;
        /**
         * Given to downstream as its Disposable and shared by all rounds, so disposing it cancels
         * the running round and stops further scheduling.
         */
        final SequentialDisposable disposable;
        final ObservableSource source;
        final Handler handler;
        final Function delayFunction;
        final Function stopWhenPredicate;
        final BooleanSupplier skipWhen;
        final BooleanSupplier stopWhen;
        final Action onSubscribeAction;
        /**
         * Set from onNext when stopWhenPredicate matches; volatile because onNext and the handler
         * thread may differ.
         */
        volatile boolean stoppedWhen = false;
        /**
         * One-shot flag read by the next drain pass to bypass skipWhen.
         */
        volatile boolean forceNext = false;

        /**
         * True from subscribing until onComplete or onError, so repeatImmediate doesn't start an
         * overlapping round.
         */
        volatile boolean inFlight = false;

        /**
         * Starts at initDelayMillis and is replaced by delayFunction on each item.
         */
        long delayMillis;
        String tag;

        /**
         * A single Runnable instance, so removeCallbacks can cancel the pending round.
         */
        final Runnable repeatRunnable = new Runnable() {

            @Override
            public void run() {
                drain();
            }
        };

        DelayRepeatObserver(Observer downstream,
                            long delayMillis,
                            Function delayFunction,
                            Function stopWhenPredicate,
                            BooleanSupplier skipWhen,
                            BooleanSupplier stopWhen,
                            SequentialDisposable disposable,
                            ObservableSource source,
                            Action onSubscribeAction,
                            String tag
        ) {
            this.downstream = downstream;
            this.disposable = disposable;
            this.source = source;
            this.delayFunction = delayFunction;
            this.onSubscribeAction = onSubscribeAction;
            this.stopWhenPredicate = stopWhenPredicate;
            this.skipWhen = skipWhen;
            this.stopWhen = stopWhen;
            this.delayMillis = delayMillis;
            this.tag = tag;
            // Posting to this handler runs drain on the shared thread.
            this.handler = new Handler(handlerThread.getLooper());
        }

        void logDebug(String message) {
            L.td("DelayRepeatObserver", tag, message);
        }

        void logInfo(String message) {
            L.ti("DelayRepeatObserver", tag, message);
        }

        boolean isStopped2() {
            try {
                // Checked exceptions from the supplier are rethrown unchecked and escape from
                // drain, onComplete or onError.
                return stopWhen != null && stopWhen.getAsBoolean();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public boolean repeatImmediate2() {
            if (stoppedWhen || isStopped2()) {
                return false;
            }
            // A running round schedules the next one itself when it terminates, so this still
            // reports true.
            if (inFlight) {
                logInfo("[x]repeatImmediate: in-flight, skip force");
                return true;
            }
            forceNext = true;
            // Drops the pending delayed round so it doesn't fire shortly after the forced one.
            handler.removeCallbacks(repeatRunnable);
            drain();
            return true;
        }

        /**
         * Trigger a repeat after delay.
         */
        private void scheduleDelay() {
            // Once disposed, no further rounds are posted, which ends the loop.
            if (disposable.isDisposed()) {
                logInfo("[x]subscribeDelay: isDisposed");
                return;
            }
            logInfo("subscribeDelay: delayMillis=" + delayMillis);
            // Removing first leaves at most one pending round, even when scheduleDelay is reached
            // twice before it fires.
            handler.removeCallbacks(repeatRunnable);
            handler.postDelayed(repeatRunnable, delayMillis);
        }

        void drain() {
            // Only the call that moves the counter from 0 runs the loop; concurrent calls just
            // raise it so the loop makes another pass.
            if (getAndIncrement() != 0) {
                return;
            }
            // Tracks how many requests this pass has covered. For example, the counter is 1, and
            // another drain during the round makes it 2; subtracting 1 leaves 1, so one more pass
            // runs.
            int missed = 1;
            do {
                if (disposable.isDisposed()) {
                    logInfo("[x]subscribe: isDisposed.");
                    return;
                }
                if (stoppedWhen) {
                    logInfo("[x]subscribe: !!!isStoppedWhen.");
                    disposable.dispose();
                    return;
                }
                if (isStopped2()) {
                    disposable.dispose();
                    logInfo("[x]subscribe: !!!isStopped().");
                    return;
                }
                try {
                    // Read and cleared together so a force affects exactly one pass.
                    boolean forceNow = forceNext;
                    forceNext = false;
                    if (!forceNow && skipWhen != null && skipWhen.getAsBoolean()) {
                        logInfo("[x]subscribe: skip~");
                        scheduleDelay();
                    } else {
                        if (forceNow) {
                            logInfo("!force!");
                        }
                        if (onSubscribeAction != null) onSubscribeAction.run();
                        logInfo("[o]subscribe: ");
                        // Set before subscribe because a synchronous source can call onComplete
                        // inside subscribe, which clears it again.
                        inFlight = true;
                        source.subscribe(this);
                    }
                } catch (Exception e) {
                    // A throw from skipWhen, onSubscribeAction or subscribe counts as a failed
                    // round and is retried after one delay.
                    inFlight = false;
                    scheduleDelay();
                    missed = addAndGet(-missed);
                    continue;
                }
                missed = addAndGet(-missed);
            } while (missed != 0);
        }

        @Override
        public void onComplete() {
            inFlight = false;
            // The stream ends only here or in onError, once a stop condition holds; otherwise
            // completion just starts the wait.
            if (stoppedWhen || isStopped2()) {
                logDebug("onComplete: downstream");
                downstream.onComplete();
            } else {
                scheduleDelay();
                logDebug("onComplete: repeat");
            }
        }

        @Override
        public void onError(Throwable e) {
            inFlight = false;
            // While polling continues, upstream errors are not forwarded and the round is retried
            // after the delay.
            if (stoppedWhen || isStopped2()) {
                logDebug("onError: downstream");
                downstream.onError(e);
            } else {
                logDebug("onError: repeat");
                scheduleDelay();
            }
        }

        @Override
        public void onNext(Object o) {
            try {
                // The item goes downstream before the delay and stop checks, so a stopping item is
                // still delivered.
                downstream.onNext(o);
                // The cast needs delayFunction to return a Long; the value applies to the next
                // scheduleDelay.
                delayMillis = (long) delayFunction.apply(o);
                if (stopWhenPredicate != null && (boolean) stopWhenPredicate.apply(o)) {
                    logInfo("onNext: setStoppedWhen");
                    stoppedWhen = true;
                }
                logDebug("onNext: downstream delayMillisNew=" + delayMillis);
            } catch (Exception e) {
                // Cancels the current round's upstream, then handles the failure like an upstream
                // error, which retries unless polling has stopped.
                Disposable d = disposable.get();
                if (d != null) {
                    d.dispose();
                }
                onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // update disposes the previous round's Disposable and installs this one, so the shared
            // disposable always targets the current round.
            disposable.update(d);
        }
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // One SequentialDisposable per subscriber spans all of its rounds.
        SequentialDisposable repeatDisposable = new SequentialDisposable();
        // Downstream receives it before the first round so it can cancel at any point.
        observer.onSubscribe(repeatDisposable);
        repeater = new DelayRepeatObserver(observer, this.initDelayMillis,
                delayFunction, stopWhenPredicate, skipWhen, stopWhen,
                repeatDisposable, source, onSubscribeAction, tag);
        repeater.tag = tag;
        // The first round starts right away on the subscribing thread.
        repeater.drain();
    }

    //transformer
    public static final class Transformer<T> implements ObservableTransformer<T, T> {
        final Function delayFunction;
        BooleanSupplier skipWhen;
        BooleanSupplier stopWhen;
        Function stopWhenPredicate;
        /**
         * A 1000 ms wait unless a constructor or setter changes it.
         */
        long initDelayMillis = 1000;
        /**
         * The last operator built by apply, exposed through getObservableRepeat for
         * repeatImmediate.
         */
        private ObservableDelayRepeat repeater;
        private Action onSubscribeAction;
        private String tag;

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // Combines the class name with this transformer's identity hash in hex, plus the tag
            // when set, for example Transformer@1a2b3c#tag{poll}.
            String name = Transformer.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
            if (tag != null) {
                name += "#tag{" + tag + "}";
            }
            return RxJavaPlugins.onAssembly(repeater = new ObservableDelayRepeat<>(upstream, initDelayMillis, delayFunction, stopWhenPredicate, skipWhen, stopWhen, onSubscribeAction, name));
        }

        public Transformer(Function<T, Long> delayFunction) {
            this.delayFunction = delayFunction;
        }

        public Transformer(long initDelayMillis) {
            // Uses the same fixed wait for every repeat and for the initial wait.
            this(new FixedDelayMillis<>(initDelayMillis));
            this.initDelayMillis = initDelayMillis;
        }

        public Transformer(long initDelayMillis, @NonNull Function<T, Long> delayFunction, @Nullable BooleanSupplier skipWhen, @Nullable BooleanSupplier stopWhen) {
            this(delayFunction);
            this.skipWhen = skipWhen;
            this.stopWhen = stopWhen;
            this.initDelayMillis = initDelayMillis;
        }

        public Transformer<T> skipWhen(@Nullable BooleanSupplier skipWhen) {
            this.skipWhen = skipWhen;
            return this;
        }

        public Transformer<T> stopWhen(@Nullable BooleanSupplier stopWhen) {
            this.stopWhen = stopWhen;
            return this;
        }

        public Transformer<T> onNextStopWhen(@Nullable Function<T, Boolean> stopWhenPredicate) {
            this.stopWhenPredicate = stopWhenPredicate;
            return this;
        }

        public Transformer<T> setInitDelayMillis(long initDelayMillis) {
            this.initDelayMillis = initDelayMillis;
            return this;
        }

        public Transformer<T> doOnSubscribe(Action onSubscribeAction) {
            this.onSubscribeAction = onSubscribeAction;
            return this;
        }

        public ObservableDelayRepeat<T> getObservableRepeat() {
            return repeater;
        }

        public Transformer<T> setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    /**
     * A delay function that ignores the item and returns the same wait every time.
     */
    public static class FixedDelayMillis<T> implements Function<T, Long> {

        final long delayMillis;

        public FixedDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        @Override
        public Long apply(T object) throws Exception {
            return delayMillis;
        }
    }
}
