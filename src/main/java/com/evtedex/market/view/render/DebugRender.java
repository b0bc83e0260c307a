/*
 * Overlays debug markers on a combined chart after the normal value drawing. Each x index gets its
 * number written vertically along a line down the content area, and the count of visible entries
 * is printed in the top right corner. Both are drawn with one lazily created paint: its colour is
 * reset to green on each fetch and switched to yellow for the count, so the green reset is what
 * keeps the next frame's index labels green.
 */
package com.evtedex.market.view.render;

import a.bbae.weight.util.BBAEPaint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

public class DebugRender extends BaseCombinedChartRender {
    /**
     * Reused for every index and reset before each use, so each label gets its own vertical line
     * from the top (or from just below the count text) to the content bottom.
     */
    private final Path path = new Path();
    private Paint textPaint;

    public DebugRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * The paint is created once, but size and colour are applied again on each call because
     * drawValues leaves it yellow at the end of every pass.
     */
    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }
        textPaint.setTextSize(23);
        textPaint.setColor(Color.GREEN);
        return textPaint;
    }

    private String getVisibleCountText() {
        BarLineChartBase chart = getCombinedChart();
        if (chart != null) {
            // The range is inclusive: a lowest index of 5 and a highest of 24 give 20 visible
            // entries.
            int count = chart.getHighestVisibleXIndex() - chart.getLowestVisibleXIndex() + 1;
            return String.format("当前显示%d条", count);
        }
        return "";
    }

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        Paint textPaint = getTextPaint();
        String text = getVisibleCountText();
        float textHeight = Utils.calcTextHeight(textPaint, text);
        float textWidth = textPaint.measureText(text);
        for (int i = 0; i < mChart.get().getXValCount(); i++) {
            String value = String.valueOf(i);
            path.reset();
            // Maps index i at value 10 to pixels; only the x pixel is used.
            float[] points = getTouchPointByValues(getTransformer(), i, 10);

            // When the label column is closer to the right edge than the label height plus the
            // count text width, the line starts 10 px below the count text so the vertical number
            // does not cover it.
            if (mViewPortHandler.contentRight() - points[0] < Utils.calcTextHeight(textPaint, value) + textWidth) {
                path.moveTo(points[0], mViewPortHandler.contentTop() + textHeight + 10);
            } else {
                path.moveTo(points[0], mViewPortHandler.contentTop());
            }
            path.lineTo(points[0], mViewPortHandler.contentBottom());
            // On a vertical path the index is drawn rotated, running down the line.
            c.drawTextOnPath(value, path, 0, 0, textPaint);
        }
        textPaint.setColor(Color.YELLOW);
        // Drawn last and right-aligned by subtracting its width, with its baseline one text height
        // below the content top.
        c.drawText(text, mViewPortHandler.contentRight() - textWidth, mViewPortHandler.contentTop() + textHeight, textPaint);
    }
}
