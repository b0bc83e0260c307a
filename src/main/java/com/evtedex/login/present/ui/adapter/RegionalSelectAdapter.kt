/*
 * Shows regional rows in a RecyclerView, with DiffUtil computing changes through
 * RegionalRowDiffCallback. Each row kind gets its own view type and holder: headers show a title,
 * and entries show a name and code. The selected id and the selection callback are fixed at
 * construction and handed to every entry holder, which colours the selected entry and reports
 * clicks.
 */
package com.evtedex.login.present.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.login.R
import com.evtedex.login.databinding.ItemRegionalAreaCodeBinding
import com.evtedex.login.databinding.ItemRegionalSectionHeaderBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegionalSelectAdapter(
    private val selectedItemId: String?,
    private val onItemSelected: (RegionalSelectItem) -> Unit,
) : ListAdapter<RegionalRow, RecyclerView.ViewHolder>(RegionalRowDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RegionalRow.Header -> VIEW_TYPE_HEADER
            is RegionalRow.Item -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                ItemRegionalSectionHeaderBinding.inflate(inflater, parent, false)
            )

            else -> ItemViewHolder(
                ItemRegionalAreaCodeBinding.inflate(inflater, parent, false),
                selectedItemId,
                onItemSelected
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType and onCreateViewHolder giving each row kind its own
        // holder type; any view type other than the header type gets an entry holder.
        when (val row = getItem(position)) {
            is RegionalRow.Header -> (holder as HeaderViewHolder).bind(row)
            is RegionalRow.Item -> (holder as ItemViewHolder).bind(row.value)
        }
    }

    private class HeaderViewHolder(
        private val binding: ItemRegionalSectionHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: RegionalRow.Header) {
            binding.tvSectionTitle.text = header.title
        }
    }

    private class ItemViewHolder(
        private val binding: ItemRegionalAreaCodeBinding,
        private val selectedItemId: String?,
        private val onItemSelected: (RegionalSelectItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onItemClicked(item: RegionalSelectItem, view: View) {
            // The callback runs before the click is passed to the analytics tracker.
            onItemSelected(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        fun bind(item: RegionalSelectItem) {
            binding.tvAreaName.text = item.area
            binding.tvAreaCode.text = item.show
            // An entry whose show text is blank hides the code view, so only the name is shown.
            binding.tvAreaCode.visibility = if (item.show.isNotBlank()) View.VISIBLE else View.GONE

            val textColor = ContextCompat.getColor(
                binding.root.context,
                if (item.id == selectedItemId) R.color.SC10 else R.color.mainTextColor
            )
            binding.tvAreaName.setTextColor(textColor)
            binding.tvAreaCode.setTextColor(textColor)

            // The listener is set again on each bind so that a recycled holder reports the item it
            // now shows.
            binding.root.setOnClickListener {
                onItemClicked(item, it)
            }
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
