package com.evtedex.market.chart

import kotlin.jvm.JvmStatic

/**
 * How the selector popup blurs the background behind it.
 */
enum class KLineSelectorBlurMode {
    /** Re-blurs the background only when the selected timestamp or the popup's position or size changes. */
    STANDARD,

    /** Reuses the cached blur capture on each tap. */
    LITE,

    /** Re-blurs the background on every selection. */
    REALTIME;

    companion object {
        /** Maps the current chart period to its blur strategy. */
        @JvmStatic
        fun forPeriod(period: Int): KLineSelectorBlurMode =
            when (period) {
                // Any other period, including negative ones, gets REALTIME.
                0 -> STANDARD
                1 -> LITE
                else -> REALTIME
            }
    }
}
