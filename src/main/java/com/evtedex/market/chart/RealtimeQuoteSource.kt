package com.evtedex.market.chart

internal enum class RealtimeQuoteSource {
    WS,
    FAST_API,
    SLOW_API,
    UNKNOWN
}
