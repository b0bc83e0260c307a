/*
 * Draws a bubble-shaped popup holding a title and a detail line, made of a rounded body and a
 * triangular arrow that points up or down at an event. setArrowOnTop moves the arrow and adds its
 * height to the padding on that side so the children stay inside the body, while setArrowCenterX
 * only slides the arrow along the edge. onDraw lays a blurred copy of a host view behind the
 * bubble shape when one is present, then paints the fill and the arrow. The blur bitmap is
 * captured after applyBackgroundBlur, captured again on every size change, and freed on detach.
 */
package com.evtedex.market.view.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import com.evtedex.market.R
import com.evtedex.newstyle.weight.blur.ViewBackgroundBlur
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class KLineEventPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPath = Path()
    private val bubbleRect = RectF()
    private val blurDestRect = RectF()
    private val arrowWidth = resources.getDimension(R.dimen.kline_event_popup_arrow_width)
    private val arrowHeight = resources.getDimension(R.dimen.kline_event_popup_arrow_height)
    private val cornerRadius = resources.getDimension(R.dimen.kline_event_popup_corner_radius)
    private val paddingHorizontal =
        resources.getDimensionPixelSize(R.dimen.kline_event_popup_padding_horizontal)
    private val paddingVertical =
        resources.getDimensionPixelSize(R.dimen.kline_event_popup_padding_vertical)
    private val bubblePath = Path()

    private var titleView: TextView? = null
    private var dateView: TextView? = null
    private var blurBitmap: Bitmap? = null
    /**
     * View whose pixels are blurred behind the bubble; null means no blur, and it is cleared on
     * detach.
     */
    private var blurSource: View? = null
    /**
     * Offset of this popup within blurSource, handed to the capture together with the popup size.
     */
    private var blurOffsetX = 0f
    private var blurOffsetY = 0f

    private var arrowOnTop: Boolean = false

    /**
     * Arrow tip position in this view's own x coordinates; onDraw clamps it so the arrow stays
     * clear of the rounded corners.
     */
    private var arrowCenterX: Float = 0f

    init {
        val fillColor = ContextCompat.getColor(context, R.color.bbae_new_neutral_bg_alpha_1)
        fillPaint.color = fillColor
        strokePaint.color = fillColor
        // The arrow uses the same color as the body so the two read as one shape, and the corner
        // effect rounds the triangle's sharp points.
        strokePaint.pathEffect = CornerPathEffect(
            resources.getDimension(R.dimen.kline_event_popup_arrow_corner_radius)
        )
        // A LinearLayout skips its own onDraw unless this flag is cleared, and the bubble would
        // then never be painted.
        setWillNotDraw(false)
        orientation = VERTICAL
        updatePadding()
    }

    fun setArrowOnTop(arrowOnTop: Boolean) {
        // Returning early avoids a needless layout pass when the arrow side is unchanged.
        if (this.arrowOnTop == arrowOnTop) return
        this.arrowOnTop = arrowOnTop
        updatePadding()
        requestLayout()
        invalidate()
    }

    fun setArrowCenterX(arrowCenterX: Float) {
        this.arrowCenterX = arrowCenterX
        invalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.kline_event_popup_title)
        dateView = findViewById(R.id.kline_event_popup_date)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The capture is sized to the view, so a new size needs a new bitmap.
        if (blurSource != null) {
            captureBackgroundBlur()
        }
    }

    override fun onDetachedFromWindow() {
        blurBitmap?.recycle()
        blurBitmap = null
        blurSource = null
        super.onDetachedFromWindow()
    }

    fun applyBackgroundBlur(host: View, offsetX: Float, offsetY: Float) {
        blurSource = host
        blurOffsetX = offsetX
        blurOffsetY = offsetY
        // The capture is posted so it runs after layout; captureBackgroundBlur returns early while
        // the width or height is still zero.
        post { captureBackgroundBlur() }
    }

    fun bind(title: String?, detail: String?) {
        // The title row is hidden when the title is null or empty, while the detail text is always
        // set.
        titleView?.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        titleView?.text = title
        dateView?.text = detail
    }

    override fun onDraw(canvas: Canvas) {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // When the view is too small to hold a body beside the arrow, only the base drawing runs.
        if (viewWidth <= 0f || viewHeight <= arrowHeight) {
            super.onDraw(canvas)
            return
        }

        val bubbleTop = if (arrowOnTop) arrowHeight else 0f
        val bubbleBottom = if (arrowOnTop) viewHeight else viewHeight - arrowHeight
        bubbleRect.set(0f, bubbleTop, viewWidth, bubbleBottom)

        val halfArrowWidth = arrowWidth / 2f
        // For example, with cornerRadius 8 and arrowWidth 12 on a 200-wide view, the tip is held
        // within 14 to 186, so an arrowCenterX of 5 is drawn at 14.
        val minArrowCenterX = cornerRadius + halfArrowWidth
        val maxArrowCenterX = viewWidth - cornerRadius - halfArrowWidth
        val clampedArrowCenterX = max(
            minArrowCenterX,
            min(arrowCenterX, maxArrowCenterX)
        )

        arrowPath.reset()
        // The points are listed in a different order on each side, but in both cases the base lies
        // on the body edge and the tip on the outer edge of the view.
        if (arrowOnTop) {
            arrowPath.moveTo(clampedArrowCenterX, 0f)
            arrowPath.lineTo(clampedArrowCenterX + halfArrowWidth, arrowHeight)
            arrowPath.lineTo(clampedArrowCenterX - halfArrowWidth, arrowHeight)
        } else {
            arrowPath.moveTo(clampedArrowCenterX, viewHeight)
            arrowPath.lineTo(clampedArrowCenterX - halfArrowWidth, viewHeight - arrowHeight)
            arrowPath.lineTo(clampedArrowCenterX + halfArrowWidth, viewHeight - arrowHeight)
        }
        arrowPath.close()

        // The blur is clipped to the union of body and arrow so it does not show in the empty
        // corners beside the arrow, and the bitmap is scaled to the whole view.
        blurBitmap?.takeIf { !it.isRecycled }?.let { bitmap ->
            bubblePath.reset()
            bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CW)
            bubblePath.addPath(arrowPath)
            blurDestRect.set(0f, 0f, viewWidth, viewHeight)
            canvas.withSave {
                clipPath(bubblePath)
                drawBitmap(bitmap, null, blurDestRect, null)
            }
        }

        // The fill is painted over the blur, so its color lies on top of the blurred background.
        canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, fillPaint)
        canvas.drawPath(arrowPath, strokePaint)
        super.onDraw(canvas)
    }

    private fun captureBackgroundBlur() {
        val sourceView = blurSource ?: return
        if (width <= 0 || height <= 0) return

        // The old bitmap is recycled before it is replaced, and onDraw skips a recycled bitmap.
        blurBitmap?.recycle()
        blurBitmap = ViewBackgroundBlur.captureBitmap(
            sourceView,
            blurOffsetX,
            blurOffsetY,
            width,
            height,
            BLUR_RADIUS_DP
        )
        invalidate()
    }

    private fun updatePadding() {
        // The arrow's height is added to the padding on its side. For example, an arrow height of
        // 6.4px rounds to 6, so with the arrow at the bottom the bottom padding is paddingVertical
        // + 6.
        val extraTop = if (arrowOnTop) arrowHeight.roundToInt() else 0
        val extraBottom = if (arrowOnTop) 0 else arrowHeight.roundToInt()
        setPadding(
            paddingHorizontal,
            paddingVertical + extraTop,
            paddingHorizontal,
            paddingVertical + extraBottom
        )
    }

    private companion object {
        const val BLUR_RADIUS_DP = 4f
    }
}
