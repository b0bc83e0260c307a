/*
 * Bar-chart entry holding a float value and an optional payload of any type. The no-argument
 * constructor leaves value at 0 and data null.
 */
package com.evtedex.chart.data;

public class LineBarChartEntry implements IChartEntry {
    private float value;
    private Object data;

    public LineBarChartEntry() {
    }

    public Object getData() {
        return data;
    }

    public float getValue() {
        return value;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public LineBarChartEntry(float value) {
        this.value = value;
    }
}
