package com.evtedex.market.chart

import com.evtedex.commonlib.model.GlobalQuote
import com.evtedex.commonlib.model.TimeTrendInfo
import com.evtedex.commonlib.utils.date.DateManager
import com.evtedex.commonlib.utils.date.format.DataFormat
import com.github.jalvitra.klinechart.DataHelper
import com.github.jalvitra.klinechart.KLineEntity
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone

/**
 * KLine chart data conversion utilities.
 *
 * Converts backend quotes and trend bars to [KLineEntity] lists and
 * recalculates indicators in the given trading timezone.
 */
object KLineDataConverter {

    /**
     * Converts de-duplicated global quotes to K-line entities.
     *
     * @param quotes Backend quotes returned by API. Only the first row for each
     * [GlobalQuote.nyDate] is kept.
     * @param timeZone Trading timezone the trading days are aligned to.
     * @return K-line entities ordered by trading day, without indicator calculation.
     */
    @JvmStatic
    fun convertGlobalQuotes(quotes: List<GlobalQuote?>?, timeZone: TimeZone): List<KLineEntity> {
        if (quotes.isNullOrEmpty()) return emptyList()

        val uniqueQuotes = quotes
            .filterNotNull()
            .filter { it.nyDate != null }
            .distinctBy { it.nyDate }
            .mapNotNull { quote -> parseTradingDay(quote.nyDate, timeZone)?.let { quote to it } }
            .sortedBy { it.second }

        return uniqueQuotes.map { (quote, parsedDate) ->
            buildQuoteEntity(quote, parsedDate)
        }
    }

    /**
     * Converts one GlobalQuote row to a chart entity at the provided trading-day
     * date. High/low are taken from the positive OHLC values when available.
     */
    private fun buildQuoteEntity(quote: GlobalQuote, parsedDate: Date): KLineEntity {
        val entity = KLineEntity()
        entity.date = parsedDate.time.toString()

        // Nulls count as zero only for the positivity check; the stored Open and Close still come
        // from the raw values.
        val openValue = quote.Open ?: BigDecimal.ZERO
        val currentValue = quote.Last ?: BigDecimal.ZERO
        val highValue = quote.High ?: BigDecimal.ZERO
        val lowValue = quote.Low ?: BigDecimal.ZERO

        val positiveValues = listOf(openValue, currentValue, highValue, lowValue)
            .filter { it > BigDecimal.ZERO }
        val positiveHigh = positiveValues.maxOrNull() ?: BigDecimal.ZERO
        val positiveLow = positiveValues.minOrNull() ?: BigDecimal.ZERO

        entity.Open = formatDecimal(quote.Open)
        // The raw High is kept only when no OHLC value is positive; otherwise the largest positive
        // value wins. For example, Open 10, Last 12, High 0 and Low 9 give High 12.
        entity.High = formatDecimal(if (highValue <= BigDecimal.ZERO && positiveHigh <= BigDecimal.ZERO) quote.High else positiveHigh)
        // Low mirrors High: the smallest positive OHLC value replaces a zero, negative or missing
        // Low. With the same row, Low is 9.
        entity.Low = formatDecimal(if (lowValue <= BigDecimal.ZERO && positiveLow <= BigDecimal.ZERO) quote.Low else positiveLow)
        entity.Close = formatDecimal(quote.Last)
        entity.previousClose = quote.PreviousClose
        entity.Volume = formatDecimal(quote.Volume)
        entity.Amount = formatDecimal(quote.Amount)
        return entity
    }

