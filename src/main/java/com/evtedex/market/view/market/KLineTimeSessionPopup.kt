/*
 * Shows a popup list of trading-session choices anchored to a TextView and keeps that anchor's
 * trailing arrow icon in step with the popup. show closes any earlier popup and builds a new one
 * from integer session codes, labelled by getSessionTitle. It flips the arrow to its collapse icon
 * before showing, and the popup's dismiss callback flips it back to the expand icon. The static
 * updateAnchorArrow also handles a loading state by storing a PendingRunnableHolder as the
 * anchor's view tag. A delayed swap to a loading indicator can then be cancelled by a later
 * VISIBLE or HIDDEN call for the same anchor.
 */
package com.evtedex.market.view.market

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evtedex.commonlib.manager.TypeFaceManager
import com.evtedex.commonlib.view.IconFontDrawable
import com.evtedex.market.R
import com.evtedex.newstyle.widget.AnchoredListPopup
import com.evtedex.newstyle.widget.AnchoredPopup
import kotlin.math.roundToInt

class KLineTimeSessionPopup(private val context: Context) {
    private var listPopup: AnchoredListPopup<Int>? = null

    enum class Placement {
        ABOVE,
        BELOW;

        internal fun toAnchored(): AnchoredPopup.Placement {
            return if (this == ABOVE) AnchoredPopup.Placement.ABOVE else AnchoredPopup.Placement.BELOW
        }
    }

    enum class ArrowState {
        VISIBLE,
        HIDDEN,
        LOADING
    }

    fun interface OnSessionSelectedListener {
        fun onSessionSelected(session: Int)
    }

    fun show(
        anchor: TextView,
        sessions: List<Int>,
        selectedSession: Int,
        placement: Placement,
        listener: OnSessionSelectedListener
    ) {
        // Closes any earlier popup before the field is overwritten, so a popup still on screen is
        // not left without a reference that could dismiss it.
        dismiss()
        listPopup = AnchoredListPopup.Builder<Int>(context)
            .items(sessions)
            .titleOf { getSessionTitle(context, it) }
            .selected(selectedSession)
            .preferredPlacement(placement.toAnchored())
            .onItemClick(listener::onSessionSelected)
            .onDismiss {
                // When the popup closes, the arrow goes back to the expand icon; periodSelected
                // stays true, so it keeps the blue colour rather than the neutral one.
                updateAnchorArrow(
                    anchor = anchor,
                    loadingIndicator = null,
                    popupShowing = false,
                    periodSelected = true
                )
            }
            .build()
        // The collapse icon is applied before the popup is shown, so the arrow already points the
        // right way when the list appears.
        updateAnchorArrow(
            anchor = anchor,
            loadingIndicator = null,
            popupShowing = true,
            periodSelected = true
        )
        listPopup?.show(anchor)
    }

    fun dismiss() {
        listPopup?.dismiss()
    }

    /**
     * False when no popup has been built yet, because the null field makes the comparison with
     * true fail.
     */
    val isShowing: Boolean
        get() = listPopup?.isShowing() == true

    /**
     * Stored as the anchor's view tag, so each anchor carries its own pending loading swap across
     * static calls.
     */
    private class PendingRunnableHolder {
        var pendingRunnable: Runnable? = null
    }

