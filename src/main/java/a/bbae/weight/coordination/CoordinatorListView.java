/*
 * ListView that shares vertical drags with the nearest CoordinatorParent ancestor, looked up when
 * the view is attached. An internal scroll listener keeps scrolledToTop current and forwards each
 * callback to the listener given to setOnScrollListener, which is only stored. The view is its own
 * touch listener: down, up and cancel ask the parent to stop intercepting, and a downward pull
 * while at the top lets the parent take the drag back. With no such ancestor every request is
 * dropped.
 */
package a.bbae.weight.coordination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

public class CoordinatorListView extends ListView implements View.OnTouchListener, CoordinatorChild {

    private CoordinatorParent coordinatorParent;
    private AbsListView.OnScrollListener scrollListener;
    private boolean scrolledToTop;
    private float lastY;

    public CoordinatorListView(Context context) {
        this(context, null);
    }

    public CoordinatorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnTouchListener(this);
        // super is called directly because the overridden setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // scrolledToTop turns true only when row 0 is visible and its top is not cut off.
                // A partly scrolled row 0 sets it false.
                if (visibleItemCount > 0 && firstVisibleItem == 0) {
                    View topView = view.getChildAt(0);
                    scrolledToTop = topView.getTop() >= 0;
                } else {
                    scrolledToTop = false;
                }
            }
        });
    }

    private void requestParentDisallow(boolean disallow) {
        if (coordinatorParent != null) {
            coordinatorParent.tryRequestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * The internal listener stays installed, so scrolledToTop is still tracked; null is allowed
     * and just stops forwarding.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isScrollToTop() {
        return scrolledToTop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks the whole parent chain, so the nearest CoordinatorParent wins even when it is not
        // the direct parent.
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof CoordinatorParent) {
                coordinatorParent = (CoordinatorParent) p;
                break;
            }
        }
    }

    /**
     * Always returns false, so ListView's own touch handling still runs. Unlike the injector's
     * list handler, up and cancel also ask the parent to stop intercepting.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = 0;
                requestParentDisallow(true);
                return false;
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                requestParentDisallow(true);
            // DOWN falls through to here; its y equals lastY, so a DOWN never releases the parent.
            // A later move from y 100 to 140 while scrolledToTop releases it.
            case MotionEvent.ACTION_MOVE:
                if (event.getY() > lastY && scrolledToTop) {
                    // View 顶部下拉，无法再向下传递给滑动层，需要滑动层重新获取滑动控制
                    requestParentDisallow(false);
                }
                return false;
            default:
                return false;
        }
    }
}
