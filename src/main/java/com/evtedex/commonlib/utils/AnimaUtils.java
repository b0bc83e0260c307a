package com.evtedex.commonlib.utils;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made view animations.
 */
public class AnimaUtils {

    /**
     * A short horizontal shake, used to point at an input the user still has to fill or tick.
     */
    public static Animation getShakeAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        return animation;
    }
}
