/*
 * Copies candle bars and daily quotes into fresh objects and folds newly loaded data into a cached
 * candle set. merge unions bars by time and quotes by trading day; in history mode it keeps only
 * older data. It can also carry the cached last bar's live close, high and low onto the result.
 * prependCount and sameBar tell a caller whether new bars only add older ones in front of
 * unchanged bars.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.model.GlobalQuote
import com.github.jalvitra.klinechart.KLineEntity
import java.math.BigDecimal

/** Candle copy and merge helpers. */
internal object KLineCandleData {
    fun copyEntity(source: KLineEntity): KLineEntity = KLineEntity().apply {
        date = source.longDate.toString()
        Open = source.Open
        High = source.High
        Low = source.Low
        Close = source.Close
        Volume = source.Volume
        Amount = source.Amount
        previousClose = source.previousClose
    }

    fun copyQuote(source: GlobalQuote): GlobalQuote = GlobalQuote().apply {
        nyDate = source.nyDate
        Last = source.Last
        Open = source.Open
        High = source.High
        Low = source.Low
        PreviousClose = source.PreviousClose
        Volume = source.Volume
        Amount = source.Amount
        impliedVolatility = source.impliedVolatility
        symbolChangeList = source.symbolChangeList?.toList()
    }

    /**
     * Merges incoming candles into the cached ones, keyed by bar time; in history mode only
     * bars older than the cached range are taken.
     */
    fun merge(
        cached: ChartData.Candle,
        incoming: ChartData.Candle,
        history: Boolean,
        preserveLivePrice: Boolean = false,
    ): ChartData.Candle {
        // Cached bars are read as oldest first; with none cached the limit is Long.MAX_VALUE, so
        // history mode then takes every incoming bar.
        val oldestTime = cached.entities.firstOrNull()?.longDate ?: Long.MAX_VALUE
        val candidates = if (history) {
            incoming.entities.filter { it.longDate < oldestTime }
        } else {
            incoming.entities
        }
        // associateBy keeps the last bar for each time, so on a clash an incoming bar replaces the
        // cached one; the result is then sorted by time and every bar is copied.
        val entitiesByTime = (cached.entities + candidates)
            .associateBy(KLineEntity::getLongDate)
            .values
            .sortedBy(KLineEntity::getLongDate)
            .map(::copyEntity)
        // The cached last bar counts as live only when asked for, outside history mode, with a
        // numeric close, and when the incoming data ends on the same bar time.
        val liveEntity = cached.entities.lastOrNull()?.takeIf { cachedLast ->
            preserveLivePrice &&
                !history &&
                cachedLast.Close?.toBigDecimalOrNull() != null &&
                incoming.entities.lastOrNull()?.longDate == cachedLast.longDate
        }
        if (liveEntity != null) {
            // The merged last bar takes the live close and widens its range: an incoming High
            // "10.2" with a live High "10.5" and Close "10.4" gives High "10.5" and Close "10.4".
            entitiesByTime.lastOrNull()?.apply {
                val livePrice = BigDecimal(liveEntity.Close)
                Close = liveEntity.Close
                High = maxOf(High?.toBigDecimalOrNull() ?: livePrice, liveEntity.High?.toBigDecimalOrNull() ?: livePrice).toPlainString()
                Low = minOf(Low?.toBigDecimalOrNull() ?: livePrice, liveEntity.Low?.toBigDecimalOrNull() ?: livePrice).toPlainString()
            }
        }

        val cachedQuoteDays = cached.rawQuotes.mapTo(mutableSetOf()) { it.nyDate }
        val zone = KLineTimeZonePolicy.resolveTradingTimeZone(null)
        // A history quote is added only when its day is not cached and its parsed day start is
        // older than the oldest cached bar; an unparseable day maps to Long.MAX_VALUE and is
        // dropped.
        val rawCandidates = if (history) {
            incoming.rawQuotes.filter {
                it.nyDate !in cachedQuoteDays &&
                    (KLineDataConverter.parseTradingDay(it.nyDate, zone)?.time ?: Long.MAX_VALUE) < oldestTime
            } + cached.rawQuotes
        } else {
            cached.rawQuotes + incoming.rawQuotes
        }
        // Grouping by day lets later entries win, so outside history mode incoming quotes override
        // cached ones for the same day; the order follows each day's first appearance and is not
        // sorted.
        val rawQuotes = (rawCandidates.associateBy { it.nyDate }
            .values.map(::copyQuote))
        if (liveEntity != null) {
            rawQuotes.filter { quote ->
                KLineDataConverter.parseTradingDay(quote.nyDate, zone)?.time == liveEntity.longDate
            }.forEach { quote ->
                quote.apply {
                    val livePrice = BigDecimal(liveEntity.Close)
                    Last = livePrice
                    High = maxOf(High ?: livePrice, liveEntity.High?.toBigDecimalOrNull() ?: Last)
                    Low = minOf(Low ?: livePrice, liveEntity.Low?.toBigDecimalOrNull() ?: Last)
                }
            }
        }
        return ChartData.Candle(
            entities = entitiesByTime,
            rawQuotes = rawQuotes,
            loadedRange = KLineRepository.mergeRanges(cached.loadedRange, incoming.loadedRange),
            false,
        )
    }

    /**
     * Returns how many older bars [target] puts in front of the unchanged [current] bars,
     * or 0 when [target] is not such an extension of [current].
     */
    fun prependCount(current: List<KLineEntity>, target: List<KLineEntity>): Int {
        // Example: current bars at times 10, 20, 30 and target bars at 1, 5, 10, 20, 30 give added
        // 2; both front bars are before 10 and the rest match, so 2 is returned.
        val added = target.size - current.size
        if (current.isEmpty() || added <= 0 || target.take(added).any { it.longDate >= current.first().longDate }) return 0
        return if (current.indices.all { index -> sameBar(current[index], target[index + added]) }) added else 0
    }

    fun sameBar(a: KLineEntity, b: KLineEntity): Boolean =
        a.longDate == b.longDate &&
            a.Open == b.Open &&
            a.High == b.High &&
            a.Low == b.Low &&
            a.Close == b.Close &&
            a.Volume == b.Volume &&
            a.Amount == b.Amount &&
            a.previousClose == b.previousClose
}
