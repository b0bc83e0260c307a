// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.github.mikephil.chartings.components.LimitLine;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the x axis: labels at every mAxisLabelModulus-th x index between mMinX and mMaxX, the
 * vertical grid lines at the same indices, the axis line and the limit lines.
 */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setColor(xAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setTextSize(xAxis.getTextSize());
    }

    /**
     * Takes the x values as the axis labels and measures an average label (plus the space kept
     * between labels), which sets the label spacing and the room the labels need.
     */
    public void computeAxis(float xValAverageLength, List<String> xValues) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());

        StringBuilder average = new StringBuilder();
        int characters = Math.max(1, Math.round(xValAverageLength));
        for (int i = 0; i < characters; i++) {
            average.append('h');
        }
        StringBuilder space = new StringBuilder();
        for (int i = 0; i < mXAxis.getSpaceBetweenLabels(); i++) {
            space.append('h');
        }

        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, average.toString())
                + Utils.calcTextWidth(mAxisLabelPaint, space.toString());
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        mXAxis.setValues(xValues);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float yOffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());

        // Every position other than BOTTOM puts the labels above the content area; in
        // MPAndroidChart, BOTH_SIDED draws them on both sides, and the inside positions draw them
        // within the content area.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 0f));
        } else {
            drawLabels(c, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 1f));
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());

        // Only one axis line is drawn, at the bottom for BOTTOM and at the top otherwise, whereas
        // MPAndroidChart draws both lines for BOTH_SIDED and draws BOTTOM_INSIDE at the bottom.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /**
     * Draws the labels with their anchor at height pos. With avoid-first-last-clipping on, a label
     * that would reach past the content area is moved inside it.
     */
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        List<String> values = mXAxis.getValues();
        float[] position = new float[]{0f, 0f};
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);

        for (int i = mMinX; i <= mMaxX && i < values.size(); i += modulus) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) {
                continue;
            }
            String label = values.get(i);
            if (label == null) {
                continue;
            }
            // Any label that would cross either edge is moved inside here, whereas
            // MPAndroidChart's avoid-first-last-clipping only moves the first and the last label.
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                if (position[0] - half < mViewPortHandler.contentLeft()) {
                    position[0] = mViewPortHandler.contentLeft() + half;
                } else if (position[0] + half > mViewPortHandler.contentRight()) {
                    position[0] = mViewPortHandler.contentRight() - half;
                }
            }
            drawLabel(c, label, i, position[0], pos, anchor, labelRotationAngleDegrees);
        }
    }

    /**
     * Passes the x value through the axis' formatter and draws it.
     */
    protected void drawLabel(Canvas c, String formattedLabel, int xIndex, float x, float y, PointF anchor, float angleDegrees) {
        String label = mXAxis.getValueFormatter().getXValue(formattedLabel, xIndex, mViewPortHandler);
        Utils.drawXAxisValue(c, label, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    /**
     * Vertical grid lines at the labelled x indices, drawn from the bottom of the content area up.
     */
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled()
                || !(mXAxis.isDrawGridLinesEnabled() || mXAxis.isUsePrimaryMPChartRenderGridLines())) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());

        float[] position = new float[]{0f, 0f};
        Path gridLine = new Path();
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);
        for (int i = mMinX; i <= mMaxX; i += modulus) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (position[0] >= mViewPortHandler.offsetLeft() && position[0] <= mViewPortHandler.getChartWidth()) {
                gridLine.reset();
                gridLine.moveTo(position[0], mViewPortHandler.contentBottom());
                gridLine.lineTo(position[0], mViewPortHandler.contentTop());
                c.drawPath(gridLine, mGridPaint);
            }
        }
    }

    /**
     * Vertical lines at the limit lines' x values, each with its label.
     */
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mXAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) {
            return;
        }
        float[] position = new float[2];
        Path limitLinePath = new Path();
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) {
                continue;
            }
            position[0] = l.getLimit();
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);

            limitLinePath.reset();
            limitLinePath.moveTo(position[0], mViewPortHandler.contentTop());
            limitLinePath.lineTo(position[0], mViewPortHandler.contentBottom());

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawPath(limitLinePath, mLimitLinePaint);

            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                float labelHeight = Utils.calcTextHeight(mLimitLinePaint, label);
                float y = mViewPortHandler.contentTop() + l.getYOffset() + labelHeight;
                // Every label position other than LEFT_TOP is drawn to the right of the line near
                // the top, whereas MPAndroidChart draws the bottom positions near the bottom of
                // the content area.
                if (l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP) {
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, position[0] - l.getXOffset(), y, mLimitLinePaint);
                } else {
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, position[0] + l.getXOffset(), y, mLimitLinePaint);
                }
            }
        }
    }
}
