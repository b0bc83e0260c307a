package com.evtedex.market.chart

import kotlin.jvm.JvmField

/**
 * 선택 영역의 시간 범위 [startTime, endTimeExclusive).
 */
data class SelectionRange(
    @JvmField val startTime: Long,
    @JvmField val endTimeExclusive: Long
)
