/*
 * A FrameLayout that holds the page content plus at most one barrage view borrowed from the
 * service, and routes touches to that view. onInterceptTouchEvent takes a down event that lands on
 * the holder or the barrage area. onTouchEvent then starts a drag only for holder touches,
 * forwards moves while dragging, and releases on up or cancel, blocking ancestor interception for
 * the length of the drag. Single taps go to the click callback with the current barrage. This
 * layout's bounds are pushed to the barrage as its limit on attach and on every size change.
 */
package com.evtedex.commonlib.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.BI;

/**
 * 弹幕容器, 托管 0 个或 1 个 {@link BarrageView}, 具体请见 {@link #catchBarrageView(BarrageService)}
 */
public class BarrageLayout extends FrameLayout {
    /**
     * True only between a holder down and the following up or cancel. A down on the barrage area
     * sets it false, so the moves that follow are ignored.
     */
    boolean dragging = false;
    GestureDetector gestureDetector;
    /**
     * The view obtained from the service; it stays referenced even after the service moves the
     * view to another layout.
     */
    IBarrageAbility barrageAbility;
    BI.ICallback clickCallback;

    public BarrageLayout(@NonNull Context context) {
        this(context, null);
    }

    public BarrageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fed every event at the top of onTouchEvent, so taps on the holder or the barrage are
        // reported. The callback gets null when no barrage view was ever attached.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickCallback != null) {
                    clickCallback.call(barrageAbility == null ? null : barrageAbility.getCurrentBarrage());
                }
                // onTouchEvent ignores this return value; the detector only serves to fire the
                // click callback.
                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * 请求父 view 不拦截
     *
     * @param disallowIntercept 是否不拦截
     */
    private void requestDisallowIntercept(boolean disallowIntercept) {
        // Walks every ancestor ViewGroup, not just the direct parent, so a scrolling container
        // anywhere up the chain stops stealing the drag.
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }

    private BarrageView findBarrageView() {
        // Returns the first BarrageView child. catchBarrageView uses it to find a child that
        // barrageAbility does not point to.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof BarrageView) {
                return (BarrageView) getChildAt(index);
            }
        }
        return null;
    }

    /**
     * down 事件触摸到头像区域 {@link IBarrageAbility#isTouchHolder(float, float)}
     */
    private boolean isHolderTouchDown(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && barrageAbility != null && barrageAbility.isTouchHolder(event.getX(), event.getY());
    }

    /**
     * down 事件触摸到区域在弹幕区域 {@link IBarrageAbility#isTouchBarrage(float, float)}
     */
    boolean isBarrageTouchDown(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                && barrageAbility != null
                && barrageAbility.isTouchBarrage(event.getX(), event.getY());
    }

    /**
     * 获取 barrageService 的弹幕视图, 添加到当前容器中, 并复原之前的位置. 或者添加后设置其活动边界
     *
     * @param barrageService service
     */
    public void catchBarrageView(@NonNull BarrageService barrageService) {
        L.ti("BarrageLayout", "call setBarrageView");
        // The view is already ours and still attached here, so nothing is done. For example, a
        // second showBarrage without a pause in between returns at this point.
        IBarrageAbility old_barrage_view = barrageAbility != null && barrageAbility.getView().getParent() == this ? barrageAbility : null;
        if (old_barrage_view != null) {
            L.ti("BarrageLayout", "catchBarrageView", "should add barrageView", "is barrageView parent: "
                    , (barrageAbility.getView().getParent() == this));
            return;
        }
        BarrageView attached_barrage = findBarrageView();
        // A BarrageView child that is not the tracked one means two barrage views would coexist,
        // so this throws instead.
        if (attached_barrage != null) {
            throw new IllegalStateException("already has BarrageView child");
        }
        L.ti("BarrageLayout", "real setBarrageView");
        // The service removes the view from any previous parent before returning it, so addView
        // does not fail on a view that already has a parent.
        barrageAbility = barrageService.obtainBarrageView(getContext());
        addView(barrageAbility.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Setting state 2 fires the service's listener, which marks the repo active and starts
        // polling.
        barrageAbility.setState(2);
        // A saved position is restored inside this layout's left, top, right and bottom; otherwise
        // only those bounds are set as the drag limit.
        if (barrageAbility.shouldRestore()) {
            barrageAbility.restorePosition(getLeft(), getTop(), getRight(), getBottom());
        } else {
            barrageAbility.setLimit(getLeft(), getTop(), getRight(), getBottom());
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // down 事件落在头像或弹幕区域时拦截
        return isHolderTouchDown(ev) || isBarrageTouchDown(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (barrageAbility != null) {
            // Keeps the drag limit in step with the new size of this layout.
            barrageAbility.setLimit(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        boolean holderTouchDown = isHolderTouchDown(event);
        // Returning true for any down on the holder or barrage claims the gesture, so the later
        // move and up events come to this method.
        if (holderTouchDown || isBarrageTouchDown(event)) {
            dragging = holderTouchDown;
            if (barrageAbility != null && holderTouchDown) {
                barrageAbility.onStartDrag(event);
                requestDisallowIntercept(true);
            }
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && barrageAbility != null) {
            // Moves after a down on the barrage area alone do nothing, because dragging was set
            // false.
            if (dragging) barrageAbility.onMoveEvent(event);
        } else if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
                && barrageAbility != null && dragging) {
            barrageAbility.onRelease(event);
            dragging = false;
            // Ancestors may intercept again only once a drag ends; taps on the barrage area never
            // blocked them.
            requestDisallowIntercept(false);
        }
        return super.onTouchEvent(event);
    }

    public void setContentView(int res) {
        // Clears every existing child before inflating the resource into this container as its
        // content.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, this, true);
    }

    public void setOnBarrageClickListener(BI.ICallback<IBarrageModel> clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void wrapRootView(View view) {
        // The content fills the layout; a barrage view added later is a later child, so it draws
        // above the content.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
