/*
 * Holds the four optional lists that a regional endpoint may return and splits them, by mode, into
 * a commonly used list and a full list of domain items.
 */
package com.evtedex.login.data.remote.model

import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.commonlib.model.RegionalSelectMode
import com.google.gson.annotations.SerializedName

data class RegionalSelectResponse(
    @SerializedName("commonlyUsedCountries") val commonlyUsedCountries: List<RegionalSelectItemDTO>? = null,
    @SerializedName("allCountries") val allCountries: List<RegionalSelectItemDTO>? = null,
    @SerializedName("commonlyUsedAreaCodes") val commonlyUsedAreaCodes: List<RegionalSelectItemDTO>? = null,
    @SerializedName("allAreaCodes") val allAreaCodes: List<RegionalSelectItemDTO>? = null,
) {
    /**
     * Both country modes read the country lists, and only phone mode reads the area-code lists; a
     * missing list becomes empty, not null.
     */
    internal fun toItems(mode: RegionalSelectMode): Pair<List<RegionalSelectItem>, List<RegionalSelectItem>> {
        val commonly = when (mode) {
            RegionalSelectMode.ALL_COUNTRIES,
            RegionalSelectMode.BIRTH_COUNTRIES -> commonlyUsedCountries
            RegionalSelectMode.PHONE_AREA_CODES -> commonlyUsedAreaCodes
        }.orEmpty()
        val more = when (mode) {
            RegionalSelectMode.ALL_COUNTRIES,
            RegionalSelectMode.BIRTH_COUNTRIES -> allCountries
            RegionalSelectMode.PHONE_AREA_CODES -> allAreaCodes
        }.orEmpty()
        return commonly.mapNotNull { it.toDomain(mode) } to more.mapNotNull { it.toDomain(mode) }
    }
}
