/*
 * A horizontal scroll view that passes every scroll-position change to an optional listener. Once
 * a swipe-refresh layout is attached, it also records where each touch starts, to tell horizontal
 * drags from vertical ones. The touch listener only observes: it always returns false, so the
 * view's own scrolling still handles every event. setRefreshLayout turns the touch tracking on and
 * setViewListener turns the callbacks on; either may be set at any time, and passing null turns
 * that feature off.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.log.BLog;

/**
 * <p>Description : 自定义HorizontalScrollView</p>
 */
public class CustomizeScrollView extends HorizontalScrollView {

    /**
     * Coordinates of the last ACTION_DOWN, recorded only while a refresh layout is set;
     * ACTION_MOVE measures its travel from them.
     */
    private float downY;
    private float downX;
    private SwipeRefreshLayout refreshLayout;
    private OnScrollViewListener viewListener;

    public CustomizeScrollView(Context context) {
        this(context, null);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.performClick();
            }
            if (refreshLayout != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下时的Y轴坐标
                        downY = event.getY();
                        // 记录按下时的X轴坐标
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // 横向滑动
                        if (java.lang.Math.abs(moveX - downX) >= java.lang.Math.abs(moveY - downY)) {
                            BLog.i("CustomizeScrollView", "CustomizeScrollView: ");
                        }
                        break;
                }
            }
            return false;
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the superclass has updated its scroll state, so the listener sees the new
        // and old offsets in the same order the framework passes them.
        if (viewListener != null) {
            viewListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setViewListener(OnScrollViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface OnScrollViewListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
