package com.evtedex.market.chart

/**
 * Holds one process-wide indicator Selection in memory. By default VWAP and volume are shown and
 * MACD and RSI are hidden.
 */
object KLineIndicatorMemoryStore {
    data class Selection(
        val showVwap: Boolean = true,
        val showVol: Boolean = true,
        val showMacd: Boolean = false,
        val showRsi: Boolean = false
    )

    var selection = Selection()
        private set

    /**
     * The setter is private, so changes go through here, for example update { it.copy(showRsi =
     * true) }.
     */
    fun update(transform: (Selection) -> Selection) {
        selection = transform(selection)
    }
}
