/*
 * Debounces values onto a Handler, by default the main looper with a 1000/30 = 33 ms delay from
 * integer division. Each exec overwrites pendingValue and reposts the one shared Runnable, so a
 * burst of calls within the delay hands only the last value to the consumer, once.
 */
package com.evtedex.commonlib.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

/**
 * 最新任务执行器
 * 在延迟时间内多次触发，只会执行最后一次传入的任务
 *
 * @param <T> 输入参数
 */
public class LatestExecutor<T> {

    private final Handler handler;
    private final Consumer<T> consumer;
    private final long delayMillis;
    private Object pendingValue;
    private final Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            consumer.accept((T) pendingValue);
        }
    };

    public LatestExecutor(Consumer<T> consumer) {
        this(consumer, 1000 / 30);
    }

    public LatestExecutor(Consumer<T> consumer, long delayMillis) {
        this(new Handler(Looper.getMainLooper()), consumer, delayMillis);
    }

    public LatestExecutor(Handler handler, Consumer<T> consumer, long delayMillis) {
        this.handler = handler;
        this.consumer = consumer;
        this.delayMillis = delayMillis;
    }

    /**
     * Removing before posting restarts the delay on each call; the value is read when the task
     * runs, not when posted.
     */
    public void exec(T value) {
        pendingValue = value;
        handler.removeCallbacks(pendingTask);
        handler.postDelayed(pendingTask, delayMillis);
    }


}
