/*
 * Shows a given content view in a focusable PopupWindow beside an anchor view, choosing above or
 * below by the measured room on screen. The Builder collects sizes and options, reads defaults
 * from dimension resources, and requires content before build. Each show closes any earlier window
 * and wraps the content in a padded PopupRoot, inside a NestedScrollView when scrollable. It
 * measures twice: once freely to pick a side, then capped to that side's room. It then offsets the
 * window so the shadow padding does not shift the visible card. PopupRoot applies the width rules,
 * and dismissal clears the stored window and runs the onDismiss action.
 */
package com.evtedex.newstyle.widget

import a.bbae.weight.R

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

class AnchoredPopup private constructor(
    private val context: Context,
    private val contentView: View,
    private val preferredPlacement: Placement,
    @Px private val minWidthPx: Int,
    @Px private val maxWidthPx: Int,
    @Px private val exactWidthPx: Int,
    @Px private val anchorGapPx: Int,
    @Px private val minContentHeightPx: Int,
    private val scrollable: Boolean,
    private val onDismiss: (() -> Unit)?
) {

    enum class Placement {
        ABOVE,
        BELOW;

        fun opposite(): Placement = if (this == ABOVE) BELOW else ABOVE
    }

    class Builder(private val context: Context) {

        private var contentView: View? = null
        private var preferredPlacement: Placement = Placement.BELOW
        private var scrollable: Boolean = true
        /**
         * 0 means no fixed width; any positive value overrides the width range in PopupRoot.
         */
        private var exactWidthPx: Int = 0
        private var onDismiss: (() -> Unit)? = null

        @Px
        private var minWidthPx: Int = context.resources.getDimensionPixelSize(R.dimen.anchored_popup_default_min_width)
        
        @Px
        private var maxWidthPx: Int = context.resources.getDimensionPixelSize(R.dimen.anchored_popup_default_max_width)
        
        @Px
        private var anchorGapPx: Int = context.resources.getDimensionPixelSize(R.dimen.anchored_popup_default_anchor_gap)
        
        @Px
        private var minContentHeightPx: Int = context.resources.getDimensionPixelSize(R.dimen.anchored_popup_default_min_content_height)

        fun content(view: View): Builder {
            this.contentView = view
            return this
        }

        fun preferredPlacement(placement: Placement): Builder {
            this.preferredPlacement = placement
            return this
        }

        /**
         * Clears any earlier exactWidth. Calling exactWidth after this still wins, but calling
         * this after exactWidth cancels it.
         */
        fun widthRange(@Px minWidth: Int, @Px maxWidth: Int): Builder {
            this.minWidthPx = minWidth
            this.maxWidthPx = maxWidth
            this.exactWidthPx = 0
            return this
        }

        fun exactWidth(@Px width: Int): Builder {
            this.exactWidthPx = width
            return this
        }

        fun anchorGap(@Px gap: Int): Builder {
            this.anchorGapPx = gap
            return this
        }

        fun scrollable(enabled: Boolean): Builder {
            this.scrollable = enabled
            return this
        }

        fun onDismiss(action: () -> Unit): Builder {
            this.onDismiss = action
            return this
        }

        fun build(): AnchoredPopup {
            return AnchoredPopup(
                context = context,
                contentView = requireNotNull(contentView) { "AnchoredPopup 需要 content(view)" },
                preferredPlacement = preferredPlacement,
                minWidthPx = minWidthPx,
                maxWidthPx = maxWidthPx,
                exactWidthPx = exactWidthPx,
                anchorGapPx = anchorGapPx,
                minContentHeightPx = minContentHeightPx,
                scrollable = scrollable,
                onDismiss = onDismiss
            )
        }
    }

    private var window: PopupWindow? = null
    /**
     * Applied as padding on all four sides of the root; it is added to the minimum height and
     * offset back out in the window position.
     */
    private val shadowInsetPx = context.resources.getDimensionPixelSize(R.dimen.anchored_popup_shadow_inset)

    val isShowing: Boolean
        get() = window?.isShowing == true

    fun show(anchor: View): Placement {
        // Closing an earlier window runs onWindowDismissed, so the onDismiss action also fires
        // when show replaces a visible popup.
        dismiss()
        // The content still sits in the previous window's views after an earlier show.
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        val root = PopupRoot(context, minWidthPx, maxWidthPx, exactWidthPx).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_anchored_popup)
            setPadding(shadowInsetPx, shadowInsetPx, shadowInsetPx, shadowInsetPx)
            clipToPadding = true
            if (scrollable) {
                val scrollView = NestedScrollView(context).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    isVerticalScrollBarEnabled = false
                    addView(contentView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                }
                addView(scrollView, createContentLayoutParams())
            } else {
                addView(contentView, createContentLayoutParams())
            }
        }

        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)

        val visibleFrame = Rect()
        anchor.getWindowVisibleDisplayFrame(visibleFrame)

        val anchorTop = anchorLocation[1]
        val anchorBottom = anchorLocation[1] + anchor.height
        // Room between the visible frame and the anchor, less the gap; either value can be
        // negative when the anchor extends past the visible frame.
        val availableAbove = anchorTop - visibleFrame.top - anchorGapPx
        val availableBelow = visibleFrame.bottom - anchorBottom - anchorGapPx

        val minPopupHeightPx = minContentHeightPx + shadowInsetPx * 2

        // First pass with no limits gives the natural height, used only to pick a side.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = root.measuredHeight

        var finalPlacement = preferredPlacement
        val preferredAvailable = if (finalPlacement == Placement.ABOVE) availableAbove else availableBelow
        val oppositeAvailable = if (finalPlacement == Placement.ABOVE) availableBelow else availableAbove

        // Example with BELOW preferred, availableBelow 300 and availableAbove 600: a 400 px popup
        // fails below but fits above, so it flips. An 800 px popup fits neither, but above has
        // more room, so it flips too and is later capped to 600. If neither rule applies, the
        // preferred side stays even when the popup does not fit there.
        if (measuredHeight > preferredAvailable && measuredHeight <= oppositeAvailable) {
            finalPlacement = finalPlacement.opposite()
        } else if (measuredHeight > preferredAvailable && oppositeAvailable > preferredAvailable) {
            finalPlacement = finalPlacement.opposite()
        }

        val popupAvailableHeight = if (finalPlacement == Placement.ABOVE) availableAbove else availableBelow
        // Never below minPopupHeightPx, so a side with little or negative room still gets a usable
        // height that may run past the frame.
        val popupHeight = maxOf(minPopupHeightPx, popupAvailableHeight)

        // Second pass caps the height at that side's room; with scrollable content the
        // NestedScrollView can then scroll the rest.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(popupHeight, View.MeasureSpec.AT_MOST)
        )

        // The window size is fixed to the capped measurement, and the final true makes the window
        // focusable.
        val popupWindow = PopupWindow(
            root,
            root.measuredWidth,
            root.measuredHeight,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            // Lets the window extend past the screen edges, so the negative x offset for the
            // shadow is kept as given.
            isClippingEnabled = false
            setOnDismissListener { this@AnchoredPopup.onWindowDismissed() }
        }

        window = popupWindow
        // Shifts left by the inset so the card inside the padding lines up with the anchor's left
        // edge.
        val anchorXOffset = -shadowInsetPx
        // showAsDropDown puts the window's top at the anchor's bottom. For ABOVE, this moves it up
        // by the anchor height, popup height and gap, then down by the inset so the card sits the
        // gap above the anchor. Example: anchor 40, popup 300, gap 8 and inset 6 give -342. For
        // BELOW, gap 8 minus inset 6 gives 2, leaving the card 8 below the anchor.
        val anchorYOffset = if (finalPlacement == Placement.ABOVE) {
            -anchor.height - root.measuredHeight - anchorGapPx + shadowInsetPx
        } else {
            anchorGapPx - shadowInsetPx
        }

        window?.showAsDropDown(anchor, anchorXOffset, anchorYOffset)
        return finalPlacement
    }

    private fun createContentLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun dismiss() {
        window?.dismiss()
    }

    /**
     * Runs for every dismissal, whether from dismiss(), an outside touch or a new show; clearing
     * window makes isShowing false.
     */
    private fun onWindowDismissed() {
        window = null
        onDismiss?.invoke()
    }

    private class PopupRoot(
        context: Context,
        @Px private val minWidthPx: Int,
        @Px private val maxWidthPx: Int,
        @Px private val exactWidthPx: Int
    ) : FrameLayout(context) {

        /**
         * Example with min 120 and max 280: a natural width of 400 is clamped to an AT_MOST 280
         * pass. A natural width of 80 becomes AT_MOST 120, still measures 80, and is then forced
         * to exactly 120. These widths include the shadow padding, and coerceIn throws if min
         * exceeds max.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // A positive exact width skips the range entirely.
            if (exactWidthPx > 0) {
                val exactSpec = MeasureSpec.makeMeasureSpec(exactWidthPx, MeasureSpec.EXACTLY)
                super.onMeasure(exactSpec, heightMeasureSpec)
                return
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val contentWidth = measuredWidth.coerceIn(minWidthPx, maxWidthPx)
            val clampedSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST)
            super.onMeasure(clampedSpec, heightMeasureSpec)
            if (measuredWidth < minWidthPx) {
                val minSpec = MeasureSpec.makeMeasureSpec(minWidthPx, MeasureSpec.EXACTLY)
                super.onMeasure(minSpec, heightMeasureSpec)
            }
        }
    }
}
