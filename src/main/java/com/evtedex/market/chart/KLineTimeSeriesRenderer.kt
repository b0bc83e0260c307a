/*
 * Draws time-trend data on a KLineChartView and sets up its session background and time axis.
 * render sets the previous close, applies the background, replaces the adapter data, builds the
 * x-axis, configures the time line, and finally calls the gesture coordinator with false. All-day
 * mode shows night bands for extended sessions and builds axis nodes from the AllDayTimeConfig
 * segments. Without that config it falls back to wall-clock nodes anchored at 20:00 of the
 * session's starting evening. Non-all-day mode labels only a start and an end, and only when it is
 * single-day. Band labels use tradingTimeZone, while axis labels use the display zone passed on
 * each call.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.utils.date.format.DataFormat
import com.github.jalvitra.klinechart.KLineChartAdapter
import com.github.jalvitra.klinechart.KLineChartView
import com.github.jalvitra.klinechart.KLineEntity
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal class KLineTimeSeriesRenderer(
    private val chartView: KLineChartView,
    private val adapter: KLineChartAdapter,
    private val tradingTimeZone: TimeZone,
    private val gestureCoordinator: KLineGestureCoordinator
) {
    private companion object Constants {
        /**
         * This is the hour at which an all-day session starts on the wall clock.
         */
        const val ALL_DAY_START_HOUR = 20
        const val ONE_MINUTE_MILLIS = 60_000L

        /**
         * This is the fallback band map used when no config is given; each key is a band's start
         * label and each value is its inclusive end label.
         */
        private val DEFAULT_EXTENDED_HOURS_BG = linkedMapOf("04:00" to "09:29", "16:00" to "19:59")

        // (日偏移, 时, 分)：以前一日 20:00 为起点的全天时间轴节点
        private val DEFAULT_WALL_CLOCK_NODES = listOf(
            Triple(0, 20, 0),
            Triple(1, 4, 0),
            Triple(1, 9, 30),
            Triple(1, 16, 0),
            Triple(1, 20, 0)
        )

        // 扩展交易时段的 session 编号
        private val EXTENDED_HOURS_SESSIONS = intArrayOf(1, 2)
    }

    private fun applySessionBackground(
        allDay: Boolean,
        config: AllDayTimeConfig? = null
    ) {
        // The gray background is always turned off. Night bands are shown only in all-day mode,
        // and otherwise get an empty map.
        chartView.setShowGrayBg(false)
        chartView.setGrayBgMap(linkedMapOf())
        chartView.setShowNight(allDay)
        chartView.setNightBgMap(if (allDay) buildNightBackgroundMap(config) else linkedMapOf())
        KLineChartColorConfig.applyExtendedHoursBackground(chartView.context, allDay)
    }

    private fun buildWallClockNodes(entities: List<KLineEntity>): List<Long>? {
        // An empty list returns null, and the caller then clears the axis.
        val sampleTime = entities.firstOrNull()?.longDate ?: return null
        val calendar = Calendar.getInstance(tradingTimeZone).apply {
            timeInMillis = sampleTime
            // A time before 20:00 belongs to the session that began the previous evening. A first
            // point at 09:30 on day D anchors to 20:00 on D-1, while one at 21:00 on D anchors to
            // 20:00 on D.
            if (get(Calendar.HOUR_OF_DAY) < Constants.ALL_DAY_START_HOUR) {
                add(Calendar.DATE, -1)
            }
            set(Calendar.HOUR_OF_DAY, Constants.ALL_DAY_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Each node clones the anchor, so the offsets do not add up between nodes. The five nodes
        // run from 20:00 on the anchor day to 20:00 on the next day.
        return DEFAULT_WALL_CLOCK_NODES.map { (dayOffset, hour, minute) ->
            (calendar.clone() as Calendar).apply {
                add(Calendar.DATE, dayOffset)
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }.timeInMillis
        }
    }

    private fun buildNightBackgroundMap(config: AllDayTimeConfig?): LinkedHashMap<String, String> {
        if (config == null) return LinkedHashMap(DEFAULT_EXTENDED_HOURS_BG)
        return linkedMapOf<String, String>().apply {
            // Only sessions 1 and 2 can give bands, in that order. A session missing from the
            // config is skipped.
            EXTENDED_HOURS_SESSIONS.forEach { session ->
                val segment = config.segments.firstOrNull { it.session == session } ?: return@forEach
                // The exclusive end minus one minute gives the last included minute, so 04:00 to
                // 09:30 becomes "04:00" to "09:29". A segment shorter than a minute is dropped.
                val endMillis = segment.range.endTimeExclusive - Constants.ONE_MINUTE_MILLIS
                if (endMillis < segment.range.startTime) return@forEach
                put(formatTimeLabel(segment.range.startTime), formatTimeLabel(endMillis))
            }
        }
    }

    private fun applyAllDayXAxis(
        config: AllDayTimeConfig?,
        entities: List<KLineEntity>,
        displayTimeZone: TimeZone
    ) {
        // Every segment start plus the end of the last segment, so three segments give four
        // timestamps.
        val timestamps = when {
            config != null && config.segments.isNotEmpty() -> {
                config.segments.map { it.range.startTime} +
                    config.segments.last().range.endTimeExclusive
            }
            else -> buildWallClockNodes(entities) ?: run {
                chartView.clearTimeVaule()
                return
            }
        }
        // The axis positions are whole minutes from the first timestamp. A node at 04:00 after a
        // 20:00 start sits at 480.
        val firstPointTime = timestamps.first()
        val nodes = KLineDisplayTimeFormatter.buildAxisNodes(
            sourceTimestamps = timestamps,
            displayTimeZone = displayTimeZone
        )
        // Unlike the single-day path, which passes raw timestamps, this path passes minute offsets
        // as the positions.
        chartView.setTimeVaule(
            ArrayList(nodes.map(KLineDisplayTimeFormatter.AxisNode::label)),
            ArrayList(nodes.map { ((it.timestamp - firstPointTime) / Constants.ONE_MINUTE_MILLIS) })
        )
    }

    private fun applySingleDayXAxis(
        entities: List<KLineEntity>,
        singleDay: Boolean,
        sessionRange: TimeSessionRange?,
        displayTimeZone: TimeZone
    ) {
        // Modes that are neither all-day nor single-day get no axis labels.
        if (!singleDay) {
            chartView.clearTimeVaule()
            return
        }
        var startTime: Long
        var endTime: Long
        // A given session range takes priority. Otherwise the first and last entities set the
        // span, and fewer than two entities give no axis.
        if (sessionRange != null) {
            startTime = sessionRange.startTime
            endTime = sessionRange.endTimeExclusive
        } else {
            if (entities.size < 2) {
                chartView.clearTimeVaule()
                return
            }
            startTime = entities.first().longDate
            endTime = entities.last().longDate
        }

        val nodes = KLineDisplayTimeFormatter.buildAxisNodes(
            sourceTimestamps = listOf(startTime, endTime),
            displayTimeZone = displayTimeZone
        )
        chartView.setTimeVaule(
            ArrayList(nodes.map(KLineDisplayTimeFormatter.AxisNode::label)),
            ArrayList(nodes.map(KLineDisplayTimeFormatter.AxisNode::timestamp))
        )
    }

    private fun dispatchXAxis(
        entities: List<KLineEntity>,
        mode: TimeTrendMode,
        allDayConfig: AllDayTimeConfig?,
        sessionRange: TimeSessionRange?,
        displayTimeZone: TimeZone
    ) {
        // The all-day check comes first, so its path is used even if the mode also reports itself
        // as single-day.
        if (mode.isAllDay) {
            applyAllDayXAxis(allDayConfig, entities, displayTimeZone)
        } else {
            applySingleDayXAxis(entities, mode.isSingleDay, sessionRange, displayTimeZone)
        }
    }

    private fun formatTimeLabel(timestamp: Long): String {
        // Formats as hours and minutes in the trading zone, so band labels do not change with the
        // display zone.
        return DataFormat.formatWithTimeZone(Date(timestamp), DataFormat.hm, tradingTimeZone)
    }

    fun clearSessionBackground() {
        applySessionBackground(allDay = false)
    }

    /**
     * Rebuilds only the axis from the chart's own entities and mode, leaving the data and
     * background as they are.
     */
    fun refreshXAxis(chart: ChartData.TimeTrend, displayTimeZone: TimeZone) {
        dispatchXAxis(chart.entities, chart.mode, chart.allDayConfig, chart.sessionRange, displayTimeZone)
    }

    fun render(
        entities: List<KLineEntity>,
        previousClose: BigDecimal,
        totalCount: Int,
        mode: TimeTrendMode,
        allDayConfig: AllDayTimeConfig?,
        sessionRange: TimeSessionRange?,
        displayTimeZone: TimeZone
    ) {
        chartView.setLastDayPrice(previousClose)
        applySessionBackground(
            allDay = mode.isAllDay,
            config = allDayConfig
        )
        adapter.replaceData(entities)
        dispatchXAxis(entities, mode, allDayConfig, sessionRange, displayTimeZone)
        // totalCount goes to the chart together with the single-day flag.
        chartView.setTimeLineConfig(mode.isSingleDay, totalCount, true)
        chartView.setNoMoreData()
        gestureCoordinator.lockScrollAndScale(false)
    }
}
