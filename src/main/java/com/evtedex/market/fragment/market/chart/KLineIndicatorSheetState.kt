/*
 * Holds the snapshot the indicator sheet renders: chart mode and every option's selection.
 */
package com.evtedex.market.fragment.market.chart

data class KLineIndicatorSheetState(
    val isTimeSeries: Boolean,
    val mainIndicator: Int,
    val showVwap: Boolean,
    val showVol: Boolean,
    val showMacd: Boolean,
    val showRsi: Boolean,
)
