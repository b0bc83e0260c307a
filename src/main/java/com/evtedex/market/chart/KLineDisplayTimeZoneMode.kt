/*
 * Lists the two time-zone modes, DEVICE and EXCHANGE, for showing chart times.
 */
package com.evtedex.market.chart

enum class KLineDisplayTimeZoneMode {
    DEVICE,
    EXCHANGE
}
