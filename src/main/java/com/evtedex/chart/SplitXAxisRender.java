/*
 * Draws a chart's X axis as two fixed edge labels plus optional middle labels that are placed by
 * data value. setValues supplies the texts for the left and right edges, and addMiddleValue
 * registers extra labels keyed by x value. drawLabels draws the left and right labels first, then
 * walks the middle labels from right to left. drawLabel skips any label that would reach into one
 * already drawn to its right, so labels never overlap the end label or each other.
 */
package com.evtedex.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.renderer.XAxisRenderer;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

public class SplitXAxisRender extends XAxisRenderer {

    /**
     * Maps an x data value to its label text; because SparseArray keeps keys sorted ascending,
     * walking it backwards visits the rightmost value first.
     */
    private final SparseArray middleValues = new SparseArray();

    private String startLabel;
    private String endLabel;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Left pixel edge of the leftmost label drawn so far in the current pass; drawLabels resets it
     * from the end label before any middle label is tried.
     */
    private float lowestLabelX = Float.MAX_VALUE;

    public SplitXAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void addMiddleValue(int index, CharSequence value) {
        middleValues.put(index, value);
    }

    float[] pointBuffer = new float[]{0, 0};

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, int index, float x, float y, PointF anchor, float angleDegrees) {
        String label = mXAxis.getValueFormatter().getXValue(formattedLabel, index, mViewPortHandler);
        float textWidth = Utils.calcTextWidth(mAxisLabelPaint, label);
        // The label's right edge is x plus the part of its width to the right of the anchor. For
        // example, with lowestLabelX 1005, x 990, anchor.x 0.5 and width 40, the right edge is
        // 1010, so the label is skipped and lowestLabelX stays unchanged.
        if (TextUtils.isEmpty(label) || x + textWidth * (1f - anchor.x) >= lowestLabelX) { // 不显示如果和起点末尾值重叠

        } else {
            Utils.drawXAxisValue(c, label, x, y, mAxisLabelPaint, anchor, angleDegrees);
            // Only labels that were drawn move the limit, so a skipped label never blocks those to
            // its left.
            lowestLabelX = x - textWidth * anchor.x;
        }
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        float height = mAxisLabelPaint.getFontMetrics(fontMetrics);
        // ascent is negative, so negating it puts the baseline one ascent below the top; with
        // ascent -30, line height 40 and anchor.y 1, positionY becomes pos + 30 - 40 = pos - 10.
        float positionY = 0 - fontMetrics.ascent;
        final float originY = anchor.y;

        if (originY != 0) {
            positionY -= height * originY;
        }
        positionY += pos;

        // 绘制第一个值
        float viewWidth = mViewPortHandler.getChartWidth();
        Paint.Align prevAlign = mAxisLabelPaint.getTextAlign();
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        String startValue = mXAxis.getValueFormatter().getXValue(startLabel, 0, mViewPortHandler);
        // The start label is drawn left-aligned 15px from the chart edge and is not checked for
        // overlap with the middle labels.
        c.drawText(startValue, 0, startValue.length(), 15f, positionY, mAxisLabelPaint);

        // 绘制第二个值
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
        String endValue = mXAxis.getValueFormatter().getXValue(endLabel, 0, mViewPortHandler);

        // 绘制起始，确定最低文字距离
        float endX = viewWidth - 15f;
        c.drawText(endValue, 0, endValue.length(), endX, positionY, mAxisLabelPaint);
        mAxisLabelPaint.setTextAlign(prevAlign);
        // Alignment has already been restored, but width does not depend on alignment, so this is
        // the left edge of the right-aligned end label, e.g. 1065 - 60 = 1005.
        lowestLabelX = endX - Utils.calcTextWidth(mAxisLabelPaint, endValue);

        for (int i = middleValues.size() - 1; i >= 0; i--) { // 逆序绘制，确保依赖最右侧
            int value = middleValues.keyAt(i);
            pointBuffer[0] = value;
            // Only index 0 of the shared buffer is read back after the transform; index 1 stays 0.
            mTrans.pointValuesToPixel(pointBuffer);
            float x = pointBuffer[0];
            if (mViewPortHandler.isInBoundsX(x)) {
                String string = middleValues.valueAt(i).toString();
                // 确定文字不会超过两侧
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float textWidth = Utils.calcTextWidth(mAxisLabelPaint, string);
                    float minX = textWidth / 2.f;
                    // For example, with width 40 (half 20) and contentLeft 10, x 25 gives 5 < 10,
                    // so x moves to 30 and the whole label lies inside the content area.
                    if (x - minX < mViewPortHandler.contentLeft()) { // 超过左侧？修正x
                        x = mViewPortHandler.contentLeft() + minX;
                    } else if (x + minX > mViewPortHandler.contentRight()) { // 超过右侧边？修正x
                        x = mViewPortHandler.contentRight() - minX;
                    }
                }
                // The index passed on is the label's position in the sorted array, not its x key.
                drawLabel(c, string.toString(), i, x, positionY, anchor, labelRotationAngleDegrees);
            }
        }

    }

    /**
     * Both texts go to the value formatter unchanged on every draw, and they stay null until this
     * is called.
     */
    public void setValues(String startValue, String endValue) {
        this.startLabel = startValue;
        this.endLabel = endValue;
    }
}
