/*
 * Enumerates four history-loading states; nothing here limits which transitions occur.
 */
package com.evtedex.market.chart

enum class KLineHistoryState {
    IDLE,
    LOADING,
    END,
    ERROR
}
