/*
 * Runs a task repeatedly on the main thread at a fixed interval while a lifecycle is resumed. The
 * looper observes the lifecycle itself: ON_RESUME starts a chain of delayed posts, ON_PAUSE stops
 * it, and ON_DESTROY unregisters and drops the handler. Each run executes the task and then posts
 * the next run, so the task first runs one interval after resuming.
 */
package com.evtedex.commonlib.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 会自动监听 activity 状态的往复执行 Runnable
 */
public class RunnableLooper implements Runnable, LifecycleEventObserver {

    private final Runnable task;
    private final long intervalMillis;
    /**
     * Checked at each run, so a tick already queued does nothing after pause.
     */
    private boolean paused = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final Lifecycle lifecycle;

    public RunnableLooper(Runnable task, long intervalMillis, Lifecycle lifecycle) {
        this.task = task;
        this.intervalMillis = intervalMillis;
        this.lifecycle = lifecycle;
        // If the lifecycle is already resumed, the registry replays events up to ON_RESUME, which
        // starts ticking at once.
        this.lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            this.pause();
            handler.removeCallbacks(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            this.resume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.lifecycle.removeObserver(this);
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        // Each call drops any pending tick and restarts the chain of ticks.
        handler.removeCallbacks(this);
        handler.postDelayed(this, intervalMillis);
    }

    @Override
    public void run() {
        if (paused) return;

        task.run();
        handler.postDelayed(this, intervalMillis);
    }
}
