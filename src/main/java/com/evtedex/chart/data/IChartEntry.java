package com.evtedex.chart.data;

/**
 * 数据类型接口
 */
public interface IChartEntry{
}
