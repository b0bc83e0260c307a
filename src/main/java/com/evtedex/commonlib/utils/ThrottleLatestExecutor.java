/*
 * Debounces calls to a subclass's run on the main thread. Each exec drops any pending run and
 * posts it again delayMillis later, so a burst of calls runs once after the last one. With the
 * default 50 ms, exec at 0, 30 and 60 ms runs once at 110 ms. Given a Lifecycle, it cancels
 * pending work and unregisters itself on ON_DESTROY.
 */
package com.evtedex.commonlib.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evtedex.commonlib.barrage.L;

/**
 * 接口调用限制，可防抖&节流，有lifecycle时，在关闭页面之后，会自动取消掉任务。
 */
public abstract class ThrottleLatestExecutor implements Runnable, LifecycleEventObserver {

    private long delayMillis = 50;
    /**
     * Never reset, so the log reports all calls made so far, not just the dropped ones.
     */
    private int execCount = 0;//调用exec的次数

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThrottleLatestExecutor() {

    }

    public ThrottleLatestExecutor(Lifecycle lifecycle) {
        this();
        lifecycle.addObserver(this);
    }

    public final void dispose() {
        L.tsi("ThrottleLatestExecutor", this, "dispose!!!");
        handler.removeCallbacksAndMessages(null);
    }

    public final void exec() {
        if (execCount > 0) {
            String msg = "reduce exec " + execCount + " times.";
            L.tsi("ThrottleLatestExecutor", this, msg);
        }
        execCount += 1;
        handler.removeCallbacks(this);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this, delayMillis);
    }


    /**
     * 如果上层View使用了官方的lifeCycle，则可在destroy时，释放掉相关。
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dispose();
            source.getLifecycle().removeObserver(this);
        }
    }

    //默认为50ms
    public void setDelay(long ms) {
        this.delayMillis = ms;
    }

}
