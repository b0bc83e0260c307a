/*
 * Shows a KLineEventPopupView in a focusable PopupWindow beside an event point, using coordinates
 * relative to anchorView. show binds the texts and measures the popup within the anchor's size. It
 * then places the popup above the point, or below it when above would cross the top margin, and
 * converts that anchor-relative position to screen coordinates. The same anchor-relative offset
 * goes to the popup's blur. A press on the popup, or detaching the anchor, dismisses it.
 */
package com.evtedex.market.view.chart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.evtedex.market.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class KLineEventPopupWindow(private val anchorView: View) {

    private data class PopupPlacement(
        val x: Float,
        val y: Float,
        val arrowCenterX: Float,
        val arrowOnTop: Boolean
    )

    private val popupView = LayoutInflater.from(anchorView.context).inflate(
        R.layout.view_kline_event_popup,
        null,
        false
    ) as KLineEventPopupView

    /**
     * The background is transparent and outside touches are accepted, while clipping keeps the
     * window within the screen.
     */
    private val popupWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        isClippingEnabled = true
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
    }

    private val edgeMargin: Float
    private val verticalOffset: Float
    private val markerGap: Float

    init {
        val density = anchorView.resources.displayMetrics.density
        edgeMargin = 4f * density
        verticalOffset = 8f * density
        markerGap = anchorView.resources.getDimension(R.dimen.kline_event_popup_marker_gap)

        // Every touch is consumed, and a press on the popup closes it.
        popupView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dismiss()
            }
            true
        }

        // Closes the popup when the anchor leaves the window, so it is not left showing for a
        // detached view.
        anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                dismiss()
            }
        })
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun show(
        title: String?,
        detail: String?,
        eventCenterX: Float,
        eventCenterY: Float
    ) {
        // There is nothing to place against while the anchor is detached or not yet sized.
        if (!anchorView.isAttachedToWindow || anchorView.width <= 0 || anchorView.height <= 0) {
            return
        }

        // Any open popup is closed first, so each call replaces it.
        dismiss()
        popupView.bind(title, detail)
        measurePopup()

        val placement = computePlacement(eventCenterX, eventCenterY)
        // Switching the arrow side only moves arrowHeight between the top and bottom padding, so
        // the sizes measured above still hold.
        popupView.setArrowOnTop(placement.arrowOnTop)
        popupView.setArrowCenterX(placement.arrowCenterX)
        popupWindow.width = popupView.measuredWidth
        popupWindow.height = popupView.measuredHeight

        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        popupWindow.showAtLocation(
            anchorView.rootView,
            Gravity.NO_GRAVITY,
            (anchorLocation[0] + placement.x).roundToInt(),
            (anchorLocation[1] + placement.y).roundToInt()
        )
        popupView.applyBackgroundBlur(anchorView, placement.x, placement.y)
    }

    private fun measurePopup() {
        // AT_MOST lets the popup wrap its content but never exceed the anchor's size.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(anchorView.width, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(anchorView.height, View.MeasureSpec.AT_MOST)
        popupView.measure(widthSpec, heightSpec)
    }

    private fun computePlacement(targetX: Float, targetY: Float): PopupPlacement {
        val width = popupView.measuredWidth
        val height = popupView.measuredHeight
        // Centers the popup on the point while keeping it at least edgeMargin from each side of
        // the anchor.
        val x = clampToRange(
            value = targetX - width / 2f,
            min = edgeMargin,
            max = anchorView.width - width - edgeMargin
        )

        // For example, with density 2 (verticalOffset 16, edgeMargin 8), markerGap 10 and a
        // 100-high popup, a point at y 150 gives topY 24, so the popup goes above. A point at y
        // 120 gives topY -6, so the popup goes below at 146 before clamping.
        val topY = targetY - verticalOffset - markerGap - height
        val bottomY = targetY + verticalOffset + markerGap
        val showTop = topY >= edgeMargin
        val y = if (showTop) {
            topY
        } else {
            bottomY
        }.let { candidateY ->
            clampToRange(
                value = candidateY,
                min = edgeMargin,
                max = anchorView.height - height - edgeMargin
            )
        }

        // arrowCenterX is the point's x in popup coordinates, which the view clamps if the popup
        // was pushed against an edge. The arrow sits on top when the popup is below the point.
        return PopupPlacement(
            x = x,
            y = y,
            arrowCenterX = targetX - x,
            arrowOnTop = !showTop
        )
    }

    private fun clampToRange(value: Float, min: Float, max: Float): Float {
        // When the anchor is smaller than the popup plus margins, the range is empty and the lower
        // bound wins.
        if (max < min) return min
        return max(min, min(value, max))
    }
}
