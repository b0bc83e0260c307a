package com.github.jalvitra.klinechart.entity

/**
 * K线标记实体类
 */
data class KLineMarkEntity(
    val markType: String,
    val timestamp: Long,
    val title: String,
    val description: String? = null,
    val color: Int = 0,
    val priority: Int = 0
)
