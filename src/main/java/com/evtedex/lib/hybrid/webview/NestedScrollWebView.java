/*
 * Makes a web page take part in AndroidX nested scrolling, so an outer scrolling parent can share
 * vertical drags and flings with it. dispatchTouchEvent first decides, once per gesture, whether a
 * pull-down at the top while appBarOffset is nonzero goes only to the nested parent. Otherwise
 * onTouchEvent runs handleTouchEvent, which splits each move into a parent pre-scroll, the page's
 * own clamped scroll and a parent post-scroll. On release it starts an OverScroller fling, and
 * computeScroll advances that fling frame by frame with the same three-way split. The shared
 * scrollConsumed and scrollOffset arrays, lastMotionY and nestedOffsetY carry the state between
 * calls.
 */
package com.evtedex.lib.hybrid.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.evtedex.lib.hybrid.webview.nested.InternalScrollDetector;

public class NestedScrollWebView extends ScrollConflictWebView implements NestedScrollingChild3 {

    /**
     * When its onTouchEvent returns true, the event skips handleTouchEvent; it is also told of
     * every page scroll.
     */
    private final InternalScrollDetector scrollDetector = new InternalScrollDetector();

    // 正在拖动中
    private boolean isBeingDragged = false;

    // 手指的id
    private int activePointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;

    // 拖动可以滑动的最小距离
    private int touchSlop;

    // 抛 的后最小速度
    private int minFlingVelocity;

    // 抛 的后最大速度
    private int maxFlingVelocity;

    // fling 操作用 OverScroller
    private OverScroller scroller;

    // 手指移动的速度追踪
    private VelocityTracker velocityTracker;

