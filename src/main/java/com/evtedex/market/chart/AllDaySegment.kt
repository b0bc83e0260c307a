/*
 * Pairs a session number with the time range it covers.
 */
package com.evtedex.market.chart

data class AllDaySegment(
    val session: Int,
    val range: TimeSessionRange
)
