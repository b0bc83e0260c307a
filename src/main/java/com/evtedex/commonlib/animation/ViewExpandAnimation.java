/*
 * Animates a view's layout height between 0 and its measured content height, requesting a new
 * layout on every frame. The constructor measures the view and, when opening, shows it at height
 * 0. applyTransformation then scales the height, and on the last frame it restores wrap-content
 * and hides the view after a close.
 */
package com.evtedex.commonlib.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a view by growing its height from 0 to its full height, or closes it by shrinking it and
 * then hiding it. Without a direction it toggles: a visible view closes, a gone one opens.
 */
public class ViewExpandAnimation extends Animation {
    private final View view;
    private final boolean expand;
    private final int targetHeight;

    public ViewExpandAnimation(View view, int duration) {
        this(view, duration, view.getVisibility() != View.VISIBLE);
    }

    public ViewExpandAnimation(View view, int duration, boolean expand) {
        this.view = view;
        this.expand = expand;
        setDuration(duration);
        // Width is the parent's exact width when the parent is a View, else unconstrained; the
        // unspecified height yields the full content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0,
                view.getParent() instanceof View ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        targetHeight = view.getMeasuredHeight();
        if (expand) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (interpolatedTime >= 1f) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!expand) {
                view.setVisibility(View.GONE);
            }
        } else {
            float fraction = expand ? interpolatedTime : 1f - interpolatedTime;
            // For targetHeight 200 at interpolated time 0.25, opening gives 50 px and closing
            // gives 150 px.
            params.height = (int) (targetHeight * fraction);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
