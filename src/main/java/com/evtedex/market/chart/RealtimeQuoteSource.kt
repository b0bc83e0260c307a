/*
 * Enumerates realtime quote sources: WS, two API kinds, or UNKNOWN.
 */
package com.evtedex.market.chart

enum class RealtimeQuoteSource {
    WS,
    FAST_API,
    SLOW_API,
    UNKNOWN
}
