/*
 * Builds a vertical list of tappable text rows and passes it as content to an AnchoredPopup, which
 * handles placement and showing. The Builder gathers the items, a title mapper, the selected item,
 * and the row style and colors. It forwards sizing, placement and dismiss options straight to its
 * inner AnchoredPopup.Builder. build() creates one TextView per item, and the returned wrapper
 * only relays show, dismiss and isShowing to that popup.
 */
package com.evtedex.newstyle.widget

import a.bbae.weight.R

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Private, so instances come only from Builder.build().
 */
class AnchoredListPopup<T> private constructor(
    private val popup: AnchoredPopup
) {

    fun dismiss() {
        popup.dismiss()
    }

    fun isShowing(): Boolean = popup.isShowing

    fun show(anchor: View): AnchoredPopup.Placement = popup.show(anchor)

    class Builder<T>(
        private val context: Context
    ) {
        private var items: List<T> = emptyList()
        private var titleMapper: (T) -> CharSequence = { item -> item.toString() }
        // Each item is compared with this by ==, so every equal item is styled as selected; null
        // selects only null items.
        private var selectedItem: T? = null
        private var itemClickListener: (T) -> Unit = {}

        @StyleRes
        private var itemStyleRes = R.style.AnchoredPopupListItem

        @ColorRes
        private var selectedColorRes: Int = R.color.bbae_new_blue_9

        @ColorRes
        private var normalColorRes: Int = R.color.bbae_new_theme_text_1

        private val popupBuilder = AnchoredPopup.Builder(context)

        fun items(items: List<T>): Builder<T> {
            this.items = items
            return this
        }

        fun titleOf(mapper: (T) -> CharSequence): Builder<T> {
            this.titleMapper = mapper
            return this
        }

        fun selected(item: T?): Builder<T> {
            this.selectedItem = item
            return this
        }

        fun onItemClick(listener: (T) -> Unit): Builder<T> {
            this.itemClickListener = listener
            return this
        }

        fun preferredPlacement(placement: AnchoredPopup.Placement): Builder<T> = apply { popupBuilder.preferredPlacement(placement) }

        fun widthRange(@Px minWidth: Int, @Px maxWidth: Int): Builder<T> = apply { popupBuilder.widthRange(minWidth, maxWidth) }

        fun exactWidth(@Px width: Int): Builder<T> = apply { popupBuilder.exactWidth(width) }

        fun anchorGap(@Px gap: Int): Builder<T> = apply { popupBuilder.anchorGap(gap) }

        fun itemStyle(@StyleRes styleRes: Int): Builder<T> {
            this.itemStyleRes = styleRes
            return this
        }

        fun itemTextColors(@ColorRes selectedColor: Int, @ColorRes normalColor: Int): Builder<T> {
            this.selectedColorRes = selectedColor
            this.normalColorRes = normalColor
            return this
        }

        fun onDismiss(action: () -> Unit): Builder<T> = apply { popupBuilder.onDismiss(action) }

        fun build(): AnchoredListPopup<T> {
            val contentView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }
            // Declared before the rows so their click lambdas can capture it; it is assigned below
            // before build returns, so any click finds it set.
            lateinit var popup: AnchoredListPopup<T>
            // An empty list yields an empty LinearLayout, and build still succeeds.
            items.forEach { item ->
                val itemView = TextView(context, null, 0, itemStyleRes).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text = titleMapper(item)
                    applyItemTextStyle(this, item == selectedItem)
                    // The caller's listener runs first. The popup then closes, which also runs any
                    // onDismiss action, and the click is reported for tracking last.
                    setOnClickListener {
                        itemClickListener(item)
                        popup.dismiss()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                contentView.addView(itemView)
            }
            // popupBuilder applies exactWidth and widthRange in call order, so whichever of the
            // two was called later wins.
            popup = AnchoredListPopup(popupBuilder.content(contentView).build())
            return popup
        }

        private fun applyItemTextStyle(itemView: TextView, selected: Boolean) {
            itemView.setTextColor(ContextCompat.getColor(context, if (selected) selectedColorRes else normalColorRes))
            // Keeps the style's typeface family and only switches the weight.
            itemView.setTypeface(itemView.typeface, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
