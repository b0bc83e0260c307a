/*
 * Merges bursts of notifyChanged calls into main-thread LiveData updates that carry only the
 * latest value. Each call overwrites pendingValue and reschedules one shared Runnable on a
 * main-looper Handler 33 ms ahead. The canPost flag marks the start of a round, and the Runnable
 * ends the round by resetting the flag before calling setValue. Once a round has lasted over a
 * second, the next call logs counters and posts at once, so nonstop calls still reach observers
 * about once a second.
 */
package com.evtedex.base.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evtedex.commonlib.monitor.LogMonitorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 *     基于LiveData 实现的刷新防抖
 * </p>
 * <p>
 *     该类就是实现一个防抖(throttle)刷新机制,保证在小于一定间隔的时候,以一定的时间间隔刷新到UI层,而不是每次都发消息阻塞主线程
 * </p>
 * @param <T> LiveData 值的类型
 * @param <D> LiveData 的实现类型
 */
public abstract class  AbsThrottleLiveData<T, D extends MutableLiveData<T>> {
    /**
     * 最终执行刷新的 LiveData , 通过{@link AbsThrottleLiveData#getLiveData()}暴露给UI层
     */
    final D liveData;
    /**
     * 记录本轮防抖开始的时间
     */
    private long lastNotifyTime;
    /**
     * 用于挂起和取消刷新任务的主线程Handler
     */
    private final Handler handler;
    /**
     * 是否开始新一轮防抖
     */
    private final AtomicBoolean canPost = new AtomicBoolean(true);

    /**
     * 记录挂起需要刷新的值
     */
    private Object pendingValue;
    /**
     * 挂起刷新的任务
     */
    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            canPost.set(true);
            runCount++;
            // setValue is allowed here because the Handler runs this on the main looper, and the
            // unchecked cast holds because pendingValue is only assigned from notifyChanged's T
            // argument.
            liveData.setValue((T) pendingValue);
        }
    };
    private int callCount = 0;
    private int runCount = 0;

    public AbsThrottleLiveData(D data) {
        this.liveData = data;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 通过该方法暴露值刷新到UI
     */
    public LiveData<T> getLiveData() {
        return liveData;
    }

    /**
     * 刷新具体实现
     */
    public void notifyChanged(T value) {
        callCount++;
        pendingValue = value;
        //无法简单清空之前的挂起, 需要比较每次刷新时间
        handler.removeCallbacks(dispatchRunnable);
        // Only the first call after a dispatch wins this swap, so lastNotifyTime records when the
        // round began, not when the latest call arrived.
        boolean postResult = canPost.compareAndSet(true, false);
        if (postResult) {
            lastNotifyTime = System.currentTimeMillis();
        }
        long duration = System.currentTimeMillis() - lastNotifyTime;
        // Example: calls every 10 ms from t=0 keep pushing the 33 ms dispatch back, and at t=1010
        // the duration exceeds 1000, so the latest value is posted immediately.
        if (duration > 1 * 1000) {
            //超过1秒未刷新,记录日志并立即刷新
            Object currentValue = liveData.getValue();
            LogMonitorUtil.sendLog("ThrottleLiveData", com.evtedex.base.livedata.MapUtils2.mapOf("duration", duration, "runCounter", runCount, "callCounter", callCount, "value", currentValue == null ? "null" : currentValue).toString());
            handler.post(dispatchRunnable);
        } else {
            //1秒之内,延迟33毫秒只刷新最后一次
            handler.postDelayed(dispatchRunnable, 33);
        }
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        liveData.observe(owner, observer);
    }
}
