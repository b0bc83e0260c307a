/*
 * Receives chart emissions and applies each one to the view model only if it was produced for the
 * current selection version.
 */
package com.evtedex.market.chart

import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收每次图表刷新结果，校验选择版本后应用到 UI。
 */
internal class PipelineResultCollector(private val model: KLineViewModel) : FlowCollector<KLineViewModel.ChartEmission> {
    suspend fun applyIfCurrent(emission: KLineViewModel.ChartEmission) {
        // A different version means the selection changed after the request began. For example,
        // output from version 3 that arrives while the model is at 4 is ignored.
        if (emission.sourceVersion != model.selectionVersion) return
        model.applySnapshot(
            snapshot = emission.snapshot,
            requestOrders = emission.requestOrders,
            sourceRequestId = emission.sourceRequestId,
            sourceRequestTrigger = emission.sourceRequestTrigger,
        )
    }

    override suspend fun emit(value: KLineViewModel.ChartEmission) {
        applyIfCurrent(value)
    }
}
