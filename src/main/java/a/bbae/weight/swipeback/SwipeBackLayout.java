/*
 * Intercepts a gesture once it moves right past the touch slop by more than it moves vertically.
 * onTouchEvent then moves the first child along with the finger through translationX, never left
 * of 0. Raw screen coordinates are used, so moving the content does not shift the reference point.
 * Finishing needs the context to be an Activity; with any other context, the content always slides
 * back.
 */
package a.bbae.weight.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Layout whose content follows a drag to the right; released past a third of the width, it
 * finishes the activity, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final int touchSlop;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and read by onTouchEvent for the rest of the
     * gesture.
     */
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is signed, so a leftward move never starts a drag; dy is taken as an absolute
                // value.
                float dx = ev.getRawX() - downX;
                float dy = Math.abs(ev.getRawY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    // Returning true sends a cancel to the child that had the touch and routes the
                    // rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first child is the content that moves; with no children, the event gets the default
        // handling.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - downX;
                // Needed when no child took the down: later moves then come here without
                // interception having set dragging.
                if (!dragging && moveX > touchSlop && moveX > Math.abs(event.getRawY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, event.getRawX() - downX));
                }
                // Moves are consumed even before a drag starts, so the gesture keeps coming here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A third of the width: on a 1080 px layout, the content must be past 360 px when
                // released.
                if (dragging && content.getTranslationX() > getWidth() / 3f
                        && getContext() instanceof Activity) {
                    // Slides the content fully off to the right, and finishes the activity only
                    // when that animation ends.
                    content.animate().translationX(getWidth()).withEndAction(() -> {
                        ((Activity) getContext()).finish();
                    }).start();
                } else {
                    content.animate().translationX(0).start();
                }
                dragging = false;
                return true;
        }
        // Returning true for the down and any other action keeps the gesture with this view.
        return true;
    }
}
