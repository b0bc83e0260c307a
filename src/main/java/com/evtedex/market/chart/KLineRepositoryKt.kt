/*
 * Builds chart configuration from fetched data: an all-day session table from separate segments,
 * and a summary from a response's high, low and total volume.
 */
@file:JvmName("KLineRepositoryKt")

package com.evtedex.market.chart

import com.evtedex.commonlib.model.ResponseInfo

/**
 * Sorts the non-null segments by start time; returns null when none remain or when
 * two segments overlap.
 */
internal fun buildAllDayTimeConfig(segments: List<AllDaySegment?>): AllDayTimeConfig? {
    val ordered = segments.filterNotNull().sortedBy { it.range.startTime }
    if (ordered.isEmpty()) return null
    for (index in 1 until ordered.size) {
        // Touching segments pass, but overlapping ones reject the whole config. Example: 0–100
        // followed by 100–200 is kept, while 0–100 followed by 99–200 returns null.
        if (ordered[index].range.startTime < ordered[index - 1].range.endTimeExclusive) return null
    }

    return AllDayTimeConfig(ordered)
}
internal fun timeTrendSummaryOf(response: ResponseInfo): TimeTrendSummary? {
    val high = response.Max
    val low = response.Min
    val volume = response.TotalVolume
    // Any single non-null field is enough to produce a summary. The missing fields stay null in
    // it.
    return if (high == null && low == null && volume == null) {
        null
    } else {
        TimeTrendSummary(high = high, low = low, volume = volume)
    }
}
