/*
 * Adds gesture handling to the ETF base-info screen so its scroll view and the parent
 * DetailsAttentionFragment's topView don't both scroll. During a touch the parent is asked not to
 * intercept while the tab layout sits in the parent's fixed header. A downward drag with the
 * scroll view at its top hands the gesture back to the parent. The parent must be a
 * DetailsAttentionFragment, since every step casts getParentFragment() to it.
 */
package com.evtedex.market.fragment.tab;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.ScrollTopInterface;
import com.evtedex.market.fragment.ETFBaseInfoFragment;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;

public class StockETFFragment extends ETFBaseInfoFragment implements ScrollTopInterface {

    /**
     * Last touch position, used to compute per-event move deltas; reset to 0 on up or cancel.
     */
    private float prevX;
    private float prevY;
    private float currX;
    private float currY;

    /**
     * Dominant-axis classifier: dx=-20, dy=6 gives |dx| > |dy| and x < 0, so LEFT (108). Ties
     * count as vertical.
     */
    private int getDirection(float x, float y) {
        final int LEFT = 108;
        final int RIGHT = 114;
        final int UP = 116;
        final int DOWN = 98;

        return Math.abs(x) > Math.abs(y) ? x > 0 ? RIGHT : LEFT : y > 0 ? DOWN : UP;
    }

    private void setupScrollTouchListener() {
        // Returns false, so the scroll view still handles every event after this listener has run.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        checkSetScrollViewDisable();
                        prevX = event.getX();
                        prevY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        checkSetScrollViewDisable();
                        currX = event.getX();
                        currY = event.getY();
                        float diffX = currX - prevX;
                        float diffY = currY - prevY;
                        prevX = event.getX();
                        prevY = event.getY();

                        if (Math.abs(diffY) > 0 || Math.abs(diffX) > 0) {
                            switch (getDirection(diffX, diffY)) {
                                case 98:
                                    // At the top, a downward drag can't scroll the view further,
                                    // so topView may intercept and scroll instead.
                                    if (mScrollView.isScrolledToTop()) {
                                        ((DetailsAttentionFragment) getParentFragment()).topView
                                                .requestDisallowInterceptTouchEvent(false);
                                    }
                                    break;
                                case 116:
                                    break;
                                case 108:
                                    break;
                                case 114:
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        checkSetScrollViewDisable();
                        // Resetting avoids a large first delta from stale coordinates on the next
                        // gesture.
                        prevX = 0;
                        prevY = 0;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void checkSetScrollViewDisable() {
        // Interception is blocked only while the parent's tab layout is attached to ll_fixedView;
        // otherwise topView keeps its normal behaviour.
        if (((DetailsAttentionFragment) getParentFragment()).mIndicatorTabLayout.getParent() == ((DetailsAttentionFragment) getParentFragment()).ll_fixedView) {
            ((DetailsAttentionFragment) getParentFragment()).topView.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached after the base class has finished its own activity-created
        // setup.
        setupScrollTouchListener();
    }

    @Override
    public void scrollToTop() {
        // Guards calls made before the scroll view exists.
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }
}
