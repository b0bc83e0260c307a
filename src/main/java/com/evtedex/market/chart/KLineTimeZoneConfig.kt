/*
 * Pairs the zone that trading hours follow with the zone that chart times are shown in.
 */
package com.evtedex.market.chart

import java.util.TimeZone

data class KLineTimeZoneConfig(
    val trading: TimeZone,
    val display: TimeZone
)
