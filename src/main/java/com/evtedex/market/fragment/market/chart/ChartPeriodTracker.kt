/*
 * Turns a chart period code into a tracking label and records a K-line click with the symbol's
 * category, code and display name; a null symbol records nothing.
 */
package com.evtedex.market.fragment.market.chart

import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.monitor.TrackMonitorUtil
import com.evtedex.commonlib.utils.DataDealUtil

internal object ChartPeriodTracker {
    fun track(symbol: CapitalSymbol?, period: Int) {
        if (symbol == null) {
            return
        }
        // Tracking label for the selected chart period
        val id = when (period) {
            // For example, period 2 gives "1D", while 0 or any other unlisted code gives "normal".
            1 -> "5D"
            2 -> "1D"
            3 -> "1W"
            4 -> "1M"
            else -> "normal"
        }
        TrackMonitorUtil.trackClickStockDetailKLine(
            TrackMonitorUtil.type2Category(symbol.Type),
            symbol.Symbol,
            DataDealUtil.getShowName(symbol),
            id
        )
    }
}
