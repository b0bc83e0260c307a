package com.evtedex.chart.data;

import java.util.List;

/**
 * 所有图标的数据model，都继承这个model
 */
public class ChartData<X, T extends IChartEntry> {
    /**
     * 图表中的数据
     */
    List<T> data;
    /**
     * X坐标轴标签
     */
    List<X> xValues;
    /**
     * 获取图表中的数据
     * @return null if there is no data.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 获取X坐标轴的标签值，用于显示X坐标轴文字
     * @return return null if there is no data.
     */
    public List<X> getxValues() {
        return xValues;
    }

    /**
     * Stores the list reference as passed. Null is allowed, and getData then returns null.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setxValues(List<X>  xValues) {
        this.xValues = xValues;
    }
}
