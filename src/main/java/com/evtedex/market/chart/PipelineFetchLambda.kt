/*
 * Produces the emissions for one chart request. Each is tagged with the request's selection
 * version, id and trigger, so the downstream collector can drop results that are stale.
 */
package com.evtedex.market.chart

import kotlinx.coroutines.flow.FlowCollector

/**
 * 执行图表刷新：非静默请求先发射 loading，再发射拉取到的 [KLineViewModel.ChartEmission]。
 */
internal class PipelineFetchLambda(
    private val request: KLineViewModel.DataRequest,
    private val model: KLineViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<KLineViewModel.ChartEmission>) {
        if (!request.silent) {
            collector.emit(
                KLineViewModel.ChartEmission(
                    snapshot = KLineDataSnapshot(chart = ChartData.Loading),
                    requestOrders = false,
                    sourceVersion = request.selection,
                    sourceRequestId = request.requestId,
                    sourceRequestTrigger = request.trigger,
                ),
            )
        }
        // This suspends until the data is fetched; an exception thrown here propagates to the
        // catch stage set up around this flow.
        val snapshot = model.executeRefresh(request)
        // Orders are requested unless the request is silent and orders were already requested. For
        // example, a silent request with ordersRequested true gives false, and a non-silent
        // request always gives true.
        val requestOrders = !(request.silent && model.ordersRequested)
        collector.emit(
            KLineViewModel.ChartEmission(
                snapshot = snapshot,
                requestOrders = requestOrders,
                sourceVersion = request.selection,
                sourceRequestId = request.requestId,
                sourceRequestTrigger = request.trigger,
            ),
        )
    }
}
