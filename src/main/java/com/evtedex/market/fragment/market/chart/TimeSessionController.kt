/*
 * Exposes the current time-session UI state and accepts a session selection.
 */
package com.evtedex.market.fragment.market.chart

import kotlinx.coroutines.flow.StateFlow

interface TimeSessionController {
    val state: StateFlow<TimeSessionUiState?>

    fun select(session: Int)
}
