package com.evtedex.market.chart

import java.math.BigDecimal

/**
 * 실시간 가격 업데이트 통합 데이터 클래스
 *
 * 정규장 가격([price]), 세션 가격([sessionPrice]), 오버나잇 가격([overnightPrice])과
 * 각 가격의 소스 시각 및 누적거래량을 담는다.
 */
data class RealtimeTick(
    val price: BigDecimal?,
    val tradingPeriod: Int,
    val sessionPrice: BigDecimal? = null,
    val overnightPrice: BigDecimal? = null,
    val priceTimeMillis: Long? = null,
    val sessionPriceTimeMillis: Long? = null,
    val overnightPriceTimeMillis: Long? = null,
    /** 정규장 누적거래량 */
    val regularCumulativeVolume: BigDecimal? = null,
    /** 세션 누적거래량 */
    val sessionCumulativeVolume: BigDecimal? = null,
    /** 오버나잇 누적거래량 */
    val overnightCumulativeVolume: BigDecimal? = null,
    /** 마지막 체결 1주문량. */
    val lastTradeVolume: BigDecimal? = null,
    val quoteSource: RealtimeQuoteSource = RealtimeQuoteSource.UNKNOWN
) {
    /**
     * [timeSession]에 해당하는 가격을 반환.
     * 0(정규장) → price, 1/2(프리/애프터) → sessionPrice, 3(오버나잇) → overnightPrice
     */
    fun priceOf(timeSession: Int): BigDecimal? = when (timeSession) {
        0 -> price
        // Pre-market (1) and after-hours (2) share one field, and tradingPeriod is not consulted,
        // so the two cannot be told apart here.
        1, 2 -> sessionPrice
        3 -> overnightPrice
        else -> null
    }

    /**
     * [timeSession]에 해당하는 가격 소스 시각을 반환한다.
     */
    fun timeOf(timeSession: Int): Long? = when (timeSession) {
        0 -> priceTimeMillis
        // Keep this mapping identical to priceOf so each price pairs with its own source time;
        // other sessions give null.
        1, 2 -> sessionPriceTimeMillis
        3 -> overnightPriceTimeMillis
        else -> null
    }
}
