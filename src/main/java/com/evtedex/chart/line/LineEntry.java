/*
 * Line-chart point holding a float value and an optional payload of any type. The fields are
 * package-private, so code in this package can write them directly.
 */
package com.evtedex.chart.line;

import com.evtedex.chart.data.IChartEntry;

public class LineEntry implements IChartEntry {
    float value;
    Object data;

    public Object getData() {
        return data;
    }

    public float getValue() {
        return value;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public LineEntry(float value) {
        this.value = value;
    }

}
