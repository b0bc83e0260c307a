/*
 * A RecyclerView with a poll task that start schedules and stop cancels, plus a configurable
 * right-side gap between items. The task holds the view only through a WeakReference. start
 * cancels a pending post before posting again, so a start call leaves at most one post pending.
 * onTouchEvent returns false for every event.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 以弱引用持有 RecyclerView
     */
    static class PollRunnable implements Runnable {
        /**
         * Weak, so the scheduled task does not keep the view reachable.
         */
        private final WeakReference viewRef;
        private int tick = 0;

        public PollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            // run only reads the adapter and posts nothing further, so each start leads to a
            // single run.
            AutoPollRecyclerView recyclerView = (AutoPollRecyclerView) viewRef.get();
            recyclerView.getAdapter();
        }
    }

    PollRunnable pollTask;

    public AutoPollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new PollRunnable(this);
    }

    private int gap;
    /**
     * start sets these flags. stop clears only running.
     */
    private boolean started;
    private boolean running;

    /**
     * 获取 间距
     * @return 间距 像素
     */
    public int getGap() {
        return gap;
    }

    /**
     * 用add item decoration 设置 间距
     * @param gap 间距 像素
     */
    public void setGap(int gap) {
        this.gap = gap;
        this.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The field is read at layout time, so the value from the latest setGap applies to
                // every added decoration. For example, a gap of 8 gives each item 8 px of right
                // offset.
                outRect.right = AutoPollRecyclerView.this.gap;
            }
        });
    }

    /**
     * 开始 滚动
     */
    public void start() {
        // When a post is already pending it is removed first, so repeated start calls do not stack
        // posts.
        if (running) {
            stop();
        }
        started = true;
        running = true;
        // The task runs once, 16 ms after this call.
        postDelayed(pollTask, 16);
    }
    /**
     * 停止 滚动
     */
    public void stop() {
        running = false;
        // Removes a pending post. It has no effect if the task already ran.
        removeCallbacks(pollTask);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // super is never called and false is returned, so the RecyclerView's own touch handling
        // does not run for this view.
        return false;
    }
}