    /* 和 NestedScrolling 机制联动的工具辅助类 */
    private NestedScrollingChildHelper nestedScrollHelper;
    /**
     * Reused out-arrays for the nested dispatch calls. Index 1 holds the vertical distance a
     * parent consumed, or how far this view moved in its window during the call.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    // 上次move的Y坐标
    private int lastMotionY;

    // 上次fling的Y坐标
    private int lastFlingY;

    // 触摸处理中 nested 滚动累计的偏移值
    private int nestedOffsetY;

    // 如果有头部控件是AppBar，会记录头部控件的滑动偏移值
    public int appBarOffset = 0;

    /**
     * Raw screen coordinates are used because the view itself moves while the parent scrolls,
     * which would shift view-local Y.
     */
    private float downRawY;
    private float lastRawY;
    /**
     * NONE until the drag passes touchSlop, OUT_SCROLL when moves go only to the nested parent,
     * IN_SCROLL when the page handles them.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_OUT_SCROLL = 1;
    private static final int MODE_IN_SCROLL = 2;
    private int touchMode = MODE_NONE;

    public NestedScrollWebView(Context context) {
        super(context);
        init(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void stopFling() {
        scroller.abortAnimation();
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
    }

    private void init(Context context) {
        // Edge glow is off; bounce at the ends comes from scroller.springBack instead.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller = new OverScroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        // Must come after creating nestedScrollHelper: setNestedScrollingEnabled does nothing
        // while the helper is null, as it is during the WebView constructor.
        setNestedScrollingEnabled(true);
    }

    private int getScrollRange() {
        // Largest scrollY the page can take. Content 3000 px tall in a 1000 px view gives 2000;
        // shorter content gives 0.
        return Math.max(0, computeVerticalScrollRange() - getHeight());
    }

    // 手指移动速度追踪器获取
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    // 处理手指离开主屏幕指令
    private void onPointerUp(MotionEvent event) {
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        if (pointerId == activePointerId) {
            // 当前放开手指后，找到新的一个手指id
            int newIndex = actionIndex == 0 ? 1 : 0;
            lastMotionY = (int) event.getY(newIndex);
            activePointerId = event.getPointerId(newIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    // 按边界限制纵向滑动，越界时处理回弹
    private boolean clampOverScroll(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY,
                                    int maxOverscrollX, int maxOverscrollY,
                                    boolean isTouchEvent) {
        // Clamps the target to 0..scrollRangeY. For example, scrollY 1950 with deltaY 100 and
        // range 2000 gives 2050, which is clamped to 2000 with clampedY true. Without a non-touch
        // nested parent, scroller is set to spring back into range. onOverScrolled then moves the
        // page to newScrollY, and callers read the result back through getScrollY.
        int newScrollY = scrollY + deltaY;
        // 判断是否越过边界
        boolean isTopBounce = newScrollY > scrollRangeY;
        boolean isBottomBounce = newScrollY < 0;
        boolean clampedY = isTopBounce || isBottomBounce;
        // 计算最终值
        newScrollY = isTopBounce ? scrollRangeY : (isBottomBounce ? 0 : newScrollY);
        // 越过边界并且没有 Nested滑 情况，需要处理Spring
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(scrollX, newScrollY, 0, 0, 0, getScrollRange());
        }
        /* onOverScrolled 可以更新滑动超出父控件边界状态 */
        onOverScrolled(scrollX, newScrollY, false, clampedY);
        return clampedY;
    }

    // 松手后的fling滚动，滚动时新增了 NestedScroll 调用
    // 先交给父控件预消耗，剩余部分由自身处理，自身处理不完的再交给父控件
    @Override
    public void computeScroll() {
        // Runs each frame while a fling or spring-back is active; postInvalidateOnAnimation below
        // schedules the next call.
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        final int currY = scroller.getCurrY();
        // Uses the change since the previous frame: lastFlingY 500 and currY 540 give 40 px to
        // distribute.
        int scrollY = currY - lastFlingY;
        lastFlingY = currY;

        /* 新增NestedScroll部分开始 */
        int unConsumedY = scrollY;
        // Cleared first so that, with no nested parent to write into it, 0 counts as consumed.
        scrollConsumed[1] = 0;
        // 把滑动分发给父控件预处理
        dispatchNestedPreScroll(0, unConsumedY, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH);
        // 父控件消耗了一部分，剩余部分可供自身处理
        unConsumedY -= scrollConsumed[1];
        /* 新增NestedScroll部分结束 */

        if (unConsumedY != 0) {
            int oldY = getScrollY();
            clampOverScroll(0, unConsumedY, getScrollX(), oldY, 0, getScrollRange(),
                    0, 0, false);
            // 获取真实的滑动距离，计算部分消耗距离
            int scrolledY = getScrollY() - oldY;
            // 剩余部分
            int unConsumedFurtherY = unConsumedY - scrolledY;
            // Parents add to the consumed array in this call, so it is zeroed first.
            scrollConsumed[1] = 0;
            dispatchNestedScroll(0, scrolledY, 0, unConsumedFurtherY,
                    scrollOffset, ViewCompat.TYPE_NON_TOUCH, scrollConsumed);
            // 记录新的剩余消耗数量
            unConsumedY = unConsumedFurtherY - scrollConsumed[1];
        }
        // 仍有未消耗的距离时停止fling
        if (unConsumedY != 0) {
            // Leftover distance means neither the page nor a parent can move further, so the fling
            // ends instead of running on against the edge.
            stopFling();
        }
        if (!scroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
    }

    // 结束一次滑动事件，设置状态并重置
    private void endTouch() {
        // The tracker is recycled and set to null, so the next gesture gets a fresh one through
        // ensureVelocityTracker.
        isBeingDragged = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    private void handleTouchEvent(MotionEvent ev) {
        ensureVelocityTracker();
        int action = ev.getActionMasked();
        // 新一次的touch，需要重置主场景
        if (action == MotionEvent.ACTION_DOWN) {
            // Offsets from the previous gesture must not leak into this one.
            nestedOffsetY = 0;
            scrollOffset[1] = 0;
        }
        // 速度追踪使用的事件需要加上Nested的偏移值
        final MotionEvent offsetEvent = MotionEvent.obtain(ev);
        // The copy is shifted by the total distance the view has moved with its parent during this
        // gesture. This keeps velocity measured in stable coordinates even though ev's Y moves
        // with the view.
        offsetEvent.offsetLocation(0, nestedOffsetY);
        // 按压点手指的位置，有多指
        int index;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                /* 处理手指触屏状态下移动的特殊处理 */
                index = ev.findPointerIndex(activePointerId);
                if (index == -1) {
                    break;
                }
                int y = (int) ev.getY(index);
                // 只考虑纵向移动
                int deltaY = lastMotionY - y;

                // 视为拖动了，这里不再使用系统的触发滑动
                if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;
                    if (deltaY > 0) {
                        // Removes the slop so the page does not jump: with touchSlop 24, a first
                        // move of 30 scrolls only 6.
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }

                // 确认本次会获得拖动
                if (isBeingDragged) {
                    // 参考NestedScrollView
                    if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                        // The parent's share comes off deltaY, and the distance the view itself
                        // moved is added to nestedOffsetY for the velocity offset.
                        deltaY -= scrollConsumed[1];
                        nestedOffsetY += scrollOffset[1];
                    }
                    // 更新位置记录
                    lastMotionY = y - scrollOffset[1];
                    // 更新坐标位置
                    int oldScrollY = getScrollY();
                    // The page scrolls here through clampOverScroll. overScrollBy skips clamping
                    // while isBeingDragged, so the WebView's own touch scroll does not move the
                    // page a second time. overScrollByY is true only when the scroll was clamped
                    // and there is no touch nested parent.
                    int range = getScrollRange();
                    // 到临界值，进行clamp处理，并且没有 Nested 父控件
                    boolean overScrollByY = clampOverScroll(0, deltaY, 0, getScrollY(), 0, range, 0, 0, true)
                            && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);

                    int scrolledDeltaY = getScrollY() - oldScrollY;
                    // Whatever the page could not take is offered to the parent after its scroll.
                    int unConsumedY = deltaY - scrolledDeltaY;
                    scrollConsumed[1] = 0;
                    dispatchNestedScroll(0, scrolledDeltaY, 0, unConsumedY, scrollOffset,
                            ViewCompat.TYPE_TOUCH, scrollConsumed);

                    // 更新位置记录，记录过程中进行Nested处理，会进行偏移值记录
                    lastMotionY -= scrollOffset[1];
                    nestedOffsetY += scrollOffset[1];

                    // 越过临界值，清理一下速度
                    if (overScrollByY) {
                        // Drops the speed built up against the edge, so a release there does not
                        // fling.
                        velocityTracker.clear();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = this.velocityTracker;
                // Gives pixels per second, capped at maxFlingVelocity. velocityTracker is never
                // null here because ensureVelocityTracker ran at the start.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                if (Math.abs(velocity) >= minFlingVelocity) {
                    /* 新增NestedScroll部分开始 */
                    velocity = -velocity;
                    float velocityY = velocity;
                    // If the parent returns true from the pre-fling, it takes the whole fling.
                    // Otherwise the parent is told of the fling and the page flings itself.
                    if (!dispatchNestedPreFling(0, velocityY)) {
                        dispatchNestedFling(0, velocityY, true);
                        fling(velocity);
                    }
                    /* 新增NestedScroll部分结束 */
                } else if (scroller.springBack(getScrollX(), getScrollY(), 0, 0,
                        0, getScrollRange())) {
                    // A slow release springs the page back into 0..getScrollRange() when it lies
                    // outside; springBack returns true only when it started that animation.
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                activePointerId = INVALID_POINTER;
                endTouch();
                break;
            case MotionEvent.ACTION_DOWN:
                if (isBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Touching during a fling stops it, so the finger catches the page.
                if (!scroller.isFinished()) {
                    stopFling();
                }

                lastMotionY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                // Starts the touch nested scroll that every later dispatch in this gesture relies
                // on.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged && scroller.springBack(getScrollX(), getScrollY(), 0, 0,
                        0, getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                activePointerId = INVALID_POINTER;
                endTouch();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                // onPointerUp may have switched pointers, so lastMotionY is re-read from the
                // pointer now active to avoid a jump on the next move.
                index = ev.findPointerIndex(activePointerId);
                if (index != -1) {
                    lastMotionY = (int) ev.getY(index);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                index = ev.getActionIndex();
                // The new finger takes over the drag from its own position.
                lastMotionY = (int) ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
        }

        // After UP or CANCEL the tracker is null because endTouch recycled it, so those events are
        // not recorded.
        if (velocityTracker != null) {
            velocityTracker.addMovement(offsetEvent);
        }
        offsetEvent.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs below for every event, so the WebView still receives them all;
        // this class adds the nested scroll on top.
        if (!scrollDetector.onTouchEvent(event)) {
            handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // scrollDetector is told first; super then runs the scroll start/stop tracking in
        // ScrollConflictWebView.
        scrollDetector.onPageScrolled();
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        /*
         * 父类构造期间可能回调此方法，此时 scroller 尚未初始化
         */
        if (scroller == null) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        // While dragging, handleTouchEvent has already scrolled the page, so the WebView's own
        // scroll request is dropped here. After init, every path returns true.
        if (!isBeingDragged) {
            // 避免触屏引发多次越界调用
            clampOverScroll(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return true;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        scrollDetector.onPageScrolled();
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void fling(int velocityY) {
        // The fling has no Y bounds. computeScroll keeps the page in range each frame through
        // clampOverScroll, and stops the fling once distance is left over.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0,
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);

        // Matches the scroller's start position, so computeScroll's first delta is measured from
        // here.
        lastFlingY = getScrollY();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    // 以下不用处理

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The helper is null during the WebView superclass constructor, which can call this before
        // init runs.
        if (nestedScrollHelper != null) {
            nestedScrollHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper != null && nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    /**
     * 页面在顶部且AppBar有偏移时，下拉先交给外层滑动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undecided. The DOWN always reaches the WebView and
                // handleTouchEvent, which start the touch nested scroll.
                downRawY = ev.getRawY();
                lastRawY = ev.getRawY();
                touchMode = MODE_NONE;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                float rawY = ev.getRawY();
                float dy = rawY - lastRawY;

                if (touchMode == MODE_NONE) {
                    // The mode is chosen once per gesture, after total travel from downRawY passes
                    // touchSlop, and kept until UP or CANCEL.
                    if (Math.abs(rawY - downRawY) > touchSlop) {
                        boolean scrollBottom = getScrollY() <= 0;
                        boolean downScroll = dy > 0;
                        // Example: scrollY 0, a finger moving down (dy > 0) and appBarOffset -120
                        // select OUT_SCROLL. Any other combination, such as a scrolled page or
                        // appBarOffset 0, selects IN_SCROLL.
                        boolean appBarScrolled = appBarOffset != 0;
                        // 页面已在顶部、向下拖动、appBar有隐藏部分时
                        if (scrollBottom && downScroll && appBarScrolled) {
                            touchMode = MODE_OUT_SCROLL;
                        } else {
                            touchMode = MODE_IN_SCROLL;
                        }
                    }
                }

                if (touchMode == MODE_OUT_SCROLL) {
                    // Finger travel becomes a scroll delta: moving down 30 px gives -30. The
                    // parent gets it first and is offered any remainder afterwards.
                    int deltaY = (int) (lastRawY - rawY);
                    int[] consumed = new int[2];
                    int[] offset = new int[2];
                    dispatchNestedPreScroll(0, deltaY, consumed, offset, ViewCompat.TYPE_TOUCH);
                    int dxUnconsumed = deltaY - consumed[1];
                    if (dxUnconsumed != 0) {
                        dispatchNestedScroll(0, consumed[1], 0, dxUnconsumed, offset
                                , ViewCompat.TYPE_TOUCH, new int[2]);
                    }
                    lastRawY = rawY;
                    // appBarOffset is updated from outside this class. Once it reaches 0, the page
                    // takes over: a copy of this event turned into ACTION_DOWN restarts the
                    // WebView's and handleTouchEvent's tracking from the current point.
                    if (appBarOffset == 0) {
                        touchMode = MODE_IN_SCROLL;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_DOWN);
                        boolean v = super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return v;
                    } else {
                        // While the parent is still taking the moves, the WebView sees none of
                        // them.
                        return true;
                    }
                }
                lastRawY = rawY;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchMode == MODE_OUT_SCROLL) {
                    touchMode = MODE_NONE;
                    // In OUT_SCROLL the WebView saw the DOWN but none of the moves. It gets
                    // ACTION_CANCEL instead of the real UP so it does not treat the gesture as a
                    // tap, and then the touch nested scroll is ended.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    boolean v = super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                    return v;
                } else {
                    touchMode = MODE_NONE;
                    return super.dispatchTouchEvent(ev);
                }
        }

        return super.dispatchTouchEvent(ev);
    }
}
