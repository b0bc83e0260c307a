// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Runs the chart's build-up animations. phaseX (0 to 1) is the share of the values drawn from the
 * left, phaseY the factor applied to every y value. Each animation frame is reported to mListener,
 * which the chart sets to redraw itself.
 */
public class ChartAnimator {

    public ValueAnimator.AnimatorUpdateListener mListener;

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        mPhaseX = 0f;
        start(durationMillis, null, true);
    }

    public void animateY(int durationMillis) {
        mPhaseY = 0f;
        start(durationMillis, null, false);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mPhaseY = 0f;
        start(durationMillis, Easing.getEasingFunctionFromOption(easing), false);
    }

    private void start(int durationMillis, TimeInterpolator interpolator, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (xPhase) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
            if (mListener != null) {
                mListener.onAnimationUpdate(animation);
            }
        });
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
