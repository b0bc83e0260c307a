/*
 * Collects the view model's state and, for each emitted value, calls applyUiState and then
 * applyUiStateExtras on the activity.
 */
package com.evtedex.market.activity.market

private class ObserveChartStateCoroutine(
    private val activity: KLineLandActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.state.collect { state ->
            activity.applyUiState(state)
            activity.applyUiStateExtras(state)
        }
    }
}
