/*
 * Immutable snapshot of a regional selection view, starting as loading with an empty query and no
 * items, and holding its mode, failure flag, commonly used and full item lists, and grouped
 * sections.
 */
package com.evtedex.login.present.contract

import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.commonlib.model.RegionalSelectMode
import com.evtedex.login.present.model.RegionalSection

internal data class RegionalSelectState(
    val mode: RegionalSelectMode? = null,
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val query: String = "",
    val commonlyUsedItems: List<RegionalSelectItem> = emptyList(),
    val allItems: List<RegionalSelectItem> = emptyList(),
    val sections: List<RegionalSection> = emptyList(),
)
