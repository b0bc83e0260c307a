/*
 * Turns raw touches on a chart into crosshair highlight behaviour. A long press shows the
 * highlight and lets a drag move it, a quick tap shows it, and a later move or release clears it.
 * onTouch first offers each event to a CombinedRender renderer, then feeds the gesture detector,
 * then runs its own state machine over mIsLongPress, mIsTapShow and pendingTap. showHighlight and
 * hideHighlight keep the chart's highlight, its scroll lock and the callback's enable/disable
 * notifications in step.
 */
package com.evtedex.market.view.render;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.renderer.DataRenderer;

public class FingerTouchListener implements View.OnTouchListener {
    private final BarLineChartBase chart;
    private final GestureDetector gestureDetector;
    private final TouchCallback callback;
    /**
     * Set by the detector's long-press callback; cleared on each ACTION_DOWN and in hideHighlight.
     */
    protected boolean mIsLongPress = false;
    /**
     * True from an ACTION_DOWN (when tap highlighting is enabled) until the finger moves 10 px or
     * more horizontally or the gesture ends; marks a touch that can still count as a tap.
     */
    private boolean pendingTap = false;
    /**
     * 是否已经显示 十字线
     */
    protected boolean mIsTapShow = false;
    /**
     * 是否启用 单击显示十字线
     */
    protected boolean mIsPreTapEnable = true;
    /**
     * x of the last ACTION_DOWN, the reference point for the 10 px tap tolerance.
     */
    private float downX = 0f;
    private Runnable singleTapListener;

    public FingerTouchListener(final BarLineChartBase<?> chart, final TouchCallback callback) {
        this.chart = chart;
        this.callback = callback;
        this.gestureDetector = new GestureDetector(chart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (FingerTouchListener.this.callback != null) {
                    FingerTouchListener.this.callback.onDoubleTap();
                }
                return super.onDoubleTap(event);
            }

            @Override
            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
                mIsLongPress = true;
                showHighlight(event);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // 单击回调
                if (singleTapListener != null) {
                    singleTapListener.run();
                }
                return super.onSingleTapUp(event);
            }
        });
    }

    private boolean isTapRelease(MotionEvent event) {
        // Only ACTION_UP qualifies, never CANCEL. A second tap while a tap highlight is showing
        // fails the !mIsTapShow test and falls into the hide branch, so tapping toggles the
        // crosshair off.
        return event.getAction() == MotionEvent.ACTION_UP && !mIsTapShow && !mIsLongPress && pendingTap;
    }

    private boolean isHighlightValid(Highlight highlight) {
        // Rejects highlights with no data index, or with an x index to the right of the last
        // visible one.
        return highlight != null && highlight.getDataIndex() >= 0 && chart.getHighestVisibleXIndex() >= highlight.getXIndex();
    }

    protected void hideHighlight() {
        mIsLongPress = false;
        // Null clears the chart highlight; scroll is re-enabled because showHighlight disabled it.
        this.chart.highlightValue(null, true);
        if (callback != null) {
            callback.disableHighlight();
        }
        chart.enableScroll();
    }

    /**
     * Reports whether a long-press or tap crosshair is currently active.
     */
    public boolean isEventHandled() {
        return mIsLongPress || mIsTapShow;
    }

    @Override
    public boolean onTouch(View chartView, MotionEvent event) {
        DataRenderer renderer = chart.getRenderer();
        if (renderer instanceof CombinedRender) {
            // When a CombinedRender consumes the event, neither the gesture detector nor the state
            // machine below sees it.
            boolean touchEvent = renderer.onTouchListener(chartView, event);
            if (touchEvent) {
                return true;
            }
        }
        // Fed before the switch so the long-press callback can set mIsLongPress before ACTION_MOVE
        // handling reads it.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if (mIsPreTapEnable) {
                    pendingTap = true;
                }
                mIsLongPress = false;
                // Returning false leaves the down event to the chart's own touch handling.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts: a down at x 100 and a move to x 108 stay within
                // tolerance and keep the tap pending.
                float diff = Math.abs(event.getX() - downX);
                // 防止点击显示高亮时手指轻微移动导致不显示高亮
                if (diff < 10f && pendingTap && !mIsLongPress) {
                    return false;
                }
                pendingTap = false;
                // During a long press each move resolves the highlight under the finger again and
                // consumes the event, so the chart does not scroll.
                if (mIsLongPress) {
                    showHighlight(event);
                    return true;
                } else if (mIsTapShow) {
                    mIsTapShow = false;
                    hideHighlight();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL never passes isTapRelease, so it always takes the hide branch.
                if (isTapRelease(event)) {
                    if (mIsPreTapEnable) {
                        mIsTapShow = true;
                        // 如果是单击状态，显示高亮
                        showHighlight(event);
                    }
                } else {
                    // 如果是长按状态或者高亮状态，则隐藏高亮
                    mIsTapShow = false;
                    hideHighlight();
                }
                pendingTap = false;
                return false;
        }
        return false;
    }

    /**
     * 是否启用 单击显示十字线
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mIsPreTapEnable = enabled;
    }

    public void setOnSingleTap(Runnable l) {
        singleTapListener = l;
    }

    /**
     * 显示 十字线
     */
    protected void showHighlight(MotionEvent event) {
        if (callback != null) {
            callback.enableHighlight();
        }
        // setDraw records the touch point on the highlight; renderers read it back through
        // getDrawY to place the crosshair's y.
        Highlight highlight = chart.getHighlightByTouchPoint(event.getX(), event.getY());
        if (isHighlightValid(highlight)) {
            highlight.setDraw(event.getX(), event.getY());
            chart.highlightValue(highlight, true);
            // Scroll stays disabled until hideHighlight runs.
            chart.disableScroll();
        }
    }

    /**
     * Receives highlight show/hide transitions and double taps. enableHighlight fires on every
     * showHighlight call, even when the resolved highlight is then rejected.
     */
    public interface TouchCallback {
        void enableHighlight();

        void disableHighlight();

        void onDoubleTap();
    }
}
