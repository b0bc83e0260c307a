/*
 * ScrollView that lets a nested coordinator child take a drag once its scroll offset equals
 * headerTop. An upward move at that offset sets interceptingTouch and re-dispatches the event as
 * DOWN; from then on onInterceptTouchEvent returns false, so children receive the stream until an
 * UP or a release request clears the flag.
 */
package a.bbae.weight.coordination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CoordinatorScrollView extends ScrollView implements View.OnTouchListener, CoordinatorParent {

    private float lastY;
    private int headerTop;
    /**
     * Cleared only by an UP in onTouch or by a release request in
     * tryRequestDisallowInterceptTouchEvent.
     */
    boolean interceptingTouch = false;

    public CoordinatorScrollView(Context context) {
        this(context, null);
    }

    public CoordinatorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptingTouch) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Exact match: with headerTop 300, a scrollY of 299 does not hand the drag over.
            if (event.getY() < lastY && getScrollY() == headerTop) {
                interceptingTouch = true;
                // Hack 子 View
                event.setAction(MotionEvent.ACTION_DOWN);
                dispatchTouchEvent(event);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            interceptingTouch = false;
        }
        lastY = event.getY();
        return false;
    }

    public void setHeaderTop(int headerTop) {
        this.headerTop = headerTop;
    }

    @Override
    public void tryRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            if (getScrollY() == headerTop) {
                requestDisallowInterceptTouchEvent(true);
            }
        } else {
            interceptingTouch = false;
            requestDisallowInterceptTouchEvent(false);
        }
    }
}
