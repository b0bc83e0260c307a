/*
 * Turns epoch-millisecond timestamps into chart labels in a given time zone. Each date and time
 * helper funnels into the three-argument format, which picks a pattern for the Format value and
 * passes it, with the zone, to DataFormat.formatWithTimeZone. buildAxisNodes cleans up a timestamp
 * list before labelling it. formatGmtOffset builds its text directly and does not use those
 * patterns.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.utils.date.DateManager
import com.evtedex.commonlib.utils.date.format.DataFormat
import com.github.jalvitra.klinechart.base.IDateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object KLineDisplayTimeFormatter : IDateTimeFormatter {

    data class AxisNode(
        val timestamp: Long,
        val label: String
    )

    /**
     * Duplicates are dropped and order ascends, so input [300, 100, 300] yields two nodes, 100
     * then 300, each labelled only by formatTime.
     */
    fun buildAxisNodes(sourceTimestamps: List<Long>, displayTimeZone: TimeZone): List<AxisNode> {
        return sourceTimestamps
            .distinct()
            .sorted()
            .map { timestamp ->
                AxisNode(
                    timestamp = timestamp,
                    label = formatTime(timestamp, displayTimeZone)
                )
            }
    }

    override fun format(date: Date): String {
        // The library's one-argument entry uses the device's default zone, not any zone passed to
        // the other helpers.
        return format(date, IDateTimeFormatter.Format.YEAR_MONTH_DAY, TimeZone.getDefault())
    }

    fun formatDate(timestamp: Long, displayTimeZone: TimeZone): String {
        return format(Date(timestamp), IDateTimeFormatter.Format.YEAR_MONTH_DAY, displayTimeZone)
    }

    fun formatDateTime(timestamp: Long, displayTimeZone: TimeZone): String {
        return "${formatDate(timestamp, displayTimeZone)} ${formatTime(timestamp, displayTimeZone)}"
    }

    fun formatGmtOffset(
        timeZone: TimeZone,
        timestamp: Long = System.currentTimeMillis()
    ): String {
        // getOffset includes daylight saving at that instant; for example -12600000 ms gives -210
        // minutes, printed as GMT-03:30.
        val offsetMinutes = timeZone.getOffset(timestamp) / 60_000
        val signal = if (offsetMinutes >= 0) "+" else "-"
        val absoluteMinutes = kotlin.math.abs(offsetMinutes)
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        return String.format(
            Locale.ENGLISH,
            "GMT%s%02d:%02d",
            signal,
            absoluteMinutes / 60,
            absoluteMinutes % 60
        )
    }

    fun formatTime(timestamp: Long, displayTimeZone: TimeZone): String {
        return format(Date(timestamp), IDateTimeFormatter.Format.HOUR_MINUTE, displayTimeZone)
    }

    override fun format(date: Date, format: IDateTimeFormatter.Format, timeZone: TimeZone): String {
        // The when covers every Format constant, so adding one to the enum stops compilation until
        // it is mapped here.
        val formatter = when (format) {
            IDateTimeFormatter.Format.YEAR_MONTH_DAY -> DateManager.getIns().getYMDSimpleDateFormat()
            IDateTimeFormatter.Format.MONTH_DAY_HOUR_MINUTE -> DateManager.getIns().getMDHMSimpleDateFormat()
            IDateTimeFormatter.Format.HOUR_MINUTE -> DataFormat.hm
            IDateTimeFormatter.Format.MONTH_DAY -> DateManager.getIns().getMDSimpleDateFormat()
        }
        return DataFormat.formatWithTimeZone(date, formatter, timeZone)
    }
}
