/*
 * Draws a fixed number of X-axis labels spread evenly from index 0 to the last non-blank label.
 * computeAxis clears a cached index, so findLastValuedIndex rescans the labels once after each
 * recompute. drawLabels shifts the two edge labels inward by half their width and skips any label
 * that would start before the right edge of the label drawn before it.
 */
package com.evtedex.market.view.render;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.evtedex.commonlib.utils.StringUtil;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.renderer.XAxisRenderer;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.List;

public class SizedXAxisRender extends XAxisRenderer {
    /**
     * 该renderer中 X轴坐标的数量
     */
    private int labelCount = 3;
    private final float[] pointBuffer = new float[2];
    /**
     * Cached index of the last non-blank label; -1 means not yet computed, and computeAxis sets it
     * back to -1.
     */
    private int lastValuedIndex = -1;

    public SizedXAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, int labelCount) {
        super(viewPortHandler, xAxis, trans);
        this.labelCount = labelCount;
    }

    @Override
    public void computeAxis(float xValAverageLength, List<String> xValues) {
        super.computeAxis(xValAverageLength, xValues);
        lastValuedIndex = -1;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        int lastIndex = findLastValuedIndex();
        final float rotationAngleDegrees = mXAxis.getLabelRotationAngle();
        // Integer division, so labelCount must be above 1. For example, lastIndex 10 and
        // labelCount 3 give step 5 and indices 0, 5 and 10, while lastIndex 11 still gives step 5,
        // so the last label drawn is at 10 rather than 11.
        int step = lastIndex / (labelCount - 1);
        float startX = 0;
        for(int i = 0; i < labelCount; i++){
            int index = i * step;
            pointBuffer[0] = index;
            mTrans.pointValuesToPixel(pointBuffer);
            String text = mXAxis.getValues().get(index);
            String formatted = mXAxis.getValueFormatter().getXValue(text, index, mViewPortHandler);
            float len = Utils.calcTextWidth(mAxisLabelPaint, formatted);
            // The first label moves right by half its width and the last moves left by half, so
            // both stay inside the chart edges.
            if(index == 0 || index == lastIndex){
                pointBuffer[0] = pointBuffer[0] + (index == 0 ? 1 : -1) * len / 2;
            }
            // startX is the right end of the last drawn label, so a label starting before it is
            // skipped rather than overlapping.
            if (pointBuffer[0] >= startX) {
                drawLabel(c, text, index, pointBuffer[0], pos, anchor, rotationAngleDegrees);
                startX = pointBuffer[0] + len;
            }
        }
    }

    /**
     * Scans backward for the first label that StringUtil.isBlank rejects. If the list is empty or
     * every label is blank, it returns -1 and rescans on every call.
     */
    protected int findLastValuedIndex(){
        if(lastValuedIndex == -1) {
            List<String> labels = mXAxis.getValues();
            for (int i = labels.size() - 1; i >= 0; i--) {
                String label = labels.get(i);
                if (!StringUtil.isBlank(label)) {
                    lastValuedIndex = i;
                    break;
                }
            }
        }
        return lastValuedIndex;
    }
}
