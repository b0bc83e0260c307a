/*
 * Integer codes shared by the chart code for main indicators, price adjustment, time sessions and
 * chart periods. It also maps trading-period values to display sessions and periods to a day
 * count.
 */
package com.evtedex.market.chart

/**
 * K 线配置项常量
 */
object KLineConst {
    // 主图显示
    const val TYPE_MA = 0
    const val TYPE_EMA = 1
    const val TYPE_BOLL = 2

    // 包含正常隐藏
    const val TYPE_MAIN_NONE = -1

    // 除权
    const val TAG_FORWARD = 0
    const val TAG_NOT_ADJUSTED = 1
    const val TAG_BACKWARD = 2

    // 显示时间
    const val TIME_SESSION_REGULAR = 0
    const val TIME_SESSION_PRE = 1
    const val TIME_SESSION_AFTER = 2
    const val TIME_SESSION_OVERNIGHT = 3
    const val TIME_SESSION_ALL_DAY = 4
    /**
     * Both are shared read-only lists.
     */
    val DEFAULT_TIME_SESSIONS = listOf(TIME_SESSION_REGULAR)
    /**
     * Listed in the order pre, regular, after, overnight, all-day, which is not their numeric
     * order.
     */
    val ALL_TIME_SESSIONS = listOf(
        TIME_SESSION_PRE,
        TIME_SESSION_REGULAR,
        TIME_SESSION_AFTER,
        TIME_SESSION_OVERNIGHT,
        TIME_SESSION_ALL_DAY,
    )

    // 交易时段值 → 内部展示时段。
    // 映射规则：
    //   PRE  → PRE
    //   OPEN → REGULAR
    //   AFTER→ AFTER
    //   OVERNIGHT → OVERNIGHT
    //   其他/未知 → null
    fun timeSessionOf(tradingPeriodValue: Int): Int? = when (tradingPeriodValue) {
        // Values with no mapping, such as 4 or 0, return null, and TIME_SESSION_ALL_DAY is never
        // produced here.
        TRADING_PERIOD_PRE -> TIME_SESSION_PRE
        TRADING_PERIOD_OPEN -> TIME_SESSION_REGULAR
        TRADING_PERIOD_AFTER -> TIME_SESSION_AFTER
        TRADING_PERIOD_OVERNIGHT -> TIME_SESSION_OVERNIGHT
        else -> null
    }

    // 交易时段整数值：1 盘前 / 2 开盘 / 3 盘后 / 5 OVERNIGHT。
    const val TRADING_PERIOD_PRE = 1
    const val TRADING_PERIOD_OPEN = 2
    const val TRADING_PERIOD_AFTER = 3
    const val TRADING_PERIOD_OVERNIGHT = 5

    /**
     * Only time (0) and five-day (1) are drawn as time-series; daily, weekly and monthly are
     * candle periods.
     */
    fun isTimeSeries(period: Int) = period == PERIOD_TIME || period == PERIOD_FIVE_DAY

    // 走势
    const val PERIOD_TIME = 0

    // 五日
    const val PERIOD_FIVE_DAY = 1

    // 日线
    const val PERIOD_DAY = 2

    // 周线
    const val PERIOD_WEEK = 3

    // 月线
    const val PERIOD_MONTH = 4

    /**
     * Week gives 7 and month gives 30. Day, time, five-day and any unknown value give 1.
     */
    fun periodToDay(period: Int): Int {
        return when (period) {
            PERIOD_WEEK -> 7
            PERIOD_MONTH -> 30
            else -> 1
        }
    }
}
