/*
 * Draws a measuring ruler along the view's width or height: every gapSize pixels it places a label
 * such as "100px" on a filled grey box plus a thin line across the view. gapSize is dp times
 * labelStep, so with dp at 1 the marks fall every 100 pixels. The paints and gap are built lazily
 * by companion helpers that read the view's own fields. Setting orientation redraws only when
 * attached, and any value other than VERTICAL or HORIZONTAL makes onDraw throw.
 */
package com.evtedex.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class RulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var orientation: Int = VERTICAL
        set(value) {
            field = value
            if (isAttachedToWindow) {
                invalidate()
            }
        }

    companion object {
        const val VERTICAL: Int = 0
        const val HORIZONTAL: Int = 1

        private fun createDefaultDp(): Float = 1.0f
        private fun createPaint(sv: RulerView): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                color = Color.GRAY
                strokeWidth = sv.dp * 2
            }
        }

        private fun createTextPaint(sv: RulerView): TextPaint {
            return TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                color = Color.LTGRAY
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 9f, sv.resources.displayMetrics
                )
            }
        }

        private fun computeGapSize(sv: RulerView): Float {
            return sv.dp * sv.labelStep
        }

    }

    private val labelStep = 100
    private val dp: Float by lazy { createDefaultDp() }
    private val paint: Paint by lazy { createPaint(this) }
    private val textPaint: TextPaint by lazy { createTextPaint(this) }
    private val gapSize: Float by lazy { computeGapSize(this) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (orientation) {
            VERTICAL -> drawVerticalRuler(canvas)
            HORIZONTAL -> drawHorizontalRuler(canvas)
            else -> throw IllegalArgumentException("unsupported orientation: $orientation")
        }
    }

    private fun drawHorizontalRuler(canvas: Canvas) {
        // Marks start at 0 and the range is inclusive, so a 350-pixel-wide view gets i = 0..3 at x
        // 0, 100, 200 and 300.
        val maxLabelCount: Int = (width / gapSize).toInt()
        for (i in 0..maxLabelCount) {
            val labelText = "${i * labelStep}px"
            val labelWidth = textPaint.measureText(labelText)
            val fontMetrics = textPaint.fontMetrics
            // Spans the font's top to bottom, so the box covers both ascenders and descenders.
            val labelHeight = fontMetrics.bottom - fontMetrics.top
            val x = i * gapSize
            // One paint draws both shapes, so its width is set for the box and then dropped to 1
            // dp before the line on every pass.
            paint.strokeWidth = dp * 10f
            canvas.drawRect(x, 0f, x + labelWidth, labelHeight, paint)
            paint.strokeWidth = dp * 1f
            // Offset by half the stroke so the line at x = 0 is not half clipped by the left edge.
            canvas.drawLine(
                x + paint.strokeWidth / 2, 0f, x + paint.strokeWidth / 2, height.toFloat(), paint
            )
            // The baseline equals −top, so the glyph top sits at 0; with top −10 and bottom 3
            // the baseline is 10.
            canvas.drawText(labelText, x, labelHeight - textPaint.fontMetrics.bottom, textPaint)
        }
    }

    private fun drawVerticalRuler(canvas: Canvas) {
        // The local copy shadows the property only here; width is still read from the view for the
        // line length.
        val height = height
        val maxLabelCount: Int = (height / gapSize).toInt()
        for (i in 0..maxLabelCount) {
            val labelText = "${i * labelStep}px"
            val labelWidth = textPaint.measureText(labelText)
            val fontMetrics = textPaint.fontMetrics
            val labelHeight = fontMetrics.bottom - fontMetrics.top
            val y = i * gapSize
            paint.strokeWidth = dp * 10f
            canvas.drawRect(0f, y, labelWidth, y + labelHeight, paint)
            paint.strokeWidth = dp * 1f
            // The same half-stroke offset as the horizontal ruler keeps the line at y = 0 fully
            // inside the top edge.
            canvas.drawLine(
                0f, y + paint.strokeWidth / 2, width.toFloat(), y + paint.strokeWidth / 2, paint
            )
            /** 在 y (高度位置)上绘制文本，基线减去 fontMetrics.bottom，使文字底部落在标签区域内。 */
            canvas.drawText(labelText, 0f, y + labelHeight - textPaint.fontMetrics.bottom, textPaint)
        }
    }
}
