package com.evtedex.market.chart

/**
 * 지원되는 세션 목록과 기본 세션.
 */
data class SupportedTimeSessions(
    val sessions: List<Int>,
    val defaultSession: Int?
)
