/*
 * Turns each incoming request into an inner flow that logs receipt, fetches, maps errors and
 * records completion, then forwards every emission into the given collector. emitAll suspends
 * until that request's inner flow ends.
 */
package com.evtedex.market.chart

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * 将一次请求转换为「loading → 拉取 → 错误/完成处理」的 Flow。
 */
internal class PipelineFlatMapLatest(private val model: KLineViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<KLineViewModel.ChartEmission>,
        request: KLineViewModel.DataRequest,
    ) {
        model.logEvent(
            name = "chart.request.received",
            message = "period=${request.key.period}, timeSession=${request.key.timeSession}, " +
                "key=${request.key}, requestId=${request.requestId}, trigger=${request.trigger}, " +
                "silent=${request.silent}, activeKey=${model.activeKey}, " +
                "current=${KLineDiagnosticLog.describeChart(model.uiState.value.chart)}",
        )

        // The order matters: catch comes before onCompletion, so an error turned into an emission
        // is handled first and completion then sees a null cause. catch only handles failures from
        // the fetch block upstream of it.
        flow {
            PipelineFetchLambda(request, model).invoke(this)
        }.catch { error ->
            PipelineErrorLambda(request, model).invoke(this, error)
        }.onCompletion { cause ->
            PipelineCompletionLambda(model, request).invoke(this, cause)
        }.let { collector.emitAll(it) }
    }
}
