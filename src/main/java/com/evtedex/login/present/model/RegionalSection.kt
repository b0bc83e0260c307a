/*
 * Group of items shown under one key, flagged when it is the commonly used group.
 */
package com.evtedex.login.present.model

import com.evtedex.commonlib.model.RegionalSelectItem

internal data class RegionalSection(
    val key: String,
    val commonlyUsed: Boolean,
    val items: List<RegionalSelectItem>
)
