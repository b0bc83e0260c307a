/*
 * Records where each gesture starts. Once a move passes the touch slop and is wider than it is
 * tall, the gesture is marked horizontal and the rest of it is not intercepted. All other events
 * go to SwipeRefreshLayout's own interception, and the flag resets on down, up and cancel.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that leaves mostly horizontal drags to its children, so pagers and charts inside
 * it keep their swipes.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    /**
     * The platform's scaled touch slop, in pixels for this screen density.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public CustomSwipeToRefresh(@NonNull Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked here, so pointer events of a second finger match no case and go
        // straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal, it stays so until it ends, even if the finger
                // later moves mostly vertically.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 24, a move of dx 30 and dy 10 counts as horizontal; dx 30 and dy
                // 40 is left to the refresh layout.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
