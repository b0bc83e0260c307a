/*
 * Rows of the regional picker list: a section title or one selectable entry, each tagged with its
 * section key and commonly used flag.
 */
package com.evtedex.login.present.ui.adapter

import com.evtedex.commonlib.model.RegionalSelectItem

sealed class RegionalRow {
    data class Header(
        val sectionKey: String,
        val commonlyUsed: Boolean,
        val title: String,
    ) : RegionalRow()

    data class Item(
        val sectionKey: String,
        val commonlyUsed: Boolean,
        val value: RegionalSelectItem,
    ) : RegionalRow()
}
