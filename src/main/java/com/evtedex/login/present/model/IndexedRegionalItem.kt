/*
 * Pairs a regional item with its normalized initials and the normalized strings it can be found
 * by.
 */
package com.evtedex.login.present.model

import com.evtedex.commonlib.model.RegionalSelectItem

internal data class IndexedRegionalItem(
    val item: RegionalSelectItem,
    val initials: String,
    val searchableFields: List<String>
) {
    /**
     * Plain substring check; the query is used as given, so it must already be normalized the same
     * way as the fields.
     */
    fun matches(query: String): Boolean {
        return searchableFields.any { field -> field.contains(query) }
    }
}
