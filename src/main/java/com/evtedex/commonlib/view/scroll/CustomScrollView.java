/*
 * ScrollView that reports when scrolling starts and stops, and forwards every scroll change to an
 * optional listener. The first change after idle fires onScrollStart and schedules a
 * ScrollStopChecker. Each later change only refreshes lastScrollTime, and the checker keeps
 * reposting itself until 100 ms pass without a change.
 */
package com.evtedex.commonlib.view.scroll;

import a.bbae.weight.custom.ObservableScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private ObservableScrollView.OnObservableScrollViewScrollChanged observableScrollListener;
    /**
     * -1 marks the idle state; any other value is the time of the latest scroll change.
     */
    private long lastScrollTime = -1L;
    private OnScrollListener scrollStoppedListener;

    public interface CustomEventContract {
        CustomScrollView getParentScrollView();

        boolean shouldDisallowInterceptTouchEvent();
    }

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Reports the scroll as stopped once no scroll change happened for 100 ms.
    private class ScrollStopChecker implements Runnable {
        @Override
        public void run() {
            // The test is strictly greater than 100 ms. Example: changes at 0, 60 and 150 ms. The
            // checker sees 40 ms at 100 and reposts, sees 50 ms at 200 and reposts, then sees 150
            // ms at 300 and reports the stop.
            if (System.currentTimeMillis() - lastScrollTime > 100L) {
                // Resetting before notifying lets the next change start a new cycle.
                lastScrollTime = -1L;
                notifyScrollStopped();
            } else {
                postDelayed(this, 100L);
            }
        }
    }

    private void notifyScrollStopped() {
        if (scrollStoppedListener != null) {
            scrollStoppedListener.onScrollStopped();
        }
    }

    private void notifyScrollStart() {
        if (scrollStoppedListener != null) {
            scrollStoppedListener.onScrollStart();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // A checker is posted only when leaving the idle state, so one start/stop cycle schedules
        // a single chain of checks.
        if (lastScrollTime == -1L) {
            notifyScrollStart();
            postDelayed(new ScrollStopChecker(), 100L);
        }
        lastScrollTime = System.currentTimeMillis();

        if (observableScrollListener != null) {
            observableScrollListener.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Takes the listener type nested in ObservableScrollView, not the interface declared in this
     * class.
     */
    public void setOnObservableScrollViewScrollChanged(ObservableScrollView.OnObservableScrollViewScrollChanged l) {
        observableScrollListener = l;
    }

    public interface OnScrollListener {
        void onScrollStart();

        void onScrollStopped();
    }

    public void setOnScrollStoppedListener(OnScrollListener listener) {
        scrollStoppedListener = listener;
    }
}
