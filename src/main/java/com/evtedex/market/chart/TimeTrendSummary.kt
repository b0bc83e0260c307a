/*
 * Holds a time-trend chart's high, low and volume, and any of them may be null.
 */
package com.evtedex.market.chart

import java.math.BigDecimal

data class TimeTrendSummary(
    val high: BigDecimal?,
    val low: BigDecimal?,
    val volume: BigDecimal?
)
