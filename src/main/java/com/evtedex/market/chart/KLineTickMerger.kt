/*
 * Merges one realtime price tick into the last point of a chart snapshot and returns a
 * TickMergeResult, which holds a new ChartData, a refresh flag, or a reason nothing changed.
 * mergeRealtimeTick rejects non-positive prices and dispatches on the chart type. The candle path
 * checks the tick's trading day against the last candle's selection range before it merges. The
 * time-trend path merges first, then decides on a refresh from the bar interval. Both paths build
 * fresh entity lists through mergeLastClose and copyEntity, so the entity objects they are given
 * are not modified.
 */
package com.evtedex.market.chart

import com.github.jalvitra.klinechart.DataHelper
import com.github.jalvitra.klinechart.KLineEntity
import java.math.BigDecimal
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 实时 tick 合并器：把最新价格/时间戳合并到当前图表数据。
 *
 * 最后一根线的重建在 Dispatchers.Default 上执行。
 */
internal class KLineTickMerger(private val timeZone: TimeZone) {

    /**
     * 浅拷贝一个 [KLineEntity]。
     */
    fun copyEntity(source: KLineEntity): KLineEntity {
        // The date is rebuilt from longDate as a decimal string, and the price and volume fields
        // are assigned as they stand.
        return KLineEntity().apply {
            date = source.longDate.toString()
            Open = source.Open
            High = source.High
            Low = source.Low
            Close = source.Close
            Volume = source.Volume
            Amount = source.Amount
            previousClose = source.previousClose
        }
    }

    /**
     * 把新价格并入最后一根 K 线，生成新 [ChartData]。
     *
     * 流程：
     * 1. 取新增 K 线时间和当前选中周期，必要时直接要求完整重拉
     * 2. 用最新价格更新 entity（Open 保持、High/Low 取 max/min、Close 覆盖）
     * 3. 同步更新 rawQuotes 中对应日期的 Last/High/Low
     * 4. 标记指标准备状态为 false
     *
     * @param price 最新成交价
     * @param tickTimeMillis 行情推送中的时间戳；为空时返回 MISSING_TICK_TIME
     * @return 合并结果；无可用数据时为 [TickMergeResult.IGNORED]
     */
    private suspend fun mergeCandleTick(
        chart: ChartData.Candle,
        period: Int,
        price: BigDecimal,
        tickTimeMillis: Long?
    ): TickMergeResult {
        // An empty candle list returns IGNORED before the tick time is even checked.
        val lastEntity = chart.entities.lastOrNull() ?: return TickMergeResult.IGNORED
        if (tickTimeMillis == null) {
            return TickMergeResult(
                chartData = null,
                refreshRequired = false,
                reason = TickMergeReason.MISSING_TICK_TIME
            )
        }
        // Both sides are compared as trading-day starts in timeZone, so any tick time within a day
        // maps to the same value.
        val tickDayMillis = KLineDataConverter.instantToTradingDayStart(tickTimeMillis, timeZone)
        val currentRange = KLineRepository.buildSelectionRange(lastEntity.longDate, period, timeZone)
        // A tick day at or past the exclusive end falls after the last candle's range, so nothing
        // is merged and the caller is asked to reload.
        if (tickDayMillis >= currentRange.endTimeExclusive) {
            return TickMergeResult(
                chartData = null,
                refreshRequired = true,
                reason = TickMergeReason.FULL_REFRESH_REQUIRED
            )
        }
        // A tick day before the range start is reported as STALE_TICK and leaves the chart
        // unchanged.
        if (tickDayMillis < currentRange.startTime) {
            return TickMergeResult(
                chartData = null,
                refreshRequired = false,
                reason = TickMergeReason.STALE_TICK
            )
        }

        // Indicators are not recomputed on this path; the result sets indicatorsReady to false
        // instead. A null result means the last Close already equals the price.
        val mergedEntities = mergeLastClose(chart.entities, price, calculate = false)
            ?: return TickMergeResult(
                chartData = null,
                refreshRequired = false,
                reason = TickMergeReason.PRICE_UNCHANGED
            )

        val mergedQuotes = chart.rawQuotes.map { quote ->
            val copy = KLineCandleData.copyQuote(quote)
            val quoteDay = KLineDataConverter.parseTradingDay(quote.nyDate, timeZone)
            // Only quotes whose parsed nyDate equals the last candle's longDate are updated. A
            // date that fails to parse gives null, never matches, and is copied unchanged.
            if (quoteDay?.time == lastEntity.longDate) {
                copy.Last = price
                copy.High = maxOf(copy.High ?: price, price)
                copy.Low = minOf(copy.Low ?: price, price)
            }
            copy
        }

        return TickMergeResult(
            chartData = chart.copy(
                entities = mergedEntities,
                rawQuotes = mergedQuotes,
                indicatorsReady = false
            ),
            refreshRequired = false
        )
    }

