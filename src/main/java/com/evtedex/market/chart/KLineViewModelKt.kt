/*
 * Maps one chart point to the half-open time span that its bar covers.
 */
@file:JvmName("KLineViewModelKt")

package com.evtedex.market.chart

/**
 * For example, a start of 1000 and an interval of 60000 give a range from 1000 up to, but not
 * including, 61000.
 */
fun timeTrendPointRange(pointStartTimeMillis: Long, barIntervalMillis: Long): SelectionRange {
    return SelectionRange(
        startTime = pointStartTimeMillis,
        endTimeExclusive = pointStartTimeMillis + barIntervalMillis,
    )
}
