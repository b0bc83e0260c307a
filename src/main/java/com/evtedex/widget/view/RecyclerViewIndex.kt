/*
 * Links a ListIndexView to a RecyclerView by grouping adapter items under the label handler
 * returns for them. calcIndexList fills headerPositions, mapping each label's index in the view to
 * the adapter position of its first item. After attach, tapping a label scrolls that item to the
 * top, and scrolling highlights the label of the group holding the first visible item.
 */
package com.evtedex.widget.view

import android.util.SparseIntArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewIndex<T>(
    val indexView: ListIndexView, val handler: (T) -> CharSequence
) {
    /**
     * Walks back to the nearest adapter position recorded as a header, or returns position
     * unchanged if none exists down to 0; with headers at 0 and 4, position 6 gives 4.
     */
    private fun findHeaderAtOrBefore(position: Int): Int {
        var i = position

        while (true) {
            val preferredPosition = headerPositions.indexOfValue(i)
            if (preferredPosition > -1) {
                return i
            }
            i--
            if (i < 0) {
                return position
            }
        }
    }

    private var recyclerView: RecyclerView? = null
    private val headerPositions by lazy { SparseIntArray() }
    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            return
        }

        // SparseIntArray.get yields 0 for an unknown index, so such a label scrolls to the top.
        this.indexView.onHitListener = { index, _ ->
            layoutManager.scrollToPositionWithOffset(headerPositions.get(index), 0)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val index = headerPositions.indexOfValue(
                    findHeaderAtOrBefore((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                )
                if (index < 0) {
                    return
                }
                this@RecyclerViewIndex.indexView.setSelectedIndex(headerPositions.keyAt(index))
            }
        })
    }

    fun calcIndexList(data: List<T>) {
        // PS. 必须是有序的，否则显示有问题。
        // calc index
        headerPositions.clear()
        var idx = 0
        val pairs: MutableList<CharSequence> = ArrayList()
        var lastText: CharSequence? = null
        for ((i, item) in data.withIndex()) {
            val separator = handler(item)
            // Only consecutive duplicates merge, so data must be grouped by label: labels A, A, B
            // store 0→0 and 1→2 and pass [A, B] to the view.
            if (separator != lastText) {
                headerPositions.put(idx++, i)
                pairs.add(separator)
                lastText = separator
            }
        }
        this.indexView.setData(pairs)
    }

    fun headerText(adapterPosition: Int): CharSequence? {
        val index = headerPositions.indexOfValue(adapterPosition)
        if (index < 0) {
            return null
        }
        val key = headerPositions.keyAt(index)
        if (key < 0) {
            return null
        }
        return this.indexView.getItem(key)
    }

    fun isHeader(adapterPosition: Int): Boolean {
        return headerPositions.indexOfValue(adapterPosition) > -1
    }

    fun scrollToHeaderNearly(position: Int) {
        // attach must have been called first, since recyclerView is read with !!.
        val layoutManager = recyclerView!!.layoutManager
        val headerPosition: Int = findHeaderAtOrBefore(position);

        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(headerPosition, 0)
        } else {
            recyclerView!!.scrollToPosition(headerPosition)
        }
    }
}
