/*
 * Draws one dashed line through the middle of the view, 10 px on and 10 px off, either across or
 * down. Its color, stroke width and direction come from layout attributes.
 */
package com.evtedex.uikit.view

import a.bbae.weight.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The initializer stores yellow straight into the field without running the setter. Init then
     * runs the setter with the layout color, or white if none is given, so that value also reaches
     * the paint.
     */
    var dash_color: Int = Color.YELLOW // 默认颜色
        set(value) {
            field = value
            paint.color = value
            invalidate() // 触发重绘
        }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.STROKE // 设置绘制样式为空心
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
    }
     var direction = HORIZONTAL // 默认是横向

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView)
        // 从布局文件读取颜色属性
        dash_color = typedArray.getColor(R.styleable.DashView_dash_color, Color.WHITE)
        paint.apply {
            color = dash_color // 设置画笔颜色
            // The width defaults to 2 px when the attribute is missing.
            strokeWidth = typedArray.getDimension(R.styleable.DashView_dash_width, 2f)
        }
        direction = typedArray.getInt(R.styleable.DashView_dash_direction, HORIZONTAL)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only HORIZONTAL (2) draws across; any other value, VERTICAL or not, draws the vertical
        // line.
        if (direction == HORIZONTAL) {//横向
            canvas.drawLine(
                0f,
                height / 2f,
                width.toFloat(),
                height / 2f,
                paint
            )
        } else {
            canvas.drawLine(
                width / 2f,
                0f,
                width / 2f,
                height.toFloat(),
                paint
            )
        }

    }

    companion object {
        const val VERTICAL = 1
        const val HORIZONTAL = 2
    }

}
