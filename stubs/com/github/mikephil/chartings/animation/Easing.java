// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for the chart animations.
 */
public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        if (easing == EasingOption.EaseInOutQuad) {
            // Speeds up over the first half and slows down over the second: 0.25 -> 0.125.
            return input -> input < 0.5f
                    ? 2f * input * input
                    : 1f - (-2f * input + 2f) * (-2f * input + 2f) / 2f;
        }
        return input -> input;
    }
}
