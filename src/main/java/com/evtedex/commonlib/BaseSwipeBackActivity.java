package com.evtedex.commonlib;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Activity that closes when the user drags from the left edge towards the right. The gesture can
 * be switched off per page with setSwipeBackEnable.
 */
public class BaseSwipeBackActivity extends BaseLibActivity {
    /**
     * Width of the left edge strip in dp where a swipe must start.
     */
    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (!enable) {
            tracking = false;
        }
    }

    public void setEnableGesture(boolean enable) {
        setSwipeBackEnable(enable);
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (tracking) {
                        tracking = false;
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        // A swipe counts when it covers a third of the screen and is mostly
                        // horizontal.
                        int width = getWindow().getDecorView().getWidth();
                        if (dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > width / 3f && dx > dy * 2) {
                            getOnBackPressedDispatcher().onBackPressed();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