    companion object {
        @JvmStatic
        fun getSessionTitle(context: Context, session: Int): String {
            // Codes 0 to 4 map to option labels; any other code yields an empty string, which
            // gives a blank row in the list.
            return when (session) {
                0 -> context.getString(R.string.k_line_option_regular_trading_hours)
                1 -> context.getString(R.string.k_line_option_pre_market)
                2 -> context.getString(R.string.k_line_option_post_market)
                3 -> context.getString(R.string.k_line_option_overnight)
                4 -> context.getString(R.string.k_line_option_full_hours)
                else -> ""
            }
        }

        @JvmStatic
        fun getSessionDisplayTitle(context: Context, session: Int): String {
            // Uses the same session codes as getSessionTitle, but maps them to the display strings
            // used outside the option list; unknown codes also give an empty string.
            return when (session) {
                0 -> context.getString(R.string.k_line_display_rth)
                1 -> context.getString(R.string.detail_plate_pq)
                2 -> context.getString(R.string.detail_plate_ph)
                3 -> context.getString(R.string.overnight_price_detail)
                4 -> context.getString(R.string.k_line_display_1D)
                else -> ""
            }
        }

        @JvmStatic
        fun updateAnchorArrow(
            anchor: TextView?,
            loadingIndicator: View?,
            popupShowing: Boolean,
            periodSelected: Boolean,
            sessionState: ArrowState = ArrowState.VISIBLE
        ) {
            // A null anchor makes the whole call a no-op, including cancelling any pending swap.
            if (anchor == null) return
            val state = getOrCreateArrowState(anchor)
            when (sessionState) {
                ArrowState.LOADING -> {
                    // A swap is already queued, so repeated LOADING calls do not restart the
                    // timer; the 200 ms is counted from the first call.
                    if (state.pendingRunnable != null) return
                    // The indicator is already visible, so nothing needs to be scheduled.
                    if (loadingIndicator != null && loadingIndicator.visibility == View.VISIBLE) return
                    // Swap the arrow for the loading indicator only if loading lasts longer than 200 ms
                    val runnable = Runnable { finishDelayedLoading(state, anchor, loadingIndicator) }
                    state.pendingRunnable = runnable
                    anchor.postDelayed(runnable, 200L)
                }
                ArrowState.HIDDEN -> {
                    // Cancels a queued loading swap so it cannot fire later and clear the arrow
                    // that this call sets.
                    cancelPendingArrow(state, anchor)
                    loadingIndicator?.visibility = View.GONE
                    clearArrowIcon(anchor)
                }
                ArrowState.VISIBLE -> {
                    cancelPendingArrow(state, anchor)
                    loadingIndicator?.visibility = View.GONE
                    applyArrowIcon(anchor, popupShowing, periodSelected)
                }
            }
        }

        private fun applyArrowIcon(anchor: TextView, popupShowing: Boolean, periodSelected: Boolean) {
            // The collapse icon shows while the popup is open and the expand icon while it is
            // closed; periodSelected only picks the colour.
            val iconRes = if (popupShowing) R.string.icon_nb_filter_collapse else R.string.icon_nb_filter_expand
            val colorRes = if (periodSelected) R.color.bbae_new_blue_9 else R.color.bbae_new_neutral_bg_10
            val drawable = IconFontDrawable(
                anchor.context,
                anchor.context.getString(iconRes),
                TypeFaceManager.getIns().typeFace,
                getArrowIconSize(anchor),
                ContextCompat.getColor(anchor.context, colorRes)
            )
            // The relative drawables are ordered start, top, end, bottom, so only the end slot is
            // replaced and the other three are kept.
            val drawables = anchor.compoundDrawablesRelative
            anchor.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawables[0],
                drawables[1],
                drawable,
                drawables[3]
            )
        }

        private fun getArrowIconSize(anchor: TextView): Int {
            // Converts 12 dp to pixels; for example, density 2.75 gives 33 px.
            return (12 * anchor.resources.displayMetrics.density).roundToInt()
        }

        private fun getOrCreateArrowState(anchor: TextView): PendingRunnableHolder {
            // Takes over the anchor's single view tag, so a tag of any other type is replaced by a
            // new holder.
            return anchor.getTag() as? PendingRunnableHolder ?: PendingRunnableHolder().also { anchor.setTag(it) }
        }

        private fun cancelPendingArrow(state: PendingRunnableHolder, anchor: View) {
            state.pendingRunnable?.let {
                anchor.removeCallbacks(it)
                state.pendingRunnable = null
            }
        }

        private fun clearArrowIcon(anchor: TextView) {
            val drawables = anchor.compoundDrawablesRelative
            anchor.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawables[0],
                drawables[1],
                null,
                drawables[3]
            )
        }

        private fun finishDelayedLoading(state: PendingRunnableHolder, anchor: TextView, loadingIndicator: View?) {
            // Clearing the reference first lets a later LOADING call schedule again, and it makes
            // cancelPendingArrow a no-op.
            state.pendingRunnable = null
            clearArrowIcon(anchor)
            loadingIndicator?.visibility = View.VISIBLE
        }
    }
}
