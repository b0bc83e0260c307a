/*
 * Slides this layout vertically by its translationY, between minTranslationY (fully open) and its
 * own height (fully closed, pushed below its laid-out position). Three sources move it: direct
 * touch drags when direct drag is enabled, nested scrolling from a scrolling descendant, and an
 * ObjectAnimator. Every move goes through the overridden setTranslationY, which keeps the previous
 * value so progress callbacks can tell the direction. On release, settleRelease picks a resting
 * point: either open or closed by a one-third threshold, or one of the configured snap positions
 * chosen by fling velocity and distance. Status moves through OPENING/CLOSING while moving and
 * OPENED/CLOSED when an animation settles, and the listener hears only changes.
 */
package com.evtedex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.hjq.shape.layout.ShapeConstraintLayout;

import java.util.Arrays;

public class NestedDragLayout extends ShapeConstraintLayout {

    public interface OnDragListener {
        /**
         * fraction is translationY divided by height, so 0 is the parent's top and 1 is fully
         * closed; up is true when the translation dropped since the previous set.
         */
        void onDrag(float fraction, boolean up);
    }

    public interface OnStatusChangeListener {
        void onStatus(@Status int status);
    }

    public @interface Status {
        int CLOSED = 21;
        int CLOSING = 20;
        int OPENED = 11;
        int OPENING = 10;
    }

    private boolean dragEnabled = true;
    /**
     * When false, touch events fall through to the superclass and only nested scrolling or
     * animations move the layout.
     */
    private boolean directDragEnabled = false;
    private boolean dragging = false;
    /**
     * Vertical distance in pixels a finger must travel before a direct drag begins.
     */
    private final int touchSlop;
    /**
     * Nested-scrolling descendant found under the touch-down point; while it can still scroll
     * toward its top, downward drags are left to it.
     */
    private View touchTarget;
    /**
     * Sorted copy of the caller's snap points, or null when none are set; the values are clamped
     * into range only in getSnapPositions.
     */
    private float[] snapTranslationYs = null;
    /**
     * Adds the closed position as an extra snap point, and a release that lands there animates
     * closed.
     */
    private boolean dismissOnBottomSnap = false;

    private float downRawX;
    private float downRawY;
    /**
     * Screen Y of the previous move event, used to turn each move into an incremental dy.
     */
    private float lastRawY;
    /**
     * Translation held before the latest setTranslationY call; comparing it with the current value
     * gives the drag direction.
     */
    private float lastTranslationY;
    private ObjectAnimator translationAnimator;
    private OnStatusChangeListener statusListener;
    private OnDragListener dragListener;
    private VelocityTracker velocityTracker = null;

    // Lower bound of the translation; 0 means the layout may reach the parent's top.
    private float minTranslationY = 0f;

    /**
     * Starts CLOSED, matching the off-screen start that onAttachedToWindow sets up.
     */
    private int status = Status.CLOSED;

