package com.evtedex.market.chart

import com.evtedex.commonlib.model.account.EntrustModel
import com.github.jalvitra.klinechart.KLineEntity
import java.math.BigDecimal

/**
 * K 线数据源接口：
 * - K 线数据获取与实时行情合并。
 */
interface KLineDataSource {
    /**
     * 拉取支持的交易时段。
     */
    suspend fun fetchSupportedTimeSessions(): SupportedTimeSessions?

    /**
     * 拉取五日分时数据。
     */
    suspend fun fetchFiveDay(): TimeTrendData?

    /**
     * 拉取周期 K 线数据。
     */
    suspend fun fetchCandle(period: Int, tagIndex: Int, year: Int): CandleData?

    /**
     * 根据交易时段拉取分时数据。
     */
    suspend fun fetchTimeSession(timeSession: Int): TimeTrendData?

    /**
     * 拉取已完成成交订单。
     */
    suspend fun fetchCompletedOrders(
        period: Int,
        timeSession: Int,
        range: SelectionRange?,
        force: Boolean = false
    ): List<EntrustModel>

    /**
     * 拉取当前账户持仓成本。
     */
    suspend fun fetchPositionCost(): BigDecimal?

    /**
     * 将实时价格合并到 K 线图表数据。
     */
    suspend fun mergeRealtimeTick(
        chart: ChartData,
        period: Int,
        price: BigDecimal,
        tickTimeMillis: Long?
    ): TickMergeResult

    /**
     * 解析分时请求时间范围。
     */
    fun resolveTimeTrendRequestRange(entities: List<KLineEntity?>?): SelectionRange?
}
