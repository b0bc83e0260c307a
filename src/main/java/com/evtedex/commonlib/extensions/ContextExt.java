package com.evtedex.commonlib.extensions;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * dp conversions with the display of a context.
 */
public class ContextExt {

    /**
     * dp in pixels, unrounded.
     */
    public static float dp(@NonNull Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * dp in whole pixels, rounded.
     */
    public static int dpi(@NonNull Context context, float dp) {
        return Math.round(dp(context, dp));
    }
}
