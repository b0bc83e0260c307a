package com.github.jalvitra.klinechart.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class ViewUtil {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Baseline that centers one line of text drawn with the paint on centerY.
     */
    public static float getTextBaseLine(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }
}
