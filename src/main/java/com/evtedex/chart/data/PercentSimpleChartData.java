/*
 * Chart data with CharSequence x labels and PercentChartEntry items. It adds nothing to ChartData.
 */
package com.evtedex.chart.data;

public class PercentSimpleChartData extends ChartData<CharSequence, PercentChartEntry> {
}
