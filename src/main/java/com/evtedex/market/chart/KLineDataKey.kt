package com.evtedex.market.chart

/**
 * K线数据唯一标识
 */
data class KLineDataKey(
    val symbol: String,
    val period: Int,
    val timeSession: Int,
    val adjustment: Int
)
