/*
 * Abstract entry that only holds a color. setColor returns this so calls can be chained.
 */
package com.evtedex.chart.data;

public abstract class ChartEntry implements IChartEntry{
    private int color;

    public int getColor() {
        return color;
    }

    public ChartEntry setColor(int color) {
        this.color = color;
        return this;
    }
}
