/*
 * Links an existing ListView inside a ScrollView so one vertical drag passes between them: the
 * scroll view scrolls until its offset equals headerTop, the list then takes the drag, and pulling
 * down at the list's top hands it back. A scroll view implementing CoordinatorParent handles the
 * intercept requests itself; any other scroll view gets the headerTop check and a touch handler
 * from here. scrollListener keeps atTop current for the list handler. injectScrollView must come
 * before list touches arrive, since requests read scrollView when parent is null.
 */
package a.bbae.weight.coordination;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

public class CoordinatorInjector {
    ListView listView;
    ScrollView scrollView;
    CoordinatorParent parent;
    float headerTop;
    /**
     * 按下时的 y 坐标
     */
    float downY;
    /**
     * 最近的 y 坐标
     */
    float lastScrollY;
    /**
     * ListView 是否处于顶端
     */
    boolean atTop;

    /**
     * Returns false for every event, so the list still scrolls; it only changes whether the scroll
     * view may intercept.
     */
    private boolean handleListTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = 0;
                return false;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                tryRequestDisallowInterceptTouchEvent(true);
            // DOWN falls through to here; its y equals downY, so a DOWN never releases the scroll
            // view. A later move from y 100 to 140 while atTop releases it.
            case MotionEvent.ACTION_MOVE:
                if (event.getY() > downY && atTop) {
                    // View 顶部下拉，无法再向下传递给滑动层，需要滑动层重新获取滑动控制
                    tryRequestDisallowInterceptTouchEvent(false);
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * An upward move at exactly headerTop is rewritten as DOWN and dispatched again, so the scroll
     * view sees a new gesture start there; a scrollY of 299 with headerTop 300 does not trigger
     * it.
     */
    private boolean handleScrollViewTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() < lastScrollY
                && scrollView.getScrollY() == headerTop
        ) {
            // Hack ScrollView
            event.setAction(MotionEvent.ACTION_DOWN);
            scrollView.dispatchTouchEvent(event);
        }
        lastScrollY = event.getY();
        return false;
    }

    /**
     * CoordinatorListView installs its own handlers, so only other lists get these, which replace
     * the list's single touch and scroll listeners.
     */
    public void injectListView(ListView list) {
        this.listView = list;
        if (!(list instanceof CoordinatorListView)) {
            // 如果要接入已有 ListView
            list.setOnTouchListener(this::handleListTouch);
            list.setOnScrollListener(scrollListener);
        }
    }

    public void injectScrollView(ScrollView scroll) {
        this.scrollView = scroll;
        if (scroll instanceof CoordinatorParent) {
            this.parent = (CoordinatorParent) scroll;
        } else {
            // 如果要接入已有 ScrollView
            scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scroll.setOnTouchListener(this::handleScrollViewTouch);
        }
    }

    public void setHeaderTop(float headerTop) {
        this.headerTop = headerTop;
    }

    /**
     * Without a CoordinatorParent, stopping interception is granted only at headerTop, so the
     * scroll view keeps the drag while the header still shows; allowing it again is unconditional.
     */
    public void tryRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (parent != null) {
            parent.tryRequestDisallowInterceptTouchEvent(disallowIntercept);
            return;
        }
        if (disallowIntercept) {
            if (scrollView.getScrollY() == headerTop) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            scrollView.requestDisallowInterceptTouchEvent(false);
        }
    }

    final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // atTop is true only when the first row's top is not above the list's top edge. A
            // partly hidden first row sets it to false.
            if (visibleItemCount > 0 && firstVisibleItem == 0) {
                View topView = view.getChildAt(0);
                atTop = topView.getTop() >= 0;
            } else {
                atTop = false;
            }
        }
    };
}
