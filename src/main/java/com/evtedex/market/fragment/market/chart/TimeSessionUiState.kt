/*
 * Holds the selected session, the sessions on offer and an optional trend summary.
 */
package com.evtedex.market.fragment.market.chart

import com.evtedex.market.chart.TimeTrendSummary

data class TimeSessionUiState(
    val selectedSession: Int,
    val supportedSessions: List<Int>,
    val summary: TimeTrendSummary?
)
