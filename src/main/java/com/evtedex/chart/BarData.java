/*
 * One bar of the time-sharing chart; DayLineChart plots its close and average and uses its display
 * time as the x label.
 */
package com.evtedex.chart;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

/**
 * @Description: 数据接口类
 */
public interface BarData {
    /**
     * 涨跌幅
     */
    BigDecimal getChangePercent();

    /**
     * 交易量
     */
    BigDecimal getVolume();

    /**
     * 收盘价
     */
    @Nullable
    BigDecimal getClose();

    /**
     * 均价
     */
    @Nullable
    BigDecimal getAvg();

    BigDecimal getPreClose();

    String getDisplayTime();
}
