package com.evtedex.market.chart

/**
 * Returns false only when the chart changed alone and it is not loading.
 */
fun shouldApplyKLinePeriodConfig(
    periodChanged: Boolean,
    chartChanged: Boolean,
    indicatorConfigChanged: Boolean,
    chartLoading: Boolean,
): Boolean = periodChanged || !chartChanged || indicatorConfigChanged || chartLoading
