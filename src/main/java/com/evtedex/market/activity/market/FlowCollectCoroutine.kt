package com.evtedex.market.activity.market

import kotlinx.coroutines.flow.collect

private class FlowCollectCoroutine(
    private val activity: KLineLandActivity
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        // Consumes the flow without handling its values.
        activity.flowHolder.flow.collect()
    }
}
