/*
 * Lists the time-trend chart modes and works out, for each, whether it covers a single day or the
 * whole day, and how far apart its bars are.
 */
package com.evtedex.market.chart

enum class TimeTrendMode {
    INTRADAY,
    ALL_DAY,
    FIVE_DAY;

    val isAllDay: Boolean
        get() = this == ALL_DAY

    val isSingleDay: Boolean
        get() = this != FIVE_DAY

    /**
     * Five-day bars are ten minutes apart; the other two modes use one-minute bars.
     */
    val barIntervalMillis: Long
        get() = if (this == FIVE_DAY) FIVE_DAY_BAR_INTERVAL_MILLIS else INTRADAY_BAR_INTERVAL_MILLIS

    private companion object {
        const val INTRADAY_BAR_INTERVAL_MILLIS = 60_000L
        const val FIVE_DAY_BAR_INTERVAL_MILLIS = 10 * 60_000L
    }
}
