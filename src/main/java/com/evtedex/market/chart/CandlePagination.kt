/*
 * Tracks the next year to load and a no-more-history flag.
 */
package com.evtedex.market.chart

data class CandlePagination(
    val nextLoadYear: Int,
    val noMoreHistory: Boolean
)
