/*
 * Sealed set of chart states, so a when over ChartData must cover loading, empty, error,
 * time-trend and candle cases.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.model.GlobalQuote
import com.github.jalvitra.klinechart.KLineEntity
import java.math.BigDecimal

sealed interface ChartData {
    object Loading : ChartData
    object Empty : ChartData
    data class Error(val error: Throwable?) : ChartData
    data class TimeTrend(
        val entities: List<KLineEntity>,
        val previousClose: BigDecimal,
        val totalCount: Int,
        val mode: TimeTrendMode,
        val allDayConfig: AllDayTimeConfig?,
        val summary: TimeTrendSummary? = null,
        val sessionRange: TimeSessionRange? = null
    ) : ChartData
    /**
     * Holds the chart entities next to the raw quotes; indicatorsReady defaults to true, so a
     * caller must pass false explicitly.
     */
    data class Candle(
        val entities: List<KLineEntity>,
        val rawQuotes: List<GlobalQuote>,
        val loadedRange: SelectionRange?,
        val indicatorsReady: Boolean = true
    ) : ChartData
}
