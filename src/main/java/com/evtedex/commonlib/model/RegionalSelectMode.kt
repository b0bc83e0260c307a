/*
 * Selection modes, where fromValue matches exact names and falls back to PHONE_AREA_CODES for null
 * or unknown text.
 */
package com.evtedex.commonlib.model

import kotlin.jvm.JvmStatic

enum class RegionalSelectMode {
    ALL_COUNTRIES,
    BIRTH_COUNTRIES,
    PHONE_AREA_CODES;

    companion object {
        @JvmStatic
        fun fromValue(value: String?): RegionalSelectMode {
            return values().firstOrNull { it.name == value } ?: PHONE_AREA_CODES
        }
    }
}
