/*
 * Callback that returns the legend View for one position of a chart, given the parent ViewGroup.
 */
package com.evtedex.chart.legend;

import android.view.View;
import android.view.ViewGroup;

import com.evtedex.chart.data.PercentChartEntry;

public interface LegendInflater<Chart, T extends PercentChartEntry> {
    View inflate(ViewGroup parent, Chart chart, int position);
}
