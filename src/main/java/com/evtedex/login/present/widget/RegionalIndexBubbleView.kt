package com.evtedex.login.present.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.evtedex.commonlib.R

/**
 * Bubble shown beside the region index while a letter is touched: a circle with a point towards
 * the index on the right. The letter is a child text view.
 */
class RegionalIndexBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primaryColor)
        style = Paint.Style.FILL
    }
    private val path = Path()

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        val cx = radius
        val cy = height / 2f
        path.reset()
        path.addCircle(cx, cy, radius, Path.Direction.CW)
        // The point reaches the right edge, level with the centre.
        path.moveTo(cx + radius * 0.5f, cy - radius * 0.7f)
        path.lineTo(width.toFloat(), cy)
        path.lineTo(cx + radius * 0.5f, cy + radius * 0.7f)
        path.close()
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
