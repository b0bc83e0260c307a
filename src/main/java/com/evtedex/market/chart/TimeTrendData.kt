package com.evtedex.market.chart

import com.github.jalvitra.klinechart.KLineEntity

import java.math.BigDecimal

/**
 * 시간 추이 차트 데이터.
 */
data class TimeTrendData(
        val entities: List<KLineEntity>,
        val previousClose: BigDecimal,
        val totalCount: Int,
        val mode: TimeTrendMode,
        val allDayConfig: AllDayTimeConfig? = null,
        val summary: TimeTrendSummary? = null,
        val sessionRange: TimeSessionRange? = null
)
