// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.chartings.components.LimitLine;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a y axis: computes its label values, then draws the labels, the horizontal grid lines,
 * the zero line, the axis line and the limit lines.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mYAxis = yAxis;
        mAxisLabelPaint.setColor(yAxis.getTextColor());
        mAxisLabelPaint.setTextSize(yAxis.getTextSize());
    }

    /**
     * Fills the axis' mEntries for the range yMin to yMax: only the two ends, exactly labelCount
     * evenly spread values (forced), or rounded steps. Example: 0 to 100 with 6 labels gives
     * steps of 20 (0, 20, ..., 100).
     */
    public void computeAxis(float yMin, float yMax) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(yMax - yMin);

        if (labelCount == 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mYAxis.mEntries = new float[]{};
            mYAxis.mEntryCount = 0;
            return;
        }

        double interval;
        if (mYAxis.isShowOnlyMinMaxEnabled()) {
            interval = range;
            mYAxis.mEntryCount = 2;
            mYAxis.mEntries = new float[]{yMin, yMax};
        } else if (mYAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            mYAxis.mEntryCount = labelCount;
            mYAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mYAxis.mEntries[i] = (float) (yMin + i * interval);
            }
        } else {
            interval = roundToNextSignificant(range / labelCount);
            double magnitude = Math.pow(10, (int) Math.floor(Math.log10(interval)));
            int significantDigit = (int) (interval / magnitude);
            if (significantDigit > 5) {
                interval = Math.floor(10 * magnitude);
            }
            double first = Math.ceil(yMin / interval) * interval;
            double last = Math.nextUp(Math.floor(yMax / interval) * interval);

            int count = 0;
            for (double f = first; f <= last; f += interval) {
                count++;
            }
            mYAxis.mEntryCount = count;
            mYAxis.mEntries = new float[count];
            double f = first;
            for (int i = 0; i < count; i++, f += interval) {
                mYAxis.mEntries[i] = (float) (f == 0.0 ? 0.0 : f);
            }
        }

        mYAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /**
     * Rounds to one significant digit: 0.0432 -> 0.04, 1870 -> 2000.
     */
    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isInfinite(number) || Double.isNaN(number)) {
            return 0;
        }
        int digits = (int) Math.ceil(Math.log10(number < 0 ? -number : number));
        double magnitude = Math.pow(10, 1 - digits);
        return Math.round(number * magnitude) / magnitude;
    }

    /**
     * Labels beside the content area (outside) or just inside its edge (inside), at the height
     * of their values.
     */
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);

        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        float xOffset = mYAxis.getXOffset();
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;

        float xPos;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            xPos = outside ? mViewPortHandler.offsetLeft() - xOffset : mViewPortHandler.offsetLeft() + xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            xPos = outside ? mViewPortHandler.contentRight() + xOffset : mViewPortHandler.contentRight() - xOffset;
        }

        drawYLabels(c, xPos, positions, yOffset);
    }

    /**
     * Draws the label of entry i at fixedPosition and positions[i * 2 + 1] + offset. The top
     * label is left out when the axis does not draw it.
     */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = mYAxis.getValueFormatter().getFormattedValue(mYAxis.mEntries[i], mYAxis);
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                return;
            }
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /**
     * Horizontal grid lines at the label values, and the zero line when it is on.
     */
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        float[] position = new float[2];
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            Path gridLine = new Path();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                position[0] = 0f;
                position[1] = mYAxis.mEntries[i];
                mTrans.pointValuesToPixel(position);
                gridLine.reset();
                gridLine.moveTo(mViewPortHandler.offsetLeft(), position[1]);
                gridLine.lineTo(mViewPortHandler.contentRight(), position[1]);
                c.drawPath(gridLine, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            position[0] = 0f;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            mGridPaint.setColor(mYAxis.getZeroLineColor());
            mGridPaint.setStrokeWidth(mYAxis.getZeroLineWidth());
            mGridPaint.setPathEffect(null);
            c.drawLine(mViewPortHandler.contentLeft(), position[1], mViewPortHandler.contentRight(), position[1], mGridPaint);
        }
    }

    /**
     * Horizontal lines at the limit lines' values, each with its label above the line at the
     * left or right end.
     */
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) {
            return;
        }
        float[] position = new float[2];
        Path limitLinePath = new Path();
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) {
                continue;
            }
            position[0] = 0f;
            position[1] = l.getLimit();
            mTrans.pointValuesToPixel(position);

            limitLinePath.reset();
            limitLinePath.moveTo(mViewPortHandler.contentLeft(), position[1]);
            limitLinePath.lineTo(mViewPortHandler.contentRight(), position[1]);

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
                // The label always sits above the line, and any position other than LEFT_TOP is
                // drawn at the right end; MPAndroidChart puts the LEFT_BOTTOM and RIGHT_BOTTOM
                // positions below the line.
                float y = position[1] - l.getYOffset() - l.getLineWidth();
                if (l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP) {
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, mViewPortHandler.contentLeft() + l.getXOffset(), y, mLimitLinePaint);
                } else {
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, mViewPortHandler.contentRight() - l.getXOffset(), y, mLimitLinePaint);
                }
            }
        }
    }
}
