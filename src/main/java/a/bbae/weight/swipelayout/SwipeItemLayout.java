/*
 * Lays out the content at full width with the menu children in a row to its right, outside the
 * visible area, and shows them by scrolling this layout's own content, scrollX going from 0 to the
 * menu width. The nested listener, added to the RecyclerView, picks the item under the finger on
 * down, intercepts horizontal drags and feeds them to dragBy. On release it calls settle, which
 * snaps the item open or closed with a 200 ms Scroller run driven by computeScroll. The listener
 * remembers one item left open.
 */
package a.bbae.weight.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List item whose first child is the content and whose other children are menu buttons laid out
 * to its right. Swiping left reveals the menu. The swipe is driven by OnSwipeItemTouchListener
 * on the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Holds the state of the running snap; computeScroll reads positions from it.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // Width comes from the content measured under the parent's spec; the menus do not add to
        // it.
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = main.getMeasuredHeight();
        // Each menu child gets the content's height exactly; its width is lp.width in pixels when
        // positive, else unbounded, so match_parent or wrap_content menus take their natural
        // width.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : menuWidthSpec;
            child.measure(childWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content gets the whole width, so the menus start at x equal to the width; at
            // width 1080 with two 200 px menus, the lefts are 0, 1080 and 1280.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, height);
            left += childWidth;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Total width of the menu children, the farthest the content can move.
     */
    int getMenuWidth() {
        // Sums measured widths, so it is 0 before the first measure.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    boolean isOpen() {
        // Any partial scroll counts as open.
        return getScrollX() > 0;
    }

    void dragBy(int dx) {
        // Clamps to the range 0 to the menu width: with a 400 px menu and scrollX 380, dx 50 gives
        // 400 and dx -500 gives 0.
        int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(target, 0);
    }

    void settle() {
        // Opens past half the menu: with a 400 px menu, scrollX 201 opens and 200 closes.
        if (getScrollX() > getMenuWidth() / 2) {
            smoothScrollTo(getMenuWidth());
        } else {
            smoothScrollTo(0);
        }
    }

    void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // invalidate starts a redraw, whose computeScroll call carries the run forward.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the run ends, which stops the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Add to the RecyclerView that holds SwipeItemLayout items. A horizontal drag on an item moves
     * it; touching another item closes the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * captured is the item under the current gesture; opened is the item left open after the
         * last release.
         */
        private SwipeItemLayout captured;
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // lastX tracks the last position applied, so each move scrolls by its own step
                    // only.
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Only an item whose root view is a SwipeItemLayout can be captured.
                    captured = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A down on another item or on empty space closes the open one; a down on the
                    // open item itself keeps it, so it can be dragged from the open position.
                    if (opened != null && opened != captured) {
                        opened.close();
                        opened = null;
                        // The touch that closes a menu does nothing else.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (captured == null) {
                        break;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // With a slop of 24, dx -40 and dy 10 starts a drag.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // lastX is reset here, so the distance moved before the drag was detected
                        // is never applied.
                        lastX = e.getX();
                        // Asks the RecyclerView's ancestors not to intercept while the item is
                        // dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging && captured != null) {
                        // lastX minus x is positive when the finger moves left, which raises
                        // scrollX and opens the menu.
                        captured.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && captured != null) {
                        captured.settle();
                        // scrollX has not moved yet when settle returns, so this half-width test
                        // makes the same choice settle just made.
                        opened = captured.getScrollX() > captured.getMenuWidth() / 2 ? captured : null;
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
