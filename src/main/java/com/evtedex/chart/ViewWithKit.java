package com.evtedex.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * View base with small drawing helpers shared by the charts.
 */
public abstract class ViewWithKit extends View {

    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public ViewWithKit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * dp to pixels.
     */
    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Baseline that centers one line of text drawn with the paint vertically in the rect.
     */
    protected float textCenterY(RectF rect, Paint paint) {
        paint.getFontMetrics(fontMetrics);
        return rect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2f;
    }
}
