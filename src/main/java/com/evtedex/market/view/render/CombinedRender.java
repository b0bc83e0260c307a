/*
 * Passes each drawing call to a list of delegate renderers after running the inherited
 * CombinedChartRenderer step. The list starts with a BigCaseRender and a MaxMinRender built here
 * and can be extended with addRender. Delegates run in insertion order, so later ones paint over
 * earlier ones. Touch events reach them in the same order and stop at the first one that returns
 * true.
 */
package com.evtedex.market.view.render;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.formatter.ValueFormatter;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.renderer.CombinedChartRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合渲染器，将绘制和触摸事件分发给子渲染器
 */
public class CombinedRender extends CombinedChartRenderer {

    private BigCaseRender bigCaseRender;
    private MaxMinRender maxMinRender;
    /**
     * Raw list; every element is cast to CombinedChartRenderer when it is used.
     */
    private final List renderers;

    public CombinedRender(CombinedChart chart, CandleYAxisRender rightYAxisRenderer) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        bigCaseRender = new BigCaseRender(chart);
        maxMinRender = new MaxMinRender(chart, rightYAxisRenderer);
        renderers = new ArrayList();
        renderers.add(bigCaseRender);
        renderers.add(maxMinRender);
    }

    public static CombinedRender create(CombinedChart chart, CandleYAxisRender rightYAxisRenderer) {
        return new CombinedRender(chart, rightYAxisRenderer);
    }

    public void addRender(CombinedChartRenderer renderer) {
        // Duplicates are checked with contains and ignored. Invalidating makes a new delegate
        // appear on the next frame.
        if (renderers.contains(renderer)) {
            return;
        }
        renderers.add(renderer);
        mChart.get().invalidate();
    }

    @Override
    public void drawData(Canvas c) {
        super.drawData(c);
        for (Object delegate : renderers) {
            ((CombinedChartRenderer) delegate).drawData(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        for (Object delegate : renderers) {
            ((CombinedChartRenderer) delegate).drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);
        for (Object delegate : renderers) {
            ((CombinedChartRenderer) delegate).drawHighlighted(c, indices);
        }
    }

    @Override
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        super.drawValue(c, formatter, value, entry, dataSetIndex, x, y, color);
        for (Object delegate : renderers) {
            ((CombinedChartRenderer) delegate).drawValue(c, formatter, value, entry, dataSetIndex, x, y, color);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        for (Object delegate : renderers) {
            ((CombinedChartRenderer) delegate).drawValues(c);
        }
    }

    @Override
    public boolean onTouchListener(View root, MotionEvent event) {
        // BigCaseRender is asked first, so a touch it consumes never reaches MaxMinRender. The
        // inherited touch handling is not called.
        for (Object delegate : renderers) {
            if (((CombinedChartRenderer) delegate).onTouchListener(root, event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the field itself, so changes to it alter drawing and touch dispatch.
     */
    public List<CombinedChartRenderer> getRenderDelegate() {
        return renderers;
    }

    /**
     * 设置缩放类型
     */
    public void setScale(int scale) {
        // Only MaxMinRender receives the scale.
        if (null != maxMinRender) {
            maxMinRender.setScale(scale);
        }
    }

    public MaxMinRender getMaxMinRender() {
        return maxMinRender;
    }
}
