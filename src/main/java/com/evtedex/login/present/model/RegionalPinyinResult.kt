/*
 * Full pinyin and initials produced for one region name.
 */
package com.evtedex.login.present.model

internal data class RegionalPinyinResult(
    val full: String,
    val initials: String
)
