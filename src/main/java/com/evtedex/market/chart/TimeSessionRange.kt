package com.evtedex.market.chart

/** 세션 시간 범위 [startTime, endTimeExclusive). */
data class TimeSessionRange(val startTime: Long, val endTimeExclusive: Long)
