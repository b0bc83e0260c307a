/*
 * Fixed pinyin for a few country codes, used by the search index instead of converting the area
 * name.
 */
package com.evtedex.login.present.model

import java.util.Locale

internal object RegionalPinyinOverrides {
    private val values = mapOf(
        "PRK" to RegionalPinyinResult(full = "chaoxian", initials = "cx"),
        "PER" to RegionalPinyinResult(full = "bilu", initials = "bl"),
        "SRB" to RegionalPinyinResult(full = "saierweiya", initials = "sewy")
    )

    /**
     * Case-insensitive lookup; null when the code has no override.
     */
    fun get(countryCode: String): RegionalPinyinResult? {
        return values[countryCode.uppercase(Locale.ROOT)]
    }
}
