/*
 * Extends the chart contract with legends looked up by index; the varargs setter wraps its
 * arguments with Arrays.asList and delegates to the list setter.
 */
package com.evtedex.chart.simple;

import com.evtedex.chart.IChart;
import com.evtedex.chart.data.IChartEntry;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public interface ILegendChart<Legend, Entry extends IChartEntry> extends IChart<Entry> {

    default void setLegends(Legend... legends){
        setLegends(Arrays.asList(legends));
    }

    @Nullable
    Legend getLegend(int index);

    void setLegends(List<Legend> labels);
}
