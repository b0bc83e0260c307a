/*
 * Fetches chart data for one symbol through the api wrapper: yearly candle series, intraday /
 * all-day / five-day time trends, the list of sessions the symbol supports, the user's trade
 * records turned into buy/sell markers, and the position cost. Each fetch awaits the first
 * emission of an Rx Observable, then does conversion work on Dispatchers.Default. Yearly trade
 * records are kept in yearlyTradeCache under a (period, year) key until a forced refresh clears
 * it. Calendar arithmetic uses the trading zone from timeZoneConfig, except
 * resolveTimeTrendRequestRange, which works in a fixed GMT+8 zone. The companion object holds
 * static range helpers that need no instance state.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.coroutines.awaitFirst
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.http.CommonApiWrapper
import com.evtedex.commonlib.log.BLog
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.GlobalQuote
import com.evtedex.commonlib.model.MainCapitalSymbol
import com.evtedex.commonlib.model.ResponseInfo
import com.evtedex.commonlib.model.TimeTrendSession
import com.evtedex.commonlib.model.account.EntrustModel
import com.evtedex.commonlib.model.trade.UserTradeRecord
import com.evtedex.commonlib.utils.date.DateManager
import com.evtedex.commonlib.utils.date.format.DataFormat
import com.github.jalvitra.klinechart.KLineEntity
import io.reactivex.Observable
import java.math.BigDecimal
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * K 线仓库。
 *
 * 实现 [KLineDataSource]：K 线 / 分时 / 五日线 / 支持的交易时段 / 成交记录 / 持仓成本的请求，
 * 以及实时行情合并与请求区间计算。
 *
 * 响应转换在 `withContext(Dispatchers.Default)` 中执行；按年份拉取的成交记录按 (period, year) 缓存。
 */
