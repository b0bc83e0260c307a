/*
 * Line chart that lets callers switch off four of the base chart's drawing layers: background,
 * axis, lines and highlight. Each draw hook calls the base implementation only when its flag is
 * set. All four flags start false, so a new chart skips these layers until the matching setter
 * enables them. The axis flag also decides which x-axis line offset is reported.
 */
package com.evtedex.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class SimpleLineChart extends LineChartBase<LineChartBase.SimpleXAxis, LineChartBase.Entry> {

    /**
     * Each flag defaults to false. The setters below only store the value and do not invalidate,
     * so a change appears on the next redraw.
     */
    private boolean drawBackground = false;
    private boolean drawAxis = false;
    private boolean drawLines = false;
    private boolean drawHighlight = false;

    public SimpleLineChart(Context context) {
        super(context);
    }

    public SimpleLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDrawBackground(Canvas canvas) {
        if (drawBackground) {
            super.onDrawBackground(canvas);
        }
    }

    @Override
    protected void onDrawAxis(Canvas canvas) {
        if (drawAxis) {
            super.onDrawAxis(canvas);
        }
    }

    @Override
    protected void onDrawLines(Canvas canvas) {
        if (drawLines) {
            super.onDrawLines(canvas);
        }
    }

    @Override
    protected float getXAxisLineOffsetY() {
        // With the axis hidden, the full view height is returned instead of the base value, for
        // example 300 for a view 300 px tall.
        if (drawAxis) {
            return super.getXAxisLineOffsetY();
        }

        return getHeight();
    }

    @Override
    protected void onDrawHighlight(Canvas canvas) {
        if (drawHighlight) {
            super.onDrawHighlight(canvas);
        }
    }

    public void setDrawAxis(boolean drawAxis) {
        this.drawAxis = drawAxis;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setDrawHighlight(boolean drawHighlight) {
        this.drawHighlight = drawHighlight;
    }

    public void setDrawLines(boolean drawLines) {
        this.drawLines = drawLines;
    }
}
