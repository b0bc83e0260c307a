/*
 * Runs when a chart request's flow ends, whether it finishes, fails or is cancelled. It logs the
 * request's details and the cause, then may stamp the last refresh time.
 */
package com.evtedex.market.chart

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收尾回调：记录请求完成并更新最后刷新时间。
 */
internal class PipelineCompletionLambda(private val model: KLineViewModel, private val request: KLineViewModel.DataRequest) {
    suspend operator fun invoke(
        @Suppress("UNUSED_PARAMETER") collector: FlowCollector<*>,
        cause: Throwable?,
    ) {
        model.logEvent(
            name = "chart.request.completed",
            message = "period=${request.key.period}, timeSession=${request.key.timeSession}, " +
                "key=${request.key}, requestId=${request.requestId}, trigger=${request.trigger}, " +
                "silent=${request.silent}, cause=${cause?.javaClass?.simpleName}, activeKey=${model.activeKey}",
        )
        // The refresh time is stamped only when the request still matches both the active key and
        // the selection version, so a superseded request cannot move it.
        if (model.activeKey == request.key && model.selectionVersion == request.selection) {
            model.lastRefreshMillis = model.elapsedRealtime()
        }
    }
}
