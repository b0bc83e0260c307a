/*
 * Feeds DayLineChart.setData with bars, slot count, previous close and the x-axis start, end and
 * middle labels.
 */
package com.evtedex.chart;

import java.util.List;

/**
 * @Description: 分时线数据接口类
 */
public interface ChartData {
    int getTotalCount();

    List<BarData> getBars();

    float getPrevClose();

    String getStartXValue();

    String getEndXValue();

    Integer getMiddleXIndex();

    String getMiddleXValue();
}
