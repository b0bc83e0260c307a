/*
 * Contract for charts that expose an Animator, with a default animation value of 800.
 */
package com.evtedex.chart;

import android.animation.Animator;

public interface IAnimatorChart {
    int DEFAULT_ANIMATION = 800;

    Animator getAnimator();
}
