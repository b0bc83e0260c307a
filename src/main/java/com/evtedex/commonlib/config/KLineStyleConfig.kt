/*
 * Decides whether the new K-line chart style is available and turned on. A Countly remote flag
 * "pro_kline_disabled" equal to 1 disables it; otherwise a local preference that defaults to true
 * decides.
 */
package com.evtedex.commonlib.config

import com.evtedex.commonlib.barrage.L
import com.evtedex.commonlib.utils.SPUtility
import kotlin.jvm.JvmStatic
import ly.count.android.sdk.Countly

object KLineStyleConfig {
    @JvmStatic
    fun isNewStyleSupported(): Boolean {
        return readRemoteDisabledFlag() != 1
    }

    private fun readRemoteDisabledFlag(): Int {
        val value = runCatching {
            Countly.sharedInstance().remoteConfigX().getValueForKey("pro_kline_disabled")
        }.onFailure {
            L.td("KLineStyleConfig", "read pro_kline_disabled failed", it)
        }.getOrNull()

        // Example: 1, 1.9, " 1 " and true all give 1, while unparsable text, null or a failed read
        // give 0.
        return when (value) {
            is Number -> value.toInt()
            is String -> value.trim().toIntOrNull() ?: 0
            is Boolean -> if (value) 1 else 0
            else -> 0
        }
    }

    @JvmStatic
    fun isNewStyleEnabled(): Boolean {
        return isNewStyleSupported() && SPUtility.getBooleanWithDefault("klineChartStyle", true)
    }
}
