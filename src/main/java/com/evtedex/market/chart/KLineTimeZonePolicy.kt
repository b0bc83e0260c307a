/*
 * Builds a KLineTimeZoneConfig from a process-wide display mode, which starts as DEVICE and is
 * used by resolve unless a mode is passed in.
 */
package com.evtedex.market.chart

import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.utils.date.format.DataFormat
import java.util.TimeZone

/**
 * Resolves trading vs display time zones.
 */
object KLineTimeZonePolicy {
    const val SHOW_GMT_OFFSET_HINT = false

    /**
     * Volatile so a mode set on one thread is seen by resolve on another.
     */
    @Volatile
    private var displayMode: KLineDisplayTimeZoneMode = KLineDisplayTimeZoneMode.DEVICE

    fun updateDisplayMode(displayMode: KLineDisplayTimeZoneMode) {
        this.displayMode = displayMode
    }

    fun currentDisplayMode(): KLineDisplayTimeZoneMode = displayMode

    fun resolveTradingTimeZone(capitalSymbol: CapitalSymbol?): TimeZone {
        // Returns a clone for every symbol, including null, so callers can change the zone without
        // altering the shared one.
        return DataFormat.TIME_ZONE_AMERICA.clone() as TimeZone
    }

    fun resolve(
        capitalSymbol: CapitalSymbol?,
        displayMode: KLineDisplayTimeZoneMode = currentDisplayMode()
    ): KLineTimeZoneConfig {
        val trading = resolveTradingTimeZone(capitalSymbol)
        val display = when (displayMode) {
            KLineDisplayTimeZoneMode.EXCHANGE -> trading
            KLineDisplayTimeZoneMode.DEVICE -> TimeZone.getDefault()
        }
        return KLineTimeZoneConfig(trading = trading, display = display)
    }
}
