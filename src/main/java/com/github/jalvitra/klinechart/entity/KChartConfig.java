/*
 * Keeps chart settings in final fields, each assigned once from the constructor argument of the
 * same name, so a built config cannot be pointed at other values. The formatter and the two
 * indicator lists are stored as passed rather than copied.
 */
package com.github.jalvitra.klinechart.entity;

import com.github.jalvitra.klinechart.base.IValueFormatter;

import java.util.List;

/**
 * Initial settings of a chart, applied by KLineChartView.setKChatConfig.
 */
public class KChartConfig {
    public final IValueFormatter valueFormatter;
    public final boolean candleSolid;
    public final List<String> mainIndicators;
    public final List<String> subIndicators;
    public final boolean showLastPrice;
    /**
     * Volume units per traded unit; volumes are multiplied by it.
     */
    public final long volumeMultiplier;
    public final boolean isFuture;
    public final String interval;
    public final boolean isTimeLine;

    /**
     * No argument is checked: null lists or formatter and a zero or negative volumeMultiplier are
     * kept as given.
     */
    public KChartConfig(IValueFormatter valueFormatter, boolean candleSolid, List<String> mainIndicators,
                        List<String> subIndicators, boolean showLastPrice, long volumeMultiplier,
                        boolean isFuture, String interval, boolean isTimeLine) {
        this.valueFormatter = valueFormatter;
        this.candleSolid = candleSolid;
        this.mainIndicators = mainIndicators;
        this.subIndicators = subIndicators;
        this.showLastPrice = showLastPrice;
        this.volumeMultiplier = volumeMultiplier;
        this.isFuture = isFuture;
        this.interval = interval;
        this.isTimeLine = isTimeLine;
    }
}
