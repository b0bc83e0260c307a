package com.evtedex.market.chart

/**
 * RealtimeTick merge 결과.
 * - chartData: 병합된 ChartData. 없으면 null.
 * - refreshRequired: true이면 전체 새로고침이 필요한 상황.
 * - reason: 반영되거나 무시된 이유.
 */
data class TickMergeResult(
    val chartData: ChartData?,
    val refreshRequired: Boolean,
    val reason: TickMergeReason = if (chartData != null) TickMergeReason.APPLIED else TickMergeReason.UNKNOWN
) {
    companion object {
        /**
         * Reason is set explicitly: with a null chart the default would be UNKNOWN.
         */
        val IGNORED = TickMergeResult(null, false, TickMergeReason.CHART_NOT_READY)
    }
}