    /**
     * Parses server time and returns epoch millis, or null when parsing fails.
     */
    @JvmStatic
    fun parseServerTimeMillis(dateText: String?): Long? {
        return try {
            // Any parser exception is swallowed and reported as null.
            DateManager.getIns().parse(dateText, true)?.time
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 将服务器时间字符串转换为指定交易时区的交易日开始时间
     * 输入：服务器时间字符串（多种格式可选）
     * 输出：指定交易时区的交易日开始时间
     */
    @JvmStatic
    fun parseTradingDay(dateText: String?, tradingTimeZone: TimeZone): Date? {
        // An empty or null string is treated as unparseable.
        val raw = dateText?.takeIf { it.isNotEmpty() } ?: return null
        // Falls back to the plain date formats only when the general parser yields null; any other
        // input gives null.
        val serverDateTime = DateManager.getIns().parse(raw, true)
            ?: parseDate(raw)
            ?: return null

        // The calendar day is read in GMT+8 and placed at midnight of the trading timezone.
        val serverCalendar = Calendar.getInstance(DataFormat.TIME_ZONE_GMT_8)
        serverCalendar.time = serverDateTime

        val tradingCalendar = Calendar.getInstance(tradingTimeZone)
        // Clearing first zeroes hour, minute, second and millisecond; without it, set(y, m, d)
        // would keep the current time of day.
        tradingCalendar.clear()
        tradingCalendar.set(
            serverCalendar.get(Calendar.YEAR),
            serverCalendar.get(Calendar.MONTH),
            serverCalendar.get(Calendar.DAY_OF_MONTH)
        )
        return tradingCalendar.time
    }

    /**
     * Parses common yyyy-MM-dd and MM/dd/yyyy server date strings.
     */
    private fun parseDate(raw: String): Date? {
        return parseDateWithFormat(raw, DataFormat.ymdHyphenated)
            ?: parseDateWithFormat(raw, DataFormat.mdyVertical)
    }

    private fun parseDateWithFormat(raw: String, format: java.text.SimpleDateFormat): Date? {
        return try {
            // A failure with this format returns null so the next format can be tried.
            DateManager.getIns().parse(raw, format, true)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Converts any instant to midnight in the target trading timezone.
     *
     * @param timeMillis The timestamp in milliseconds (can be any time of the day)
     * @param tradingTimeZone The trading timezone
     * @return Timestamp in milliseconds at midnight (00:00:00.000) of the same date in [tradingTimeZone]
     */
    @JvmStatic
    fun instantToTradingDayStart(timeMillis: Long, tradingTimeZone: TimeZone): Long {
        val calendar = Calendar.getInstance(tradingTimeZone)
        calendar.timeInMillis = timeMillis
        
        // Set to midnight in the trading timezone
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        
        return calendar.timeInMillis
    }

    /**
     * Converts backend quotes and calculates the standard chart indicators.
     */
    @JvmStatic
    fun fromGlobalQuotes(quotes: List<GlobalQuote?>?, timeZone: TimeZone): List<KLineEntity> {
        val converted = convertGlobalQuotes(quotes, timeZone)
        // The list returned is the same one handed to calculate.
        DataHelper.calculate(converted, timeZone, false, false, false, 1, "US")
        return converted
    }

    /**
     * Converts trend bars and calculates the standard chart indicators.
     */
    @JvmStatic
    @JvmOverloads
    fun fromTimeTrendInfo(
        bars: List<TimeTrendInfo?>?,
        timeZone: TimeZone,
        sortByDate: Boolean = true
    ): List<KLineEntity> {
        if (bars.isNullOrEmpty()) return emptyList()

        // Bars that are null or have no endDate are dropped.
        val converted = bars.mapNotNull { bar ->
            val endDate = bar?.endDate ?: return@mapNotNull null
            bar to endDate
        }.let { list ->
            if (sortByDate) list.sortedBy { it.second } else list
        }

        // Reached when every bar lacked an endDate.
        if (converted.isEmpty()) return emptyList()

        val entities = converted.map { (bar, date) ->
            buildTrendEntity(bar, date)
        }
        DataHelper.calculate(entities, timeZone, false, false, false, 1, "US")
        return entities
    }

    /**
     * Converts one trend point without indicator rebuild.
     */
    @JvmStatic
    fun toKLineEntity(bar: TimeTrendInfo?): KLineEntity? {
        val m = bar ?: return null
        val endDate = m.endDate ?: return null
        return buildTrendEntity(m, endDate)
    }

    /**
     * Converts one quote snapshot without indicator rebuild.
     */
    @JvmStatic
    fun toKLineEntity(quote: GlobalQuote?, tradingTimeZone: TimeZone): KLineEntity? {
        val m = quote ?: return null
        val date = parseTradingDay(m.nyDate, tradingTimeZone) ?: return null
        return buildQuoteEntity(m, date)
    }

    /**
     * Keeps only the latest [maxDays] distinct trading days in an oldest-first list.
     */
    @JvmStatic
    fun trimToLastDistinctDays(
        sortedAscending: List<KLineEntity>?,
        maxDays: Int,
        timeZone: TimeZone
    ): List<KLineEntity>? {
        // Null, empty or non-positive maxDays returns the input itself, untrimmed.
        if (sortedAscending.isNullOrEmpty() || maxDays <= 0) return sortedAscending
        // Day keys are formatted in the given timezone, so the same instant can fall on different
        // days for different zones.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            this.timeZone = timeZone
        }
        // Insertion order is kept, so with oldest-first input takeLast picks the newest days.
        val orderedDays = LinkedHashSet<String>()
        sortedAscending.forEach { entity ->
            orderedDays.add(dayFormat.format(Date(entity.longDate)))
        }
        // The same list instance is returned when no trimming is needed.
        if (orderedDays.size <= maxDays) return sortedAscending
        // For example, maxDays 2 with entity days A, A, B, C keeps the B and C entries and drops
        // both A entries.
        val selectedDays = orderedDays.toList().takeLast(maxDays).toSet()
        return sortedAscending.filter { entity ->
            selectedDays.contains(dayFormat.format(Date(entity.longDate)))
        }
    }

    /**
     * Builds a chart entity from a trend point while keeping monetary
     * inputs numeric until after high/low repair is complete.
     */
    private fun buildTrendEntity(model: TimeTrendInfo, endDate: Date): KLineEntity {
        val entity = KLineEntity()
        entity.date = endDate.time.toString()

        val openValue = model.Open ?: BigDecimal.ZERO
        val currentValue = model.Close ?: BigDecimal.ZERO
        val highValue = model.High ?: BigDecimal.ZERO
        val lowValue = model.Low ?: BigDecimal.ZERO

        val positiveValues = listOf(openValue, currentValue, highValue, lowValue)
            .filter { it > BigDecimal.ZERO }
        val positiveHigh = positiveValues.maxOrNull() ?: BigDecimal.ZERO
        val positiveLow = positiveValues.minOrNull() ?: BigDecimal.ZERO

        entity.Open = formatDecimal(model.Open)
        entity.High = formatDecimal(if (highValue <= BigDecimal.ZERO && positiveHigh <= BigDecimal.ZERO) model.High else positiveHigh)
        entity.Low = formatDecimal(if (lowValue <= BigDecimal.ZERO && positiveLow <= BigDecimal.ZERO) model.Low else positiveLow)
        entity.Close = formatDecimal(model.Close)
        entity.previousClose = model.PreviousClose
        entity.Volume = formatDecimal(model.Volume)
        entity.Amount = formatDecimal(model.Amount)
        return entity
    }

    /**
     * Converts API decimal values to plain strings for [KLineEntity].
     */
    private fun formatDecimal(value: BigDecimal?): String {
        // Null becomes "0" so the chart never receives a null number string.
        return value?.toPlainString() ?: "0"
    }
}
