/*
 * A ScrollView that decides in onInterceptTouchEvent whether to take a gesture from its children.
 * It compares vertical against horizontal travel between a down and an up event. It also feeds its
 * own touches to a GestureDetector, whose inner listener records whether a scroll is vertical in a
 * shared flag. The coordinates are fields written only on down and up events.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Pixel positions of the last down and up events, truncated to int.
     */
    int downX, downY, upX, upY;
    private GestureDetector gestureDetector;
    private boolean verticalScroll;
    private ScrollInterface scrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setFadingEdgeLength(0);
        verticalScroll = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only down and up events update the points. For other actions they keep their earlier
        // values, so a move right after a down compares the down point with itself and is not
        // intercepted.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                upX = (int) ev.getX();
                upY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) ev.getX();
                upY = (int) ev.getY();
                break;
        }

        // The first value is vertical travel and the second is horizontal. Down at (10,10) and up
        // at (15,60) give 50 against 5, so the event is intercepted. Equal travel returns false.
        int xVelocity = upY - downY;
        int yVelocity = upX - downX;
        if (Math.abs(xVelocity) - Math.abs(yVelocity) > 0)
            return true;

        return false;
    }

    /**
     * Lets ScrollView's own drag handling run and feeds the touch to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        scrollListener = scrollInterface;
    }


    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
            //判断出滑动是水平滑动还是竖直方向的滑动
            if (verticalScroll) {
                // Ties count as vertical. Once a horizontal step sets the flag to false, this
                // block is skipped, so later scrolls keep returning false.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    verticalScroll = true;
                } else {// 水平滑动
                    verticalScroll = false;
                }
            }
            return verticalScroll;
        }
    }

}