    public NestedDragLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public NestedDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public NestedDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.statusListener = onStatusChangeListener;
    }

    public void setOnNestedDragListener(OnDragListener onDragListener) {
        this.dragListener = onDragListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hidden at full height first so the view never shows at its laid-out spot; height may
        // still be 0 at attach time, so the posted block sets it again after layout.
        setTranslationY(getHeight());
        setAlpha(0);
        post(() -> {
            setTranslationY(getHeight());
            setAlpha(1);
            if (hasSnapPoints()) {
                // With snap points, the sheet opens to the first snap below the top rather than
                // fully open.
                animateTo(getSnapAboveHalf());
            } else {
                animator(true);
            }
        });
    }

    public void animator(boolean open) {
        // true animates to minTranslationY, false to the full height, which is the closed
        // position.
        animateTo(open ? minTranslationY : getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception needs a move past the slop that is more vertical than horizontal; after
        // that the gesture is taken from the children and handled in onTouchEvent.
        if (directDragEnabled && dragEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouchDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downRawX;
                    float dy = ev.getRawY() - downRawY;
                    if (!dragging && shouldStartDrag(dx, dy)) {
                        pauseAnimator();
                        dragging = true;
                    }
                    // Updated on every move so the first dragBy after interception measures from
                    // the last intercepted event, not from the down point.
                    this.lastRawY = ev.getRawY();
                    if (dragging) {
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (directDragEnabled && dragEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            // Raw coordinates are tracked, since the view itself moves under the finger.
            MotionEvent rawEvent = MotionEvent.obtain(ev);
            rawEvent.setLocation(ev.getRawX(), ev.getRawY());
            velocityTracker.addMovement(rawEvent);
            rawEvent.recycle();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouchDown(ev);
                    // Claiming the down event keeps the rest of the gesture coming here when no
                    // child took it.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && shouldStartDrag(ev.getRawX() - downRawX, ev.getRawY() - downRawY)) {
                        pauseAnimator();
                        dragging = true;
                        // Reset when the drag starts so the distance already spent crossing the
                        // slop is not applied as a jump.
                        lastRawY = ev.getRawY();
                    }
                    if (dragging) {
                        // For example, the finger moves from raw Y 500 to 520, so dragBy(20)
                        // pushes the layout 20px down, within its limits.
                        dragBy(ev.getRawY() - lastRawY);
                        lastRawY = ev.getRawY();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchTarget = null;
                    if (dragging) {
                        dragging = false;
                        float velocityY = 0f;
                        // A cancel carries no real fling, so its velocity stays 0 and settling
                        // uses position only.
                        if (ev.getActionMasked() == MotionEvent.ACTION_UP && velocityTracker != null) {
                            velocityTracker.computeCurrentVelocity(1_000);
                            velocityY = velocityTracker.getYVelocity();
                        }
                        recycleVelocityTracker();
                        settleRelease(velocityY);
                        return true;
                    }
                    // Falls through to default; an up or cancel without a drag only releases the
                    // tracker.
                    recycleVelocityTracker();
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void recordTouchDown(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = lastRawY = ev.getRawY();
        // Hit-testing uses view-local x and y because the search starts at this view.
        touchTarget = findNestedScrollTarget(this, ev.getX(), ev.getY());
    }

    private boolean shouldStartDrag(float dx, float dy) {
        // With a slop of 8: dx 3 and dy 10 starts a drag; dx 12 and dy 10 does not, because
        // horizontal motion dominates.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (touchTarget == null) {
            return true;
        }
        // With a scrollable child under the finger, only a downward drag while that child is
        // already at its top starts a drag; everything else goes to the child.
        return dy > 0 && !touchTarget.canScrollVertically(-1);
    }

    /**
     * Finds the topmost visible descendant under (x, y) that has nested scrolling enabled.
     */
    private static View findNestedScrollTarget(View view, float x, float y) {
        if (view instanceof ViewGroup == false) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view;
        // Walks from the last child to the first so children drawn on top are tested first.
        for (int viewIndex = parent.getChildCount() - 1; viewIndex >= 0; viewIndex--) {
            View child = parent.getChildAt(viewIndex);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            // Converts the point into the child's own coordinates, allowing for the parent's
            // scroll offset.
            float childX = parent.getScrollX() + x - child.getLeft();
            float childY = parent.getScrollY() + y - child.getTop();
            if (childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) {
                continue;
            }
            // Stops at the first child with nested scrolling enabled and does not search inside
            // it.
            if (ViewCompat.isNestedScrollingEnabled(child)) {
                return child;
            }
            View nested = findNestedScrollTarget(child, childX, childY);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (!dragging) {
            if (dyUnconsumed < 0) { // scroll to top edge
                // A negative dyUnconsumed means the child sits at its top and is still pulled
                // down; subtracting moves the layout down, e.g. translation 100 with dyUnconsumed
                // -30 gives 130, kept within [minTranslationY, height].
                setTranslationY(Math.min(getHeight(), Math.max(minTranslationY, getTranslationY() - dyUnconsumed)));
                onDragDown();
            }
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        if (!dragging) {
            // While not fully open, an upward scroll lifts the layout first and consumes all of
            // dy, so the child scrolls only once the layout reaches minTranslationY.
            if (getTranslationY() > minTranslationY && dy > 0) {
                consumed[1] = dy;
                setTranslationY(Math.max(minTranslationY, getTranslationY() - dy));
                onDragUp();
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Only purely vertical nested scrolls are accepted, and only while dragging is enabled.
        return dragEnabled && axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Applies the same rule without calling the superclass, so this view starts no nested
        // scroll with its own ancestors.
        return dragEnabled && axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        // Stops a running open or close animation so it does not fight the scroll-driven
        // translation; pausing does not fire onAnimationEnd.
        pauseAnimator();
    }

    private void pauseAnimator() {
        if (translationAnimator != null && translationAnimator.isRunning()) {
            // animateTo always builds a new animator, so a paused one is simply replaced later.
            translationAnimator.pause();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        // A direct drag settles itself on touch up; settling here too would start a second
        // animation.
        if (dragging) {
            return;
        }
        // Nested scrolls supply no velocity here, so the release is settled by position alone.
        settleRelease(0f);
    }

    public void setDirectDragEnabled(boolean directDragEnabled) {
        this.directDragEnabled = directDragEnabled;
    }

    public boolean isDirectDragEnabled() {
        return directDragEnabled;
    }

    public void setSnapTranslationYs(@Nullable float[] snapTranslationYs) {
        if (snapTranslationYs == null || snapTranslationYs.length == 0) {
            this.snapTranslationYs = null;
            return;
        }
        // Cloned so that sorting here and later changes by the caller do not affect each other.
        this.snapTranslationYs = snapTranslationYs.clone();
        Arrays.sort(this.snapTranslationYs);
    }

    public void setDismissOnBottomSnap(boolean dismissOnBottomSnap) {
        this.dismissOnBottomSnap = dismissOnBottomSnap;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setMinTranslationY(float minTranslationY) {
        // Negative values become 0, and a current translation above the new limit is pushed down
        // to it at once.
        this.minTranslationY = Math.max(0, minTranslationY);
        if (getTranslationY() < this.minTranslationY) {
            setTranslationY(this.minTranslationY);
        }
    }

    @Status
    public int getStatus() {
        return status;
    }

    protected void onDragUp() {
        notifyDragProgress();
        dispatchStatus(Status.OPENING);
    }

    protected void onDragDown() {
        notifyDragProgress();
        dispatchStatus(Status.CLOSING);
    }

    private void dispatchStatus(@Status int newStatus) {
        // Status is always recorded; the listener is told only while set, and repeated values are
        // not re-sent.
        if (status != newStatus) {
            status = newStatus;
            if (statusListener != null) {
                statusListener.onStatus(newStatus);
            }
        }
    }

    private void notifyDragProgress() {
        if (dragListener != null && getTranslationY() != lastTranslationY) {
            // For example, with height 1000, moving from 400 to 300 reports onDrag(0.3, true).
            dragListener.onDrag(getTranslationY() / getHeight(), getTranslationY() < lastTranslationY);
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        // The animator sets "translationY" through this method too, so lastTranslationY follows
        // animated frames as well as drags.
        lastTranslationY = getTranslationY();
        super.setTranslationY(translationY);
    }

    private void dragBy(float dy) {
        // Despite its name, delta is the new absolute translation, clamped to [minTranslationY,
        // height].
        float delta = getTranslationY() + dy;
        if (delta < minTranslationY) {
            delta = minTranslationY;
        } else if (delta > getHeight()) {
            delta = getHeight();
        }
        // At a limit nothing moves, so no progress or status is sent.
        if (delta == getTranslationY()) {
            return;
        }
        setTranslationY(delta);
        // lastTranslationY now holds the value from before the move, because setTranslationY just
        // recorded it.
        if (delta < lastTranslationY) {
            onDragUp();
        } else {
            onDragDown();
        }
    }

    private void animateTo(float target) {
        pauseAnimator();
        float currentY = getTranslationY();
        if (currentY == target) {
            // Positions within half a pixel of the height count as closed; anything else counts as
            // open.
            dispatchStatus(target >= getHeight() - 0.5f ? Status.CLOSED : Status.OPENED);
            return;
        }
        // The direction is fixed once, so every frame of this animation reports the same moving
        // status.
        boolean up = target < getTranslationY();
        // Animating by property name sends each frame through the overridden setTranslationY.
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", currentY, target);
        translationAnimator.addUpdateListener(animation -> {
            notifyDragProgress();
            dispatchStatus(up ? Status.OPENING : Status.CLOSING);
        });
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchStatus(target >= getHeight() - 0.5f ? Status.CLOSED : Status.OPENED);
            }
        });
        translationAnimator.start();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean hasSnapPoints() {
        return snapTranslationYs != null && snapTranslationYs.length > 0;
    }

    private float[] getSnapPositions() {
        int snapCount = snapTranslationYs.length;
        // One extra slot holds the closed position when dismissOnBottomSnap is set.
        float[] result = new float[snapCount + (dismissOnBottomSnap ? 1 : 0)];
        float bottomTranslation = getHeight();
        for (int i = 0; i < snapCount; i++) {
            // Each snap is clamped into [minTranslationY, height]; e.g. with min 0 and height
            // 1000, a snap of 1200 becomes 1000.
            result[i] = Math.max(minTranslationY, Math.min(snapTranslationYs[i], bottomTranslation));
        }
        if (dismissOnBottomSnap) {
            result[snapCount] = bottomTranslation;
        }
        // Ascending order lets callers take the topmost snap first and lets snaps[0] seed the
        // nearest-snap search.
        Arrays.sort(result);
        return result;
    }

    /**
     * Returns the first snap position greater than 0.5, or 0 if there is none.
     */
    private float getSnapAboveHalf() {
        // With snaps {0, 400, 800} this returns 400, the highest snap that is not at the top.
        for (float snap : getSnapPositions()) {
            if (snap > 0.5f) {
                return snap;
            }
        }
        return 0f;
    }

    private void settleRelease(float velocityY) {
        if (!hasSnapPoints()) {
            // With no snaps it opens when above one third of the height; with height 900,
            // translation 250 opens and 350 closes.
            animator(getTranslationY() < getHeight() / 3f);
            return;
        }
        float target = pickSnapTarget(velocityY);
        // A bottom target closes fully, a target at the top opens to minTranslationY, and any
        // other target is animated to directly.
        if (dismissOnBottomSnap && target >= getHeight() - 0.5f) {
            animator(false);
        } else if (target <= 0.5f) {
            animator(true);
        } else {
            animateTo(target);
        }
    }

    private float pickSnapTarget(float velocityY) {
        // A fling needs four times the system's minimum fling speed, in pixels per second to match
        // computeCurrentVelocity(1000).
        float minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4f;
        float current = getTranslationY();
        float[] snaps = getSnapPositions();
        // Raw Y grows downward, so a negative velocity is an upward fling.
        boolean preferUp = velocityY < -minFlingVelocity;
        boolean preferDown = velocityY > minFlingVelocity;
        float nearestDirectional = Float.MAX_VALUE;
        float result = Float.MIN_VALUE;

        for (float snap : snaps) {
            // A fling considers only snaps at least half a pixel beyond the current position in
            // its direction, and takes the nearest of them.
            boolean candidate = (preferUp && snap < current - 0.5f)
                    || (preferDown && snap > current + 0.5f);
            // On a slow release every snap is a candidate, so this becomes a plain nearest-snap
            // search.
            if (!preferUp && !preferDown) {
                candidate = true;
            }
            if (candidate) {
                float distance = Math.abs(snap - current);
                if (distance < nearestDirectional) {
                    nearestDirectional = distance;
                    result = snap;
                }
            }
        }
        // With snaps {0, 400, 1000} and current 380, an upward fling gives 0 and a slow release
        // gives 400; if no snap lies in the fling direction, the nearest overall is used.
        if (nearestDirectional != Float.MAX_VALUE) {
            return result;
        }
        result = snaps[0];
        float nearest = Math.abs(result - current);
        for (float snap : snaps) {
            float distance = Math.abs(snap - current);
            if (distance < nearest) {
                nearest = distance;
                result = snap;
            }
        }
        return result;
    }

}
