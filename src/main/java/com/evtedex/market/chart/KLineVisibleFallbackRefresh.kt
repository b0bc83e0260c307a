/*
 * While the owner is at least minActiveState, derives a refresh interval from the state's period
 * and runs a Poller that logs and calls refreshRealtimeFallback. A new interval cancels and
 * restarts the Poller, and a null interval leaves none running.
 */
package com.evtedex.market.chart

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtedex.commonlib.coroutines.Poller
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private fun describeState(state: KLineUiState): String {
    return "period=${state.period}, session=${state.timeSession}, " +
        "supported=${state.supportedTimeSessions}, chart=${KLineDiagnosticLog.describeChart(state.chart)}"
}

internal fun observeKLineVisibleFallbackRefresh(
    owner: LifecycleOwner,
    model: KLineViewModel,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    ownerToken: String
) {
    owner.lifecycleScope.launch {
        // repeatOnLifecycle cancels this block below minActiveState and restarts it when the owner
        // returns.
        owner.repeatOnLifecycle(minActiveState) {
            // distinctUntilChanged skips state updates that keep the same interval, so the Poller
            // restarts only when the interval changes, e.g. 5000 to 1000.
            model.state
                .map { state -> model.realtimeRefreshIntervalMillis(state.period) }
                .distinctUntilChanged()
                .collectLatest { intervalMs ->
                    if (intervalMs == null) return@collectLatest

                    Poller(intervalMs, intervalMs) {
                        // The log reads model.state.value at each run, not the state that produced
                        // intervalMs.
                        KLineDiagnosticLog.log(
                            event = "kline.fallbackRefresh",
                            message = "owner=$ownerToken, vm=${model.diagnosticId}, intervalMs=$intervalMs, " +
                                "state=${describeState(model.state.value)}"
                        )
                        model.refreshRealtimeFallback()
                    }.flow.collect { }
                }
        }
    }
}
