/*
 * Holds one snapshot of the K-line screen's selections, chart data, orders and position cost.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.model.account.EntrustModel
import java.math.BigDecimal

/**
 * Until supported sessions load, the state shows loading with the default session list, no data
 * key, revision 0 and idle history.
 */
data class KLineUiState(
        val period: Int,
        val timeSession: Int,
        val adjustment: Int,
        val mainIndicator: Int,
        val indicators: IndicatorFlags,
        val chart: ChartData,
        val orders: List<EntrustModel>,
        val positionCost: BigDecimal?,
        val breathingLight: Boolean,
        val supportedTimeSessionsLoading: Boolean = true,
        val supportedTimeSessions: List<Int> = KLineConst.DEFAULT_TIME_SESSIONS,
        val dataKey: KLineDataKey? = null,
        val dataRevision: Long = 0L,
        val historyState: KLineHistoryState = KLineHistoryState.IDLE
)
