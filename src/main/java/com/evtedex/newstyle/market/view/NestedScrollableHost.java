/*
 * Wraps a scrollable child so that touches inside it are shared sensibly with the nearest
 * ViewPager2 ancestor. On every intercepted event, onInterceptTouchEvent calls
 * handleInterceptTouchEvent, which finds that pager and reads its orientation. It then uses
 * canChildScroll on the child from getScrollableView to decide whether ancestors may intercept.
 * The touch origin recorded on ACTION_DOWN is kept in fields and reused by every following
 * ACTION_MOVE. touchSlop is set by each constructor before any touch arrives.
 */
package com.evtedex.newstyle.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {
    private int touchSlop = 0;
    /**
     * Origin of the current gesture, in this view's coordinates; valid only after an ACTION_DOWN
     * has passed through handleInterceptTouchEvent.
     */
    private float initialX = 0;
    private float initialY = 0;

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    /**
     * The sign is flipped because a finger drag one way scrolls content the other way: dx = +30
     * checks canScrollHorizontally(child, -30), meaning whether the child can still scroll toward
     * its start. With no child, or an orientation other than the two pager constants, it reports
     * false.
     */
    private boolean canChildScroll(int orientation, float delta) {
        View child = getScrollableView();
        if (child == null) return false;
        
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // 检查子视图是否可以左右滑动
            return ViewCompat.canScrollHorizontally(child, (int) -delta);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            // 检查子视图是否可以上下滑动
            return ViewCompat.canScrollVertically(child, (int) -delta);
        }
        return false;
    }
    
    private void handleInterceptTouchEvent(MotionEvent ev) {
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager == null) return;
        
        // If the child cannot scroll in either direction along this axis, the method returns
        // before touching the disallow flag, so the pager sees the gesture as if this host were
        // absent.
        int orientation = parentViewPager.getOrientation();
        
        // 首先检查子视图是否可以继续滑动
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            // 如果子视图无法继续滑动，允许ViewPager2处理事件
            return;
        }
        
        // 处理触摸事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录初始触点
            initialX = ev.getX();
            // The disallow request that follows keeps ancestors from stealing the gesture before
            // its direction is known; ViewGroup passes the request up to every ancestor, not just
            // the direct parent.
            initialY = ev.getY();
            // 先禁止父容器拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Offsets are measured from the ACTION_DOWN point, not from the previous move event.
            float dx = ev.getX() - initialX;
            float dy = ev.getY() - initialY;
            
            // 判断父ViewPager2是否为水平方向
            boolean isHorizontalScroll = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            
            // 计算加权的滑动距离
            float scaledDx = Math.abs(dx) * (isHorizontalScroll ? .5f : 1f);
            // The component along the pager's axis is halved, so a gesture counts as along the
            // axis only when it is more than twice the cross component. For a horizontal pager
            // with dx = 40 and dy = 30: scaledDx = 20 and scaledDy = 30, so the gesture is treated
            // as vertical.
            float scaledDy = Math.abs(dy) * (isHorizontalScroll ? 1f : .5f);
            
            // 如果滑动距离太小，不进行处理
            if (scaledDx <= touchSlop && scaledDy <= touchSlop) return;
            
            // True for a mostly-vertical gesture on a horizontal pager, or a mostly-horizontal one
            // on a vertical pager. A tie (scaledDx == scaledDy) falls to the else branch.
            if (isHorizontalScroll == (scaledDy > scaledDx)) {
                // 手势与ViewPager2方向垂直，允许父容器拦截
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                // 确定滚动的方向
                float deltaDirection = orientation == ViewPager2.ORIENTATION_HORIZONTAL ? dx : dy;
                
                // 子视图可沿该方向滚动时，禁止父容器拦截触摸事件
                if (canChildScroll(orientation, deltaDirection)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 如果子视图无法滚动，允许ViewPager2处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    /**
     * Walks up the parent chain until it finds a ViewPager2 or reaches a parent that is not a
     * View, returning null in the latter case.
     */
    private ViewPager2 getParentViewPager() {
        ViewParent parent = getParent();
        View view = parent instanceof View ? (View) parent : null;
        
        // 向上查找最近的ViewPager2
        while (view != null && !(view instanceof ViewPager2)) {
            parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        
        return view != null ? (ViewPager2) view : null;
    }
    
    /**
     * Looks only one level down: if the first child is a ViewGroup with children, its own first
     * child is used, otherwise the first child itself. Returns null when the host is empty.
     */
    private View getScrollableView() {
        View child = getChildAt(0);
        // 如果子视图是ViewGroup，尝试获取其中的可滚动视图
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            if (group.getChildCount() > 0) {
                return group.getChildAt(0);
            }
        }
        return child;
    }

    /**
     * Always returns the superclass result, so the host never consumes the gesture itself; it only
     * toggles the ancestors' disallow flag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
    
    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }
    
    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }
}
