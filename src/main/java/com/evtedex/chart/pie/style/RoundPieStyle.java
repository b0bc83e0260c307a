/*
 * Style with rounded arc ends: a default stroke of 3 dp, a highlight factor of 1.8 and a 6.3
 * degree gap. Each end cap takes an angle derived from the ring's circumference, so the head and
 * tail angles leave room for the rounded ends.
 */
package com.evtedex.chart.pie.style;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.evtedex.chart.pie.PieView;

public class RoundPieStyle extends AbsPieStyle {

    public RoundPieStyle(Context context) {
        super(context);
    }

    /**
     * 高亮时区域需要偏移的值
     */
    @Override
    public float getHighlightCompressOffset(PieView.Config config) {
        final float strokeWidth = resolveStrokeWidth(config);
        // Stroke 3 and factor 1.8 give 2.7, half the 5.4 highlighted stroke, so that stroke
        // centred on normalRectF just reaches the view edge.
        return (strokeWidth / 2) * Math.max(resolveExpansionFactor(config), 1f);
    }

    /**
     * 圆头所占的角度
     */
    @Override
    public float getCapAngle(PieView.Entry entry, PieView.Config config) {
        // A round cap extends half a stroke past each arc end, and that length is turned into
        // degrees. A diameter of 200 gives 360/628.3, about 0.573 degrees per unit, times 1.5 for
        // about 0.86 degrees; normalRectF must already be set by calcViewport.
        float circumference = (float) (Math.PI * config.normalRectF.width());
        float circleAnglePerLength = 360 / circumference;

        return circleAnglePerLength * resolveStrokeWidth(config) / 2;
    }

    @Override
    public float getExpansionFactorDefault() {
        return 1.8f;
    }

    @Override
    public float getDivideAngleDefault() {
        return 6.3f;
    }

    @Override
    public float getStrokeWidthDefault() {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f,
                context.getResources().getDisplayMetrics());
    }


    @Override
    public void prepareEntryPaint(Paint paint, PieView.Config config, boolean highlight) {
        super.prepareEntryPaint(paint, config, highlight);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
}
