/*
 * Bundles chart entities with raw quotes, an optional loaded range and a next-year value.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.model.GlobalQuote
import com.github.jalvitra.klinechart.KLineEntity

data class CandleData(
    val entities: List<KLineEntity>,
    val rawQuotes: List<GlobalQuote>,
    val loadedRange: SelectionRange?,
    val nextYear: Int
)
