/*
 * Converts one Gson-parsed regional list entry into a domain RegionalSelectItem. The mode decides
 * which JSON fields supply the id and label, and entries that lack them are dropped.
 */
package com.evtedex.login.data.remote.model

import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.commonlib.model.RegionalSelectMode
import com.google.gson.annotations.SerializedName

data class RegionalSelectItemDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("area") val area: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("show") val show: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("defaultSelected") val defaultSelected: Boolean? = null,
    @SerializedName("showCase") val showCase: String? = null,
    @SerializedName("pattern") val pattern: String? = null,
    @SerializedName("exampleNumber") val exampleNumber: String? = null,
    @SerializedName("initial") val initial: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
) {
    /**
     * Returns null instead of throwing, so callers can filter out unusable entries with
     * mapNotNull.
     */
    internal fun toDomain(mode: RegionalSelectMode): RegionalSelectItem? {
        val isPhone = mode == RegionalSelectMode.PHONE_AREA_CODES
        // Phone area codes use id/area; country lists use code/name.
        val safeId = (if (isPhone) id else code)?.takeIf { it.isNotBlank() } ?: return null
        val safeArea = (if (isPhone) area else name)?.takeIf { it.isNotBlank() } ?: return null
        val safeShow = show.orEmpty()
        // Only phone entries need a non-blank show; country entries pass with an empty show.
        if (isPhone && safeShow.isBlank()) return null

        return RegionalSelectItem(
            id = safeId,
            area = safeArea,
            value = value.orEmpty(),
            show = safeShow,
            countryCode = if (isPhone) countryCode.orEmpty() else safeId,
            defaultSelected = defaultSelected == true,
            showCase = showCase.orEmpty(),
            pattern = pattern.orEmpty(),
            exampleNumber = exampleNumber.orEmpty(),
            initial = initial.orEmpty(),
        )
    }
}
