/*
 * Tells DiffUtil how regional rows map between list updates. Identity comes from the section key,
 * the commonly used flag and, for entries, the id, while content equality uses the data class
 * equals.
 */
package com.evtedex.login.present.ui.adapter

import androidx.recyclerview.widget.DiffUtil

internal object RegionalRowDiffCallback : DiffUtil.ItemCallback<RegionalRow>() {
    /**
     * A header never matches an item, so a change of row kind counts as a remove plus an insert.
     */
    override fun areItemsTheSame(oldItem: RegionalRow, newItem: RegionalRow): Boolean {
        return when {
            oldItem is RegionalRow.Header && newItem is RegionalRow.Header -> {
                oldItem.commonlyUsed == newItem.commonlyUsed && oldItem.sectionKey == newItem.sectionKey
            }

            oldItem is RegionalRow.Item && newItem is RegionalRow.Item -> {
                oldItem.commonlyUsed == newItem.commonlyUsed &&
                    oldItem.sectionKey == newItem.sectionKey &&
                    oldItem.value.id == newItem.value.id
            }

            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: RegionalRow, newItem: RegionalRow): Boolean {
        return oldItem == newItem
    }
}
