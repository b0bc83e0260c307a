/*
 * Holds one on/off flag per indicator, kept separately for the time-series chart and the K-line
 * chart.
 */
package com.evtedex.market.chart

data class IndicatorFlags(
    val showTimeSeriesVol: Boolean,
    val showTimeSeriesMacd: Boolean,
    val showTimeSeriesRsi: Boolean,
    val showTimeSeriesVwap: Boolean,
    val showKLineVol: Boolean,
    val showKLineMacd: Boolean,
    val showKLineKdj: Boolean,
    val showKLineRsi: Boolean
)
