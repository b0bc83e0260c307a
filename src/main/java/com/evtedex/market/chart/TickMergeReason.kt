package com.evtedex.market.chart

/** realtime tick을 chart에 합친 결과의 사유. */
enum class TickMergeReason {

    /** tick을 차트에 반영함. */
    APPLIED,

    /** 가격이 같아 반영하지 않음. */
    PRICE_UNCHANGED,

    /** 차트가 준비되지 않아 무시함. */
    CHART_NOT_READY,

    /** 가격 값이 없거나 잘못됨. */
    INVALID_PRICE,

    /** tick 시각이 없음. */
    MISSING_TICK_TIME,

    /** 미래 봉에 해당하는 tick. */
    FUTURE_CANDLE,

    /** 마지막 봉보다 이전에 해당하는 tick. */
    STALE_TICK,

    /** 전체 새로고침이 필요함. */
    FULL_REFRESH_REQUIRED,

    /** 기본 상태. */
    UNKNOWN
}
