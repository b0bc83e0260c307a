package com.evtedex.chart.line;

import com.evtedex.chart.data.ChartEntrySet;

import java.util.List;

/**
 * Entries of one line with its color and stroke width.
 */
public class LineEntrySet<E extends LineEntry> extends ChartEntrySet<E> {
    /**
     * Pixels. 0 lets the chart use its own width.
     */
    protected float strokeWidth;

    public LineEntrySet(CharSequence label, int color, List<E> entries) {
        super(label, color, entries);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
