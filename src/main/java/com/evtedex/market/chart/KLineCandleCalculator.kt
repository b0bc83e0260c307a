/*
 * Computes indicators for a candle chart on the Default dispatcher, working on copied entities
 * with the time zone given at construction.
 */
package com.evtedex.market.chart

import com.github.jalvitra.klinechart.DataHelper
import com.github.jalvitra.klinechart.KLineEntity
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KLineCandleCalculator(
    private val timeZone: TimeZone
) {
    // Indicators are computed on copies so the chart's own entities stay untouched.
    suspend fun calculateChart(chart: ChartData.Candle): List<KLineEntity> = withContext(Dispatchers.Default) {
        // also hands the copies to DataHelper.calculate, then returns that same list rather than
        // any result of calculate.
        chart.entities.map(KLineCandleData::copyEntity).also { entities ->
            DataHelper.calculate(entities, timeZone, false, false, false, 1, "US")
        }
    }
}
