/*
 * Holds one historical buy or sell mark and builds its display text from prefix, volume, price
 * and, when more than one order shares it, their count.
 */
package com.github.jalvitra.klinechart.entity

/**
 * 历史标记实体类
 */
data class HistorySignEntity(
    val label: String,
    val prefix: String,
    val vol: String,
    val price: String,
    var sellPrice: String?,
    var buyPrice: String?,
    var orderCount: Int,
    val isBuy: Boolean,
    val time: Long,
    val id: String?
) {
    /**
     * 获取显示的标记信息
     */
    fun getDisplayInfo(): String {
        // For example, orderCount 3 gives " 3+", while 1 or less adds nothing.
        val countStr = if (orderCount > 1) " ${orderCount}+" else ""
        return "$prefix $vol@ $price$countStr"
    }
}
