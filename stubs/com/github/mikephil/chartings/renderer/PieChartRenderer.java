// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.charts.PieChart;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.PieData;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.IPieDataSet;
import com.github.mikephil.chartings.utils.ViewPortHandler;

/**
 * Draws the slices of a pie chart clockwise from the top, each sweeping its share of 360 degrees
 * times phaseY. With the hole on, slices are ring segments and the hole is filled with the hole
 * colour (a transparent hole shows what is behind the chart).
 */
public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;

    private final Paint mHolePaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setStyle(Paint.Style.FILL);
    }

    private float holeRadius(float radius) {
        return mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
    }

    /**
     * The slice as a closed path, optionally pushed out from the centre by shift pixels.
     */
    private Path slicePath(PointF center, float radius, float inner, float startAngle, float sweep, float shift) {
        float mid = (float) Math.toRadians(startAngle + sweep / 2f);
        float cx = center.x + (float) Math.cos(mid) * shift;
        float cy = center.y + (float) Math.sin(mid) * shift;
        Path path = new Path();
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        if (inner > 0f) {
            RectF innerRect = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
            path.arcTo(outer, startAngle, sweep, true);
            path.arcTo(innerRect, startAngle + sweep, -sweep, false);
        } else {
            path.moveTo(cx, cy);
            path.arcTo(outer, startAngle, sweep, false);
        }
        path.close();
        return path;
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        float sum = data.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        PointF center = mViewPortHandler.getContentCenter();
        float radius = mChart.getRadius();
        float inner = holeRadius(radius);
        // Slices always start at 270 degrees here, and the chart's rotation angle is ignored; in
        // MPAndroidChart, slices start at the chart's rotation angle, which is only 270 by
        // default.
        float angle = 270f;
        float phase = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getVal()) / sum * 360f * phase;
            float drawn = sweep - sliceSpaceAngle(set, radius);
            if (drawn > 0f) {
                mRenderPaint.setColor(set.getColor(i));
                c.drawPath(slicePath(center, radius, inner, angle, drawn, 0f), mRenderPaint);
            }
            angle += sweep;
        }
        // The hole is drawn here, in drawData, with no transparent circle around it, whereas
        // MPAndroidChart draws the hole and its transparent circle in drawExtras.
        if (inner > 0f) {
            mHolePaint.setColor(mChart.getHoleColor());
            c.drawCircle(center.x, center.y, inner, mHolePaint);
        }
    }

    private static float sliceSpaceAngle(IPieDataSet set, float radius) {
        return radius <= 0f ? 0f : (float) Math.toDegrees(set.getSliceSpace() / radius);
    }

    /**
     * Each slice's value (its percent of the sum when the chart uses percent values) in the
     * middle of the slice.
     */
    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isDrawValuesEnabled()) {
            return;
        }
        float sum = data.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        PointF center = mViewPortHandler.getContentCenter();
        float radius = mChart.getRadius();
        float inner = holeRadius(radius);
        float textRadius = inner > 0f ? (radius + inner) / 2f : radius * 0.7f;
        float angle = 270f;
        mValuePaint.setTextSize(set.getValueTextSize());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f * mAnimator.getPhaseY();
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = center.x + (float) Math.cos(mid) * textRadius;
            float y = center.y + (float) Math.sin(mid) * textRadius;
            float value = mChart.isUsePercentValuesEnabled() ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
            // Only entry values are drawn; MPAndroidChart can also draw each slice's x value text,
            // which this stub never does.
            drawValue(c, set.getValueFormatter(), value, e, 0, x, y, set.getValueTextColor());
            angle += sweep;
        }
    }

    /**
     * This stub draws nothing here; in MPAndroidChart, drawExtras draws the hole and the centre
     * text, so no centre text ever appears.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Draws a highlighted slice again, moved out from the centre by the selection shift.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return;
        }
        float sum = data.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        PointF center = mViewPortHandler.getContentCenter();
        float radius = mChart.getRadius();
        float inner = holeRadius(radius);
        for (Highlight high : indices) {
            int index = high.getXIndex();
            if (index < 0 || index >= set.getEntryCount()) {
                continue;
            }
            float angle = 270f;
            for (int i = 0; i < index; i++) {
                angle += Math.abs(set.getEntryForIndex(i).getVal()) / sum * 360f * mAnimator.getPhaseY();
            }
            float sweep = Math.abs(set.getEntryForIndex(index).getVal()) / sum * 360f * mAnimator.getPhaseY()
                    - sliceSpaceAngle(set, radius);
            if (sweep <= 0f) {
                continue;
            }
            mRenderPaint.setColor(set.getColor(index));
            c.drawPath(slicePath(center, radius, inner, angle, sweep, set.getSelectionShift()), mRenderPaint);
        }
    }
}
