/*
 * Positions a marker by offsets from the touched point: if the touch is in the right half of the
 * chart, the marker's left edge moves to x 0, otherwise it sits flush against the chart's right
 * edge, and its top is always at y 0.
 */
package com.evtedex.market.view.chart;

import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.components.MarkerView;

public abstract class LineMarkerView extends MarkerView {

    private final Chart chart;

    public LineMarkerView(TimeLineChart chart, int resourceId) {
        super(chart.getContext(), resourceId);
        this.chart = chart;
    }

    @Override
    public int getXOffset(float xpos) {
        int chartWidth = chart.getWidth();
        int markerWidth = this.getWidth();
        if (xpos > chartWidth >> 1) {
            return - (int) xpos;
        } else {
            return chartWidth - markerWidth - (int) xpos;
        }
    }

    @Override
    public int getYOffset(float ypos) {
        return -(int) ypos;
    }
}
