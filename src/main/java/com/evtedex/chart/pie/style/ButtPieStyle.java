/*
 * Style with square arc ends. Caps take no angle, entries are split by a default 1 degree gap, the
 * default stroke is 12 dp and highlighted entries are 1.3 times thicker.
 */
package com.evtedex.chart.pie.style;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.evtedex.chart.pie.PieView;

public class ButtPieStyle extends AbsPieStyle {

    public ButtPieStyle(Context context) {
        super(context);
    }

    @Override
    public void calcViewport(PieView.Config config) {
        super.calcViewport(config);
        final float strokeWidth = resolveStrokeWidth(config);
        // A factor above 1 gives a negative inset, so expansionRectF grows. Stroke 12 and factor
        // 1.3 give -1.8, which puts the inner edge of the 15.6-wide arc at the same radius as a
        // normal arc's (r+1.8-7.8 = r-6).
        float factor = (1F - resolveExpansionFactor(config)) * (strokeWidth / 2);
        config.expansionRectF.inset(factor, factor);
    }


    /**
     * 高亮时区域需要偏移的值
     */
    @Override
    public float getHighlightCompressOffset(PieView.Config config) {
        // Stroke 12 and factor 1.3 give 11.7, enough room for the highlighted outer edge, which
        // lies 9.6 outside the normal rectangle.
        return resolveStrokeWidth(config) / 4f * 3f * Math.max(resolveExpansionFactor(config), 1f);
    }

    @Override
    public float getExpansionFactorDefault() {
        return 1.3f;
    }

    @Override
    public float getDivideAngleDefault() {
        return 1f;
    }

    @Override
    public float getStrokeWidthDefault() {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public float getCapAngle(PieView.Entry entry, PieView.Config config) {
        // Butt caps end flush with the arc, so they take no extra angle.
        return 0;
    }

    @Override
    public void prepareEntryPaint(Paint paint, PieView.Config config, boolean highlight) {
        super.prepareEntryPaint(paint, config, highlight);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }
}