    private suspend fun mergeLastClose(
        entities: List<KLineEntity>,
        price: BigDecimal,
        calculate: Boolean = true
    ): List<KLineEntity>? {
        // Returns null for an empty list or an unchanged price; otherwise returns a new list in
        // which only the last entity takes the price.
        val lastEntityIndex = entities.lastIndex
        if (lastEntityIndex < 0) return null
        val lastExistingClose = entities[lastEntityIndex].Close?.toBigDecimalOrNull()
        // compareTo ignores scale, so a stored Close of "10.0" and a price of 10.00 count as
        // equal, and no new list is built.
        if (lastExistingClose != null && lastExistingClose.compareTo(price) == 0) {
            return null
        }
        // Copying the entities and the optional indicator pass both run on the Default dispatcher.
        return withContext(Dispatchers.Default) {
            entities.mapIndexed { index, source ->
                if (index != lastEntityIndex) {
                    copyEntity(source)
                } else {
                    copyEntity(source).apply {
                        Close = price.toPlainString()
                        // A null or unparsable High or Low falls back to the price itself. For
                        // example, with High "10.5", Low "10.1" and price 10.8, High becomes
                        // "10.8" and Low stays "10.1".
                        High = (High?.toBigDecimalOrNull() ?: price).max(price).toPlainString()
                        Low = (Low?.toBigDecimalOrNull() ?: price).min(price).toPlainString()
                    }
                }
            }.apply {
                if (calculate) {
                    // This runs over the whole new list, and only when calculate is true, which
                    // the time-trend path leaves at its default.
                    DataHelper.calculate(this, timeZone, false, false, false, 1, "US")
                }
            }
        }
    }

    /**
     * 把新价格并入最后一根分时线点；tick 时间超出一个 bar 间隔时要求刷新。
     *
     * @param price 最新成交价
     * @param tickTimeMillis 行情推送时间；为空时不要求刷新
     * @return 合并结果；无可用数据时为 [TickMergeResult.IGNORED]
     */
    private suspend fun mergeTimeTrendTick(
        chart: ChartData.TimeTrend,
        price: BigDecimal,
        tickTimeMillis: Long?
    ): TickMergeResult {
        val lastEntity = chart.entities.lastOrNull() ?: return TickMergeResult.IGNORED
        val mergedEntities = mergeLastClose(chart.entities, price)
        val mergedChartData = mergedEntities?.let { chart.copy(entities = it) }
        // A null tick time never asks for a refresh. With a 60000 ms interval, a last point at
        // 10:00:00 and a tick at 10:01:00 give exactly 60000, so a refresh is required. The merged
        // data is still returned alongside the flag.
        val shouldRefresh = tickTimeMillis != null && (tickTimeMillis - lastEntity.longDate) >= chart.mode.barIntervalMillis
        return TickMergeResult(
            chartData = mergedChartData,
            refreshRequired = shouldRefresh,
            reason = if (mergedEntities == null) {
                TickMergeReason.PRICE_UNCHANGED
            } else {
                TickMergeReason.APPLIED
            }
        )
    }

    /** 根据当前渲染快照分发到分时/K线的合并逻辑。price<=0 直接返回 INVALID_PRICE。 */
    suspend fun mergeRealtimeTick(
        chart: ChartData,
        period: Int,
        price: BigDecimal,
        tickTimeMillis: Long?
    ): TickMergeResult {
        // signum covers both zero and negative prices.
        if (price.signum() <= 0) return TickMergeResult(
            chartData = null,
            refreshRequired = false,
            reason = TickMergeReason.INVALID_PRICE
        )
        // Any other ChartData subtype is ignored.
        return when (chart) {
            is ChartData.TimeTrend -> mergeTimeTrendTick(chart, price, tickTimeMillis)
            is ChartData.Candle -> mergeCandleTick(chart, period, price, tickTimeMillis)
            else -> TickMergeResult.IGNORED
        }
    }
}