class KLineRepository(
    private val api: ApiWrapper,
    private val symbol: CapitalSymbol,
    private val timeZoneConfig: KLineTimeZoneConfig
) : KLineDataSource {

    /**
     * Passed as repository=... in every KLineDiagnosticLog entry written by this instance.
     */
    private val logTag = KLineDiagnosticLog.identity(this)
    /**
     * Filled by fetchYearlyTradeRecords only after all of its missing-year requests have
     * completed, and cleared by fetchCompletedOrders when forceRefresh is set.
     */
    private val yearlyTradeCache = HashMap<Long, List<UserTradeRecord>>()

    /**
     * 拉取日 / 周 / 月 K 线并转换为 [CandleData]；无数据时返回 null。
     */
    override suspend fun fetchCandle(period: Int, tagIndex: Int, year: Int): CandleData? {
        // periodToDay yields the day count that requestKLine switches on. A null response or null
        // GlobalQuotes returns null before any conversion runs.
        val response = requestKLine(KLineConst.periodToDay(period), tagIndex, year).awaitFirst()
        val data = response?.GlobalQuotes ?: return null
        if (data.isEmpty()) return null

        // The CandleData carries the converted entities, the raw quotes, the time span they cover,
        // and the earliest year found in the data.
        return withContext(Dispatchers.Default) {
            CandleData(
                KLineDataConverter.convertGlobalQuotes(data, tradingZone()),
                data,
                resolveKLineRequestRange(data, period),
                resolveStartYear(data, year)
            )
        }

    }

    // tagIndex：0 前复权，2 后复权，其余不复权
    private fun requestKLine(day: Int, tagIndex: Int, year: Int): Observable<ResponseInfo> {
        // Throws ClassCastException if the symbol is a different CapitalSymbol subtype.
        val symbol = symbol as MainCapitalSymbol
        // 7 selects weekly endpoints and 30 selects monthly ones. Any other value falls through to
        // daily.
        return when (day) {
            7 -> when (tagIndex) {
                0 -> api.getForwardWeekKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
                2 -> api.getBackwardWeekKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
                else -> api.getWeekKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
            }

            30 -> when (tagIndex) {
                0 -> api.getForwardMonthKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
                2 -> api.getBackwardMonthKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
                else -> api.getMonthKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
            }

            else -> when (tagIndex) {
                0 -> api.getForwardDailyKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
                2 -> api.getBackwardDailyKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
                else -> api.getDailyKLine(symbol.Symbol, symbol.StockType, symbol.ExchangeCode, year)
            }
        }
    }

    /**
     * 取所有非空 quote 中最早交易日的年份，作为"该 symbol 最早数据年份"。
     * 解析失败 / 响应为空 / 不早于请求年份时退回 `currentYear - 1`。
     */
    private fun resolveStartYear(data: List<GlobalQuote?>?, currentYear: Int): Int {
        val fallback = currentYear - 1
        if (data.isNullOrEmpty()) return fallback
        // Int.MAX_VALUE stays in place as a sentinel when no quote has a parseable nyDate.
        var earliest: Int = Int.MAX_VALUE
        for (quote in data) {
            if (quote == null) continue
            // Quotes whose nyDate cannot be parsed are skipped rather than failing the whole scan.
            val time = KLineDataConverter.parseTradingDay(quote.nyDate, tradingZone()) ?: continue
            val cal = Calendar.getInstance(tradingZone())
            cal.time = time
            earliest = min(earliest, cal[Calendar.YEAR])
        }
        // For request year Y, an earliest quote in Y-3 returns Y-3. If the earliest quote is in Y
        // itself, or no date parsed, the result is Y-1.
        return if (earliest != Int.MAX_VALUE && earliest < currentYear) earliest else fallback
    }

    private fun buildEntrustModels(responseInfos: List<UserTradeRecord>?): List<EntrustModel> {
        if (responseInfos.isNullOrEmpty()) return emptyList()
        // Capacity is doubled because each record can produce both a buy and a sell marker.
        val result = ArrayList<EntrustModel>(responseInfos.size * 2)
        // Both markers built from one record share the same index, so only the buy/sell suffix
        // tells their SerialNo apart.
        responseInfos.forEachIndexed { index, record ->
            buildEntrustModel(record, index, isBuy = true)?.let { result.add(it) }
            buildEntrustModel(record, index, isBuy = false)?.let { result.add(it) }
        }
        return result
    }

    private fun buildEntrustModel(
        record: UserTradeRecord,
        index: Int,
        isBuy: Boolean
    ): EntrustModel? {
        val amount = if (isBuy) record.buyQty else record.sellQty
        // A missing or non-numeric quantity drops that side of the record.
        val amountDecimal = amount?.toBigDecimalOrNull() ?: return null
        val price = if (isBuy) record.buyPrice else record.sellPrice
        val priceDecimal = price?.toBigDecimalOrNull() ?: return null
        // Zero or negative values are also dropped. A record with buyQty "100" and sellQty "0"
        // yields only a buy marker.
        if (amountDecimal.signum() <= 0 || priceDecimal.signum() <= 0) return null
        return EntrustModel().apply {
            Symbol = symbol.Symbol
            BusinessTime = record.tradeTime
            BusinessAmount = amountDecimal
            BusinessPrice = priceDecimal
            // "1" marks a buy and "2" a sell. Both sides get the same status value.
            EntrustBs = if (isBuy) "1" else "2"
            EntrustStatus = "8"
            // For example, the sell side of the fourth record gets "trade-point:3:sell".
            SerialNo = "trade-point:$index:${if (isBuy) "buy" else "sell"}"
        }
    }

    /**
     * Covers every calendar year that the range touches, measured in the trading zone.
     */
    private suspend fun fetchYearlyTradeRecords(period: Int, range: SelectionRange): List<UserTradeRecord> =
        coroutineScope {
            val startCalendar = Calendar.getInstance(tradingZone()).apply {
                timeInMillis = range.startTime
            }
            val startYear = startCalendar[Calendar.YEAR]
            val endCalendar = Calendar.getInstance(tradingZone()).apply {
                // Subtracting 1 ms keeps an exclusive end that falls exactly at midnight on
                // January 1 from pulling in the following year.
                timeInMillis = range.endTimeExclusive - 1L
            }
            val endYear = endCalendar[Calendar.YEAR]
            // Only years without a cache entry are requested. An empty list counts as cached, so a
            // year with no trades is not fetched again until a forced refresh.
            val missingYears = (startYear..endYear).filter {
                yearlyTradeCache.containsKey(cacheKeyOf(period, it)).not()
            }
            // Requests run concurrently inside coroutineScope. If any of them throws, awaitAll
            // rethrows, the siblings are cancelled and nothing is written to the cache.
            missingYears.map { year ->
                async {
                    year to api.getUserTradeRecord(symbol.Symbol, period, null, null, year).awaitFirst()
                }
            }.awaitAll().forEach { (year, records) ->
                yearlyTradeCache[cacheKeyOf(period, year)] = records
            }
            (startYear..endYear).flatMap { yearlyTradeCache[cacheKeyOf(period, it)].orEmpty() }
        }

    /**
     * Example: period 3, year Y gives 30000 + Y. Keys stay distinct while year is below 10000.
     */
    private fun cacheKeyOf(period: Int, year: Int): Long = period * 10000L + year

    private fun selectionRangeOf(selectedTimestamp: Long, period: Int): SelectionRange =
        buildSelectionRange(selectedTimestamp, period, tradingZone())

    private fun tradingZone(): TimeZone = timeZoneConfig.trading

    // -------- 分时 / 五日线 --------

    override suspend fun fetchSupportedTimeSessions(): SupportedTimeSessions? {
        // An empty symbol returns null without a network call.
        if (symbol.Symbol.isNullOrEmpty()) {
            KLineDiagnosticLog.log(
                "repository.supported.skipped",
                "repository=$logTag, reason=emptySymbol"
            )
            return null
        }
        KLineDiagnosticLog.log(
            "repository.supported.request",
            "repository=$logTag, symbol=${symbol.Symbol}"
        )
        val info = api
            .getTimeTrendDisplayInfo(symbol.Symbol)
            .awaitFirst()
        KLineDiagnosticLog.log(
            "repository.supported.response.raw",
            "repository=$logTag, symbol=${symbol.Symbol}, " +
                "pre=${info.preMarket}, regular=${info.duringMarket}, after=${info.afterMarket}, " +
                "overnight=${info.overnight}, all=${info.all}, defaultDisplayPeriod=${info.defaultDisplayPeriod}"
        )
        // 时段编号：0 盘中，1 盘前，2 盘后，3 夜盘，4 全天
        val sessions = mutableListOf<Int>()

        // The list is built in display order (pre, regular, after, overnight, all day), not in
        // numeric session order.
        if (info.preMarket) {
            sessions.add(1)
        }
        if (info.duringMarket) {
            sessions.add(0)
        }
        if (info.afterMarket) {
            sessions.add(2)
        }
        if (info.overnight) {
            sessions.add(3)
        }
        if (info.all) {
            sessions.add(4)
        }
        // No enabled flags yields null, not an empty SupportedTimeSessions.
        if (sessions.isEmpty()) {
            KLineDiagnosticLog.log(
                "repository.supported.empty",
                "repository=$logTag, symbol=${symbol.Symbol}"
            )
            return null
        }
        // The default session comes from KLineConst.timeSessionOf and may be null.
        return SupportedTimeSessions(
            sessions,
            resolveSessionOf(info.defaultDisplayPeriod)
        ).also {
            KLineDiagnosticLog.log(
                "repository.supported.parsed",
                "repository=$logTag, symbol=${symbol.Symbol}, sessions=${it.sessions}, " +
                    "default=${it.defaultSession}"
            )
        }
    }

    override suspend fun fetchTimeSession(timeSession: Int): TimeTrendData? {
        // Only session 4 uses ALL_DAY and every other value uses INTRADAY. FIVE_DAY is chosen only
        // in fetchFiveDay.
        val mode = if (timeSession == 4) {
            TimeTrendMode.ALL_DAY
        } else {
            TimeTrendMode.INTRADAY
        }
        KLineDiagnosticLog.log(
            "repository.timeTrend.request",
            "repository=$logTag, symbol=${symbol.Symbol}, session=$timeSession, " +
                "tradingPeriod=${mapSessionToTradingPeriod(timeSession)}, mode=$mode"
        )
        // The session number is translated first. For example, after-hours session 2 is sent as
        // tradingPeriod 3.
        val response = api
            .requestStockTimeTrend(symbol.Symbol, mapSessionToTradingPeriod(timeSession))
            .awaitFirst()
        // A null response or one without bars returns null, so callers cannot tell an error apart
        // from an empty day.
        if (response == null || response.Bars.isNullOrEmpty()) {
            KLineDiagnosticLog.log(
                "repository.timeTrend.empty",
                "repository=$logTag, symbol=${symbol.Symbol}, session=$timeSession, " +
                    "responseNull=${response == null}"
            )
            BLog.d(
                SUMMARY_TRACE_TAG,
                "response empty: symbol=${symbol.Symbol}, session=$timeSession, " +
                    "tradingPeriod=${mapSessionToTradingPeriod(timeSession)}, response=$response"
            )
            return null
        }
        BLog.d(
            SUMMARY_TRACE_TAG,
            "response received: symbol=${symbol.Symbol}, session=$timeSession, " +
                "tradingPeriod=${mapSessionToTradingPeriod(timeSession)}, bars=${response.Bars.size}, " +
                "max=${response.Max}, min=${response.Min}, totalVolume=${response.TotalVolume}"
        )
        // Conversion runs off the caller's dispatcher. The also block only logs the first and last
        // bar times of the result.
        return withContext(Dispatchers.Default) {
            buildTimeTrendData(response, mode)
        }.also {
            val firstTime = it.entities.firstOrNull()?.longDate
            val lastTime = it.entities.lastOrNull()?.longDate
            val lastClose = it.entities.lastOrNull()?.Close
            KLineDiagnosticLog.log(
                "repository.timeTrend.response",
                "repository=$logTag, symbol=${symbol.Symbol}, session=$timeSession, " +
                    "count=${it.entities.size}, first=$firstTime, last=$lastTime, lastClose=$lastClose, " +
                    "range=${it.sessionRange}"
            )
        }
    }

    override suspend fun fetchFiveDay(): TimeTrendData? {
        // Throws ClassCastException if api is not a CommonApiWrapper or the symbol is not a
        // MainCapitalSymbol.
        val response = (api as CommonApiWrapper)
            .requestChartData(
                (symbol as MainCapitalSymbol).Symbol,
                symbol.StockType,
                symbol.ExchangeCode,
                5,
                10
            ).awaitFirst()
        if (response == null || response.Bars.isNullOrEmpty()) {
            return null
        }
        return withContext(Dispatchers.Default) {
            buildTimeTrendData(response, TimeTrendMode.FIVE_DAY)
        }
    }

    private fun buildTimeTrendData(
        response: ResponseInfo,
        mode: TimeTrendMode
    ): TimeTrendData {
        // The last argument is true unless the mode reports isAllDay.
        val entities = KLineDataConverter.fromTimeTrendInfo(
            response.Bars,
            tradingZone(),
            !mode.isAllDay
        )
        // Worked examples for this count are in resolveMaxCount.
        val count = resolveMaxCount(entities, mode, response.MaxCount)
        // FIVE_DAY gets no all-day segment config; INTRADAY and ALL_DAY both build one from the
        // response sessions.
        val timeConfig = if (mode == TimeTrendMode.FIVE_DAY) {
            null
        } else {
            buildAllDayConfig(response)
        }
        // Only INTRADAY carries a session range, taken from the response's top-level start and end
        // times.
        val sessionRange = if (mode == TimeTrendMode.INTRADAY) {
            parseSessionRange(response.startTime, response.endTime)
        } else {
            null
        }
        val summary = timeTrendSummaryOf(response)
        BLog.d(
            SUMMARY_TRACE_TAG,
            "summary parsed: mode=$mode, bars=${entities.size}, summary=$summary"
        )
        return TimeTrendData(
            entities,
            resolvePreviousClose(response),
            count,
            mode,
            timeConfig,
            summary,
            sessionRange
        )
    }

    /**
     * Segments are listed overnight, pre, regular, after. A session that is absent or fails to
     * parse contributes a null entry, which is passed on unchanged.
     */
    private fun buildAllDayConfig(response: ResponseInfo): AllDayTimeConfig? {
        return buildAllDayTimeConfig(
            listOf(
                parseSession(response.overnight)?.let {
                    AllDaySegment(3, it)
                },
                parseSession(response.preMarket)?.let {
                    AllDaySegment(1, it)
                },
                parseSession(response.duringMarket)?.let {
                    AllDaySegment(0, it)
                },
                parseSession(response.afterMarket)?.let {
                    AllDaySegment(2, it)
                }
            )
        )
    }

    private fun parseSessionRange(startTime: String?, endTime: String?): TimeSessionRange? {
        // Either time failing to parse gives null, and so does an end time that is not strictly
        // after the start.
        val start = DateManager.getIns().parse(startTime, true)?.time ?: return null
        val end = DateManager.getIns().parse(endTime, true)?.time ?: return null
        return if (end > start) {
            TimeSessionRange(start, end)
        } else {
            null
        }
    }

    private fun parseSession(session: TimeTrendSession?): TimeSessionRange? {
        if (session == null) return null
        return parseSessionRange(
            session.startTime,
            session.endTime
        )
    }

    /**
     * 优先取非零的 response.PreviousClose，其次 Bars[0].PreviousClose，否则用 symbol.PreviousClose，
     * 均为空时回退 [BigDecimal.ZERO]。
     */
    private fun resolvePreviousClose(response: ResponseInfo): BigDecimal {
        // Zero counts as missing. compareTo ignores scale, so 0.00 is treated as zero as well.
        response.PreviousClose?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let { return it }
        response.Bars?.firstOrNull()?.PreviousClose?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }
            ?.let { return it }
        // Unlike the two response values, the symbol's PreviousClose is returned even when it is
        // zero.
        return symbol.PreviousClose ?: BigDecimal.ZERO
    }

    private fun resolveMaxCount(
        entities: List<KLineEntity>?,
        mode: TimeTrendMode,
        apiMaxCount: Int
    ): Int {
        val fallbackCount = entities?.size ?: 0
        // The API's MaxCount is never reduced. It is raised when more bars than that actually
        // arrived.
        val baseCount = max(apiMaxCount, fallbackCount)
        // Intraday and all-day views stop here. Only the five-day view is re-estimated from bars
        // per day.
        if (mode != TimeTrendMode.FIVE_DAY || entities.isNullOrEmpty()) {
            return baseCount
        }
        // 五日线按单日最大条数 * 5 估算总条数
        var maxPerDay = 0
        // Bars are grouped by the day string from getDate in the trading zone. Days of 390, 390,
        // 390, 390 and 200 bars give maxPerDay 390 and a count of 1950, which leaves room for the
        // partial day.
        val dayCounts = HashMap<String?, Int?>()
        for (entity in entities) {
            val day = entity.getDate(tradingZone())
            val count = (dayCounts[day] ?: 0) + 1
            dayCounts[day] = count
            maxPerDay = max(maxPerDay, count)
        }
        return max(baseCount, maxPerDay * 5)
    }

    // -------- 成交记录 / 持仓 --------

    override suspend fun fetchCompletedOrders(
        period: Int,
        timeSession: Int,
        range: SelectionRange?,
        forceRefresh: Boolean
    ): List<EntrustModel> {
        // A null range or an empty symbol returns an empty list without a network call.
        if (range == null) return emptyList()
        if (symbol.Symbol.isNullOrEmpty()) return emptyList()
        // Clearing happens before the request, so the yearly path refetches every year in the
        // range.
        if (forceRefresh) yearlyTradeCache.clear()
        // Periods 1 and 0 use fixed-argument requests that ignore the range and bypass the cache.
        // Period 0 also passes the mapped trading period of the session. All other periods go
        // through the yearly cache with the mapped API period.
        val response: List<UserTradeRecord>? = when (period) {
            1 -> api
                .getUserTradeRecord(symbol.Symbol, 1, null, 5, null)
                .awaitFirst()

            0 -> api
                .getUserTradeRecord(symbol.Symbol, 1, mapSessionToTradingPeriod(timeSession), 1, null)
                .awaitFirst()

            else -> fetchYearlyTradeRecords(mapPeriodToApi(period), range)
        }
        return withContext(Dispatchers.Default) {
            buildEntrustModels(response)
        }
    }

    override suspend fun fetchPositionCost(): BigDecimal? {
        if (symbol.Symbol.isNullOrEmpty()) return null
        val response = api.getPositionInfo(symbol.Symbol).awaitFirst()
        // A missing, non-numeric, zero or negative open price yields null.
        return response?.openPrice
            ?.toBigDecimalOrNull()
            ?.takeIf { it.signum() > 0 }
    }

    // -------- 实时合并 / 请求区间 --------

    /**
     * 实时行情合并，委托给按交易时区构造的 [KLineTickMerger]。
     */
    override suspend fun mergeRealtimeTick(
        chart: ChartData,
        interval: Int,
        price: BigDecimal,
        time: Long?
    ): TickMergeResult {
        // A new merger is built for each call, so no merge state survives between ticks.
        return KLineTickMerger(tradingZone()).mergeRealtimeTick(chart, interval, price, time)
    }

    /**
     * Used by fetchCandle to record the span of time that a candle response covers.
     */
    fun resolveKLineRequestRange(quotes: List<GlobalQuote?>?, period: Int): SelectionRange? {
        if (quotes.isNullOrEmpty()) return null
        var startTimestamp = Long.MAX_VALUE
        var endTimestamp = Long.MIN_VALUE
        for (quote in quotes) {
            if (quote == null) continue
            // 优先 nyDate，解析失败再退回 Date
            val date = KLineDataConverter.parseTradingDay(quote.nyDate, tradingZone())
                ?: KLineDataConverter.parseTradingDay(quote.Date, tradingZone())
                ?: continue
            // The earliest and latest parsed days are tracked in a single pass. Unparseable quotes
            // are skipped.
            startTimestamp = min(startTimestamp, date.time)
            endTimestamp = max(endTimestamp, date.time)
        }
        // The sentinel is still in place when no quote yielded a date, and the result is then
        // null.
        if (startTimestamp == Long.MAX_VALUE) return null
        val startRange = selectionRangeOf(startTimestamp, period)
        val endRange = selectionRangeOf(endTimestamp, period)
        // Both ends are widened to full buckets. For weekly period 3, quotes running from a
        // Wednesday to a later Friday give a span from the first Monday to the Monday after the
        // last week.
        return SelectionRange(startRange.startTime, endRange.endTimeExclusive)
    }

    override fun resolveTimeTrendRequestRange(entities: List<KLineEntity?>?): SelectionRange? {
        if (entities.isNullOrEmpty()) return null
        var startTimestamp = Long.MAX_VALUE
        var endTimestamp = Long.MIN_VALUE
        for (entity in entities) {
            if (entity == null) continue
            startTimestamp = min(startTimestamp, entity.longDate)
            endTimestamp = max(endTimestamp, entity.longDate)
        }
        if (startTimestamp == Long.MAX_VALUE) return null

        // Days are cut in a fixed GMT+8 zone here rather than in the trading zone that the other
        // range helpers use.
        val lockedZone = DataFormat.TIME_ZONE_GMT_8
        val startCalendar = Calendar.getInstance(lockedZone).apply {
            timeInMillis = startTimestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val endCalendar = Calendar.getInstance(lockedZone).apply {
            timeInMillis = endTimestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Advancing one day makes the end exclusive. Bars that all fall on one day give a span
            // of exactly that GMT+8 day.
            add(Calendar.DATE, 1)
        }
        return SelectionRange(startCalendar.timeInMillis, endCalendar.timeInMillis)
    }

    private fun resolveSessionOf(tradingPeriod: Int): Int? {
        return KLineConst.timeSessionOf(tradingPeriod)
    }

    // 时段编号 -> 接口 tradingPeriod
    private fun mapSessionToTradingPeriod(timeSession: Int): Int {
        // 1 maps to 1, 2 to 3, 3 to 5 and 4 to 6. Session 0 and any unknown value map to 2.
        return when (timeSession) {
            1 -> 1
            2 -> 3
            3 -> 5
            4 -> 6
            else -> 2
        }
    }

    // K 线周期 -> 接口周期：3 周线，4 月线，其余按 2
    private fun mapPeriodToApi(period: Int): Int {
        // Only 3 and 4 pass through unchanged. Every other period, including 1 and 0, becomes 2.
        return when (period) {
            3 -> 3
            4 -> 4
            else -> 2
        }
    }

    companion object {
        private const val SUMMARY_TRACE_TAG = "KLineSummaryTrace"

        /**
         * 合并两段时间区间，空段被忽略。
         */
        @JvmStatic
        fun mergeRanges(first: SelectionRange?, second: SelectionRange?): SelectionRange? {
            // The result spans from the earlier start to the later end, including any gap between
            // the two ranges.
            if (first == null) return second
            if (second == null) return first
            return SelectionRange(
                min(first.startTime, second.startTime),
                max(first.endTimeExclusive, second.endTimeExclusive)
            )
        }

        /**
         * 计算选中时间所在区间：周线（3）= 所在周（周一起），月线（4）= 所在月，其余 = 所在日。
         */
        @JvmStatic
        fun buildSelectionRange(
            selectedTimestamp: Long,
            period: Int,
            timeZone: TimeZone
        ): SelectionRange {
            val dayCal = Calendar.getInstance(timeZone).apply {
                timeInMillis = selectedTimestamp
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val startCal = dayCal.clone() as Calendar
            val endExclusiveCal: Calendar
            if (period == 3) {
                val weekday = dayCal[Calendar.DAY_OF_WEEK]
                // Calendar numbers Sunday as 1 and Monday as 2. Sunday gives (1-2+7)%7 = 6 days
                // back and Wednesday gives 2, so the start is always a Monday.
                val offset = ((weekday - Calendar.MONDAY) + 7) % 7
                dayCal.add(Calendar.DATE, -offset)
                startCal.timeInMillis = dayCal.timeInMillis
                endExclusiveCal = startCal.clone() as Calendar
                endExclusiveCal.add(Calendar.DATE, 7)
            } else if (period == 4) {
                // Monthly ranges start on the 1st and end at the 1st of the next month.
                dayCal[Calendar.DAY_OF_MONTH] = 1
                startCal.timeInMillis = dayCal.timeInMillis
                endExclusiveCal = startCal.clone() as Calendar
                endExclusiveCal.add(Calendar.MONTH, 1)
            } else {
                // Any period other than 3 or 4 covers only the selected day, from midnight to the
                // next midnight in the given zone.
                endExclusiveCal = startCal.clone() as Calendar
                endExclusiveCal.add(Calendar.DATE, 1)
            }
            return SelectionRange(startCal.timeInMillis, endExclusiveCal.timeInMillis)
        }

        /**
         * Resolve the KLine trading timezone for the given symbol.
         */
        @JvmStatic
        fun resolveTradingTimeZone(symbol: CapitalSymbol?): TimeZone = KLineTimeZonePolicy.resolveTradingTimeZone(symbol)
    }
}
