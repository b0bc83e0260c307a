package com.evtedex.lib.hybrid.webview.nested;

import android.view.MotionEvent;

/**
 * The internal scroll detector.
 * <p>
 * Detects the WebView has any scrolled in response to touch events.
 */
public class InternalScrollDetector {

    /**
     * User scrolled in the WebView
     */
    private boolean moved = false;

    /**
     * User scrolled the page
     */
    private boolean pageScrolled = false;

    /**
     * Both stay null until ACTION_DOWN records them; a MOVE arriving without a recorded down is
     * ignored.
     */
    private Float downX = null;
    private Float downY = null;

    /**
     * -1 means no pointer is tracked.
     */
    private int pointerId = -1;

    private boolean enabled = true;

    /**
     * When manipulating the WebView, test if it has been scrolled in response to a touch event.
     *
     * @return true if the WebView managed scrolling
     */
    private boolean isInternalScroll() {
        return moved && !pageScrolled;
    }

    /**
     * Clear tracking data to prepare for a new gesture
     */
    private void reset() {
        downX = null;
        downY = null;
        pointerId = -1;
        moved = false;
        pageScrolled = false;
    }

    /**
     * Informs the detector that the page has been scrolled
     */
    public void onPageScrolled() {
        if (!enabled) return;
        // A page scroll only counts once the pointer has moved. After that, the gesture reports no
        // internal scroll until the next ACTION_DOWN resets it.
        if (moved) pageScrolled = true;
    }

    /**
     * Processes a motion event to detect whether the WebView has been scrolled in response to
     * an event. This is determined by movement of the pointer that did not scroll the page.
     *
     * Assumes only one pointer is active at a time.
     *
     * @param event MotionEvent
     * @return true if the WebView scrolled with the pointer while down, false if no internal scroll
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                downX = event.getX();
                downY = event.getY();
                // Only the first pointer of the gesture is tracked. Later MOVEs look it up by id,
                // so other pointers are ignored.
                pointerId = event.getPointerId(0);
                return false;

            case MotionEvent.ACTION_MOVE:
                int pointer = event.findPointerIndex(pointerId);
                Float startY = downY;
                Float startX = downX;
                // A -1 index means the tracked pointer is no longer in this event.
                if (pointer == -1 || startY == null || startX == null) return false;
                float diffY = startY - event.getY(pointer);
                float diffX = startX - event.getX(pointer);
                /* any movement of the tracked pointer counts */
                if (!moved && (diffX != 0 || diffY != 0)) {
                    moved = true;
                }
                return isInternalScroll();

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // store value and clear before return
                boolean internalScrolled = isInternalScroll();
                reset();
                return internalScrolled;

            default:
                return false;
        }
    }

    public void setEnabled(boolean enabled) {
        // Toggling the flag drops any half-tracked gesture, so state from before a disable can't
        // carry over.
        if (this.enabled != enabled) reset();
        this.enabled = enabled;
    }
}
