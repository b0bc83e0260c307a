/*
 * Converts dp and sp to pixels with TypedValue.applyDimension using the given metrics. At density
 * 2.0, 16 dp gives 32 px, and sp also applies the user's font scale.
 */
package com.evtedex.commonlib.extensions;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * 屏幕尺寸扩展
 */
public class DisplayMetricsExt {

    /**
     * 将dp转换为px
     *
     * @param dp 转换的dp对应的大小
     * @return px自动匹配不同的设备
     */
    public static float dp(@NonNull DisplayMetrics displayMetrics, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * 将sp转换为px
     *
     * @param sp 转换的sp对应的大小
     * @return px自动匹配不同的设备
     */
    public static float sp(@NonNull DisplayMetrics displayMetrics, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }
}
