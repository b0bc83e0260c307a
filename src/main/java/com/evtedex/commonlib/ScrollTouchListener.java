/*
 * Touch listener for a child view that keeps an enclosing scroll container in step with the child
 * through a ScrollDispatcher. Each DOWN, MOVE, UP and CANCEL event first calls
 * checkSetScrollViewDisable. A move whose main direction is downward also calls
 * setScrollViewAllowInterceptTouchEvent, but only while the subclass's isTop reports true. The
 * listener never consumes events, so the view still handles them itself.
 */
package com.evtedex.commonlib;

import android.view.MotionEvent;
import android.view.View;

public abstract class ScrollTouchListener implements View.OnTouchListener {

    public interface ScrollDispatcher {
        /** Called on every touch event handled by the listener. */
        void checkSetScrollViewDisable();
        /** Called when the finger moves downward while the content is at its top. */
        void setScrollViewAllowInterceptTouchEvent();
    }

    protected abstract boolean isTop();

    private final ScrollDispatcher dispatcher;

    private float lastX;
    private float lastY;

    public ScrollTouchListener(final ScrollDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Picks the larger axis, and horizontal wins only when |dx| is strictly greater, so ties count
     * as vertical; e.g. dx=3, dy=-3 gives 't'. Screen y grows downward, so 'b' means the finger
     * moved down.
     */
    private int directionOf(final float dx, final float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? 'r' : 'l';
        }
        return dy > 0 ? 'b' : 't';
    }

    private void disableParentScroll() {
        if (dispatcher != null) {
            dispatcher.checkSetScrollViewDisable();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disableParentScroll();
                lastX = event.getX();
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                disableParentScroll();
                float currentX = event.getX();
                float currentY = event.getY();
                float dx = currentX - lastX;
                float dy = currentY - lastY;
                // The last position is updated on each MOVE, so deltas are measured between
                // consecutive events, not from the DOWN point.
                lastX = event.getX();
                lastY = event.getY();
                final boolean fingerMoved = Math.abs(dy) > 0 || Math.abs(dx) > 0;
                final int dir = directionOf(dx, dy);
                if (fingerMoved && (dir == 'b') && isTop()) {
                    if (dispatcher != null) {
                        dispatcher.setScrollViewAllowInterceptTouchEvent();
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disableParentScroll();
                // Resetting to 0 keeps a later MOVE without a fresh DOWN from measuring against
                // the previous gesture's position.
                lastX = 0;
                lastY = 0;
                return false;
        }
        return false;
    }
}
