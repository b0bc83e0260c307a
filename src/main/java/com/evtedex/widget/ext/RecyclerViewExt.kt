/*
 * Places the item at position offset pixels from the list start; it does nothing without a
 * LinearLayoutManager.
 */
package com.evtedex.widget.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
        position, offset
    )
}
