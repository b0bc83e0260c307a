package com.evtedex.market.chart

/**
 * Signals that a KLine request was superseded before it completed.
 */
internal class KLineRefreshDiscarded : Exception("KLine request superseded")
