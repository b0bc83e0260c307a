/*
 * Draws a rounded-rectangle border over its children, stroked with a sweep gradient that rotates
 * around the view center. The border is painted after the children in dispatchDraw, so it sits on
 * top of them. The attach, visibility, size and setter paths all lead to refreshAnimation, which
 * keeps a frameRunnable loop going only while every drawing condition holds. Each frame turns
 * elapsed time into progress, rotates the shader through updateMatrix and reposts itself, sharing
 * running, lastFrameTime and progress with the other methods.
 */
package com.evtedex.widget.group

import a.bbae.weight.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import kotlin.math.min

class GradientBorderMarqueeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val rect = RectF()
    private val matrix = Matrix()

    private var marqueeEnabled: Boolean = true
    private var running: Boolean = false
    /**
     * This is set at the end of init; until then, the two visibility callbacks skip
     * refreshAnimation.
     */
    private var initialized: Boolean = false

    private var animationDuration: Long =
        resources.getInteger(R.integer.gradient_border_default_duration).toLong()
    private var strokeWidth: Float =
        resources.getDimension(R.dimen.gradient_border_default_stroke_width)
    private var cornerRadius: Float =
        resources.getDimension(R.dimen.gradient_border_default_corner_radius)
    private var inset: Float = 0f
    private var gradientColors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.bbae_new_theme_text_primary),
        ContextCompat.getColor(context, R.color.bbae_new_theme_text_purple),
        ContextCompat.getColor(context, R.color.bbae_new_theme_text_orange),
        ContextCompat.getColor(context, R.color.bbae_new_theme_text_primary)
    )

    private var progress = 0f
    private var lastFrameTime = 0L
    private var shader: Shader? = null
    /**
     * This starts false, so nothing animates until onVisibilityAggregated reports the view
     * visible.
     */
    private var visible: Boolean = false

    private val frameRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            val now = System.nanoTime()
            // On the first frame after a start, lastFrameTime is 0, so that frame only records the
            // time. With a 3000 ms duration and 16 ms frames, progress grows by about 0.0053
            // (about 1.9 degrees) and wraps back below 1.
            if (lastFrameTime != 0L) {
                val deltaMs = (now - lastFrameTime) / 1_000_000.0
                progress = ((progress + deltaMs / animationDuration) % 1.0).toFloat()
            }
            lastFrameTime = now
            updateMatrix()
            invalidate()
            postOnAnimation(this)
        }
    }

    init {
        setWillNotDraw(false)
        context.obtainStyledAttributes(
            attrs,
            R.styleable.GradientBorderMarqueeLayout,
            defStyleAttr,
            0
        ).apply {
            strokeWidth = getDimension(
                R.styleable.GradientBorderMarqueeLayout_gb_strokeWidth,
                strokeWidth
            ).coerceAtLeast(0f)
            cornerRadius = getDimension(
                R.styleable.GradientBorderMarqueeLayout_gb_cornerRadius,
                cornerRadius
            ).coerceAtLeast(0f)
            inset = getDimension(
                R.styleable.GradientBorderMarqueeLayout_gb_inset,
                inset
            ).coerceAtLeast(0f)
            animationDuration = getInt(
                R.styleable.GradientBorderMarqueeLayout_gb_animationDuration,
                animationDuration.toInt()
            ).coerceAtLeast(300).toLong()
            marqueeEnabled = getBoolean(
                R.styleable.GradientBorderMarqueeLayout_gb_animationEnabled,
                true
            )

            val start = getColor(R.styleable.GradientBorderMarqueeLayout_gb_startColor, gradientColors[0])
            val highlight = getColor(R.styleable.GradientBorderMarqueeLayout_gb_highlightColor, gradientColors[1])
            val end = getColor(R.styleable.GradientBorderMarqueeLayout_gb_endColor, gradientColors[2])
            // The start color is repeated at the end so the sweep meets itself at 360 degrees
            // without a hard seam.
            gradientColors = intArrayOf(start, highlight, end, start)
            recycle()
        }

        strokePaint.strokeWidth = strokeWidth
        initialized = true
    }

    fun setGradientColors(@ColorInt vararg colors: Int) {
        require(colors.size >= 2) { "At least two gradient colors are required" }
        // A closing color is appended only when the first and last colors differ: (A, B) becomes
        // (A, B, A), while (A, B, A) is kept as it is.
        gradientColors = if (colors.first() == colors.last()) {
            colors.copyOf()
        } else {
            (colors.toList() + colors.first()).toIntArray()
        }
        updateShader()
        invalidate()
    }

    fun setStrokeWidth(widthPx: Float) {
        strokeWidth = widthPx.coerceAtLeast(0f)
        strokePaint.strokeWidth = strokeWidth
        updateRect()
        // A zero width makes refreshAnimation stop the loop, and a positive width may restart it.
        refreshAnimation()
    }

    fun setCornerRadius(radiusPx: Float) {
        cornerRadius = radiusPx.coerceAtLeast(0f)
        updateRect()
    }

    fun setInset(insetPx: Float) {
        inset = insetPx.coerceAtLeast(0f)
        updateRect()
        refreshAnimation()
    }

    fun setAnimationDuration(durationMillis: Long) {
        animationDuration = durationMillis.coerceAtLeast(300L)
        // Stopping first means the following refresh restarts the loop with lastFrameTime cleared;
        // progress keeps its value.
        stopAnimation()
        refreshAnimation()
    }

    fun setMarqueeEnabled(enabled: Boolean) {
        marqueeEnabled = enabled
        refreshAnimation()
    }

    fun startMarquee() = setMarqueeEnabled(true)

    fun stopMarquee() = setMarqueeEnabled(false)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (strokeWidth <= 0f || rect.isEmpty) return
        // The rect runs along the stroke's centerline, so half the stroke is taken off to keep the
        // outer edge at cornerRadius: radius 12 with stroke 4 gives 10. The result is then clamped
        // to half the shorter side.
        val radius = (cornerRadius - strokeWidth / 2f).coerceIn(
            0f,
            min(rect.width(), rect.height()) / 2f
        )
        canvas.drawRoundRect(rect, radius, radius, strokePaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        // This is cleared so refreshAnimation cannot run the loop again until
        // onVisibilityAggregated reports the view visible.
        visible = false
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader is rebuilt first because it is centered on the new size; updateRect then
        // refits the border.
        updateShader()
        updateRect()
        refreshAnimation()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        visible = isVisible
        if (initialized) refreshAnimation()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (initialized) refreshAnimation()
    }

    private fun refreshAnimation() {
        val shouldRun = marqueeEnabled &&
            !isInEditMode &&
            isAttachedToWindow &&
            visible &&
            isShown &&
            windowVisibility == VISIBLE &&
            !rect.isEmpty &&
            !(strokeWidth <= 0f)
        if (!shouldRun) {
            stopAnimation()
            return
        }
        // An already running loop is not posted again, so two runnables never advance progress
        // together.
        if (running) return
        running = true
        lastFrameTime = 0L
        postOnAnimation(frameRunnable)
    }

    private fun stopAnimation() {
        if (running) {
            removeCallbacks(frameRunnable)
        }
        running = false
        lastFrameTime = 0L
    }

    private fun updateRect() {
        val halfStroke = strokeWidth / 2f
        // The rect is inset by half the stroke plus inset so the whole stroke stays inside the
        // view: width 100, stroke 4 and inset 2 give left 4 and right 96.
        rect.set(
            halfStroke + inset,
            halfStroke + inset,
            width - halfStroke - inset,
            height - halfStroke - inset
        )
        invalidate()
    }

    private fun updateShader() {
        shader = if (width > 0 && height > 0) {
            SweepGradient(width / 2f, height / 2f, gradientColors, null)
        } else {
            null
        }
        strokePaint.shader = shader
        updateMatrix()
    }

    private fun updateMatrix() {
        // This rotates about the same center the gradient uses, so the colors travel around the
        // border. Reapplying it here keeps a rebuilt shader at the current angle.
        matrix.setRotate(progress * 360f, width / 2f, height / 2f)
        shader?.setLocalMatrix(matrix)
    }
}
