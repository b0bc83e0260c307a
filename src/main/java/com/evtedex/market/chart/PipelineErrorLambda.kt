/*
 * Handles an exception from a chart request's fetch stage. Cancellation is rethrown, and a
 * discarded refresh is dropped with no log or emission. Any other error is logged and may become
 * an error snapshot, tagged with the request's version, id and trigger.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.log.BLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理刷新过程中的异常。
 */
internal class PipelineErrorLambda(private val request: KLineViewModel.DataRequest, private val model: KLineViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<KLineViewModel.ChartEmission>,
        error: Throwable,
    ) {
        // Rethrowing cancellation keeps coroutine cancellation working; swallowing it here would
        // let a cancelled flow carry on.
        if (error is CancellationException) throw error
        // A discarded refresh ends the flow quietly, leaving the current chart untouched.
        if (error is KLineRefreshDiscarded) return
        BLog.e("KLineViewModel", "fetchChart failed, key=${request.key}, silent=${request.silent}", error)
        model.logEvent(
            name = "chart.request.failed",
            message = "period=${request.key.period}, timeSession=${request.key.timeSession}, " +
                "key=${request.key}, requestId=${request.requestId}, trigger=${request.trigger}, " +
                "silent=${request.silent}",
            error = error,
        )
        // An error is shown for a visible request, or for a silent one while the screen still
        // shows loading, so a failed background refresh does not replace a chart that is already
        // drawn.
        if (!request.silent || model.uiState.value.chart is ChartData.Loading) {
            collector.emit(
                KLineViewModel.ChartEmission(
                    snapshot = KLineDataSnapshot(chart = ChartData.Error(error)),
                    requestOrders = false,
                    sourceVersion = request.selection,
                    sourceRequestId = request.requestId,
                    sourceRequestTrigger = request.trigger,
                ),
            )
        }
    }
}
