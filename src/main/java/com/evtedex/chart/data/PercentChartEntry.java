/*
 * Entry holding one percent value. No range check is made, and setPercent returns this so calls
 * can be chained.
 */
package com.evtedex.chart.data;

public class PercentChartEntry implements IChartEntry{
    private float percent;

    public PercentChartEntry(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }

    public PercentChartEntry setPercent(float percent) {
        this.percent = percent;
        return this;
    }
}
