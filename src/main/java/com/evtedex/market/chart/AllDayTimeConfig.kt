/*
 * Maps a timestamp to the session of the first segment containing it.
 */
package com.evtedex.market.chart

data class AllDayTimeConfig(
    val segments: List<AllDaySegment>
) {
    fun sessionAt(timeMillis: Long): Int? {
        // Ranges are half-open, so a time equal to endTimeExclusive does not match, and no match
        // yields null.
        return segments.firstOrNull { timeMillis in it.range.startTime until it.range.endTimeExclusive }?.session
    }
}
