package com.evtedex.market.chart

/**
 * K线数据快照
 */
data class KLineDataSnapshot(
    val chart: ChartData,
    val pagination: CandlePagination? = null,
    val key: KLineDataKey? = null,
    val revision: Long = 0,
    val historyState: KLineHistoryState = KLineHistoryState.IDLE,
    val historyRevision: Long = 0L
)
