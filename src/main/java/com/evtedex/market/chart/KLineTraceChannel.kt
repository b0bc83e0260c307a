package com.evtedex.market.chart

/**
 * K-line trace channels and the file each one writes to.
 */
enum class KLineTraceChannel(val fileName: String) {
    /**
     * Records for this channel go to this JSON Lines file.
     */
    REFRESH("kline-refresh-timeline.jsonl")
}
