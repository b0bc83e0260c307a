/*
 * Draws x-axis labels from right to left and skips any label whose text would reach the label
 * drawn just before it. The rightmost label therefore always shows, and crowded labels thin out
 * instead of overlapping. drawLabels resets the overlap marker on each pass and clamps edge labels
 * inside the content area when edge clipping is avoided; drawLabel applies the formatter and the
 * overlap test.
 */
package com.evtedex.market.view.render;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;

import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.renderer.XAxisRenderer;
import com.github.mikephil.chartings.utils.Utils;

/**
 * 扩展 XAxisRender，优化 xAxis lable 显示方式。
 */
public class LooseXAxisRender extends XAxisRenderer {
    /**
     * 最后一个 x 轴 label 左坐标
     */
    private float lastLabelRight = Float.MAX_VALUE;

    public LooseXAxisRender(CombinedChart chart, XAxis xAxis) {
        super(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT));
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, int xIndex, float x, float y, PointF textAnchor, float labelRotationAngleDegrees) {
        // The formatter gets the raw label and its index; if it returns an empty result, that
        // label is skipped.
        formattedLabel = mXAxis.getValueFormatter().getXValue(formattedLabel, xIndex, mViewPortHandler);
        // 增加 x 坐标校验，避免 label 重叠。
        int labeLWidth = Utils.calcTextWidth(mAxisLabelPaint, formattedLabel);
        // Example: previous label at x 300 and this one at x 250 with width 40 gives 290 < 300, so
        // it is drawn; with width 60 it reaches 310 and is skipped.
        if (!TextUtils.isEmpty(formattedLabel) && labeLWidth + x < lastLabelRight) {
            Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, textAnchor, labelRotationAngleDegrees);
            lastLabelRight = x;
        }
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        // Reset on each pass so positions from the previous frame cannot block labels.
        lastLabelRight = Float.MAX_VALUE;// 重设最后一个坐标。

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        float[] position = new float[]{0, 0};
        // 从 mMaxX 开始绘制，保证最右边的一个显示。
        for (int i = mMaxX; i >= mMinX; i--) {

            position[0] = i;

            mTrans.pointValuesToPixel(position);
            // Off-screen indices are skipped and leave lastLabelRight unchanged.
            if (mViewPortHandler.isInBoundsX(position[0])) {
                String label = mXAxis.getValues().get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                    // Uses half the width, treating the label as centred: with contentLeft 0, a 40
                    // px label at x 10 moves to x 20.
                    if (position[0] - width < mViewPortHandler.contentLeft()) {
                        // 第一个 x 轴坐标
                        position[0] = mViewPortHandler.contentLeft() + width;
                    } else if (position[0] + width > mViewPortHandler.contentRight()) {
                        // 最后一个 x 轴坐标
                        position[0] = mViewPortHandler.contentRight() - width;
                    }
                }

                drawLabel(c, label, i, position[0], pos, anchor, labelRotationAngleDegrees);
            }
        }
    }
}
