/*
 * Shows a vertical column of index labels, one TextView child per entry of indexList, and lets a
 * finger slide over it to pick one. setData and setSelectedIndex both go through refreshItems,
 * which grows or shrinks the children to match the list and recolours them. onDraw paints an
 * optional filled circle behind the selected child. Touches change selectedIndex directly and
 * report through onTouchIndexChanged, onHitListener and onTouchFinished. While a finger is down,
 * userTouched makes setSelectedIndex ignore outside calls, so a scroll-driven update cannot pull
 * the selection away from the finger.
 */
package com.evtedex.widget.view

import a.bbae.weight.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class ListIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called only when a touch moves the selection to a different child, with the new index first
     * and the previous one second; setSelectedIndex never calls it.
     */
    var onHitListener: ((newIndex: Int, oldIndex: Int) -> Unit)? = null
    /**
     * Fires each time the child under the finger changes during one gesture, even when that child
     * is already selected.
     */
    var onTouchIndexChanged: ((position: Int) -> Unit)? = null
    var onTouchFinished: (() -> Unit)? = null
    var selectedColor = Color.BLACK
    var unselectedColor = Color.BLACK

    /**
     * Not bounded by the list size; a value outside the children only means no item gets
     * selectedColor and no circle is drawn.
     */
    private var selectedIndex = 0
    var indexList: List<CharSequence> = listOf()

    /**
     * 每个item之间的间距。
     */
    var itemSpacing = 0
        set(value) {
            // Negative spacing is clamped to 0, then the padding of every existing child is
            // redone.
            field = value.coerceAtLeast(0)
            applyItemSpacing()
        }
    var selectedBackgroundColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var selectedBackgroundSize: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
            invalidate()
        }

    fun getItem(position: Int) = indexList[position]

    fun setSelectedIndex(position: Int) {
        // While a gesture is in progress the finger owns the selection, so outside calls are
        // dropped, not queued; the value is not applied when the touch ends.
        if (userTouched) {
            Log.d("ListIndexView", "setSelectedIndex: isUserTouched")
            return
        }
        selectedIndex = position
        refreshItems()
    }

    fun setData(data: List<CharSequence>) {
        indexList = data
        refreshItems()
    }

    private fun applyItemSpacing() {
        for (i in 0 until childCount) {
            getChildAt(i).let { item ->
                if (item is TextView) {
                    applyItemPadding(item)
                }
            }
        }
        requestLayout()
    }

    private fun applyItemPadding(item: TextView) {
        item.run {
            // Splits the spacing between top and bottom and gives the odd pixel to the bottom:
            // spacing 5 gives 2 above and 3 below.
            val offset = itemSpacing / 2
            setPadding(paddingLeft, offset, paddingRight, itemSpacing - offset)
        }
    }

    private fun refreshItems() {
        // 删除多次
        while (childCount > indexList.size) {
            // Trims surplus children from the end so the child count never exceeds the list size;
            // earlier children are reused.
            removeViewAt(childCount - 1)
        }

        // 添加数据
        for (i in 0 until indexList.size - childCount) {
            TextView(context).apply {
                textSize = 14f
                gravity = Gravity.CENTER
                addView(this)
            }
        }

        // Rewrites text, colour and padding of every child, so the whole column matches the
        // current selectedIndex after each call.
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.also { item ->
                item.text = indexList[i]
                item.setTextColor(
                    if (i == selectedIndex) {
                        selectedColor
                    } else {
                        unselectedColor
                    }
                )
                applyItemPadding(item)
            }
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fills the column with sample letters only in the layout editor preview.
        if (isInEditMode) {
            setData(
                listOf(
                    "A",
                    "B",
                    "C",
                    "D",
                    "E",
                    "F",
                    "G",
                    "H",
                    "I",
                    "J",
                    "K",
                    "L",
                    "M",
                    "N",
                    "O",
                    "P",
                    "Q",
                    "R",
                    "S",
                    "T",
                    "U",
                    "V",
                    "W",
                    "X",
                    "Y",
                    "Z"
                )
            )
        }
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private fun createHitRect() = Rect()
    private val hitRect: Rect by lazy { createHitRect() }
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; read by setSelectedIndex.
     */
    private var userTouched: Boolean = false
    override fun onDraw(canvas: Canvas) {
        val count = childCount
        // The circle needs an index naming an existing child, a positive size and a colour that is
        // not fully transparent; size 40 gives radius 20 centred on the child.
        if (selectedIndex in 0 until count && selectedBackgroundSize > 0 && Color.alpha(
                selectedBackgroundColor
            ) > 0
        ) {
            val child = getChildAt(selectedIndex)
            paint.color = selectedBackgroundColor
            // 绘制圆
            canvas.drawCircle(
                (child.left + child.width / 2f),
                (child.top + child.height / 2f),
                selectedBackgroundSize / 2f,
                paint
            )
        }
        // Drawing the circle before the superclass keeps it under the children, which a ViewGroup
        // draws afterwards in dispatchDraw, so the letter stays on top.
        super.onDraw(canvas)
    }

    /**
     * Child under the finger in the current gesture, or -1 before the first hit; kept apart from
     * selectedIndex so onTouchIndexChanged fires per child crossed.
     */
    private var touchedIndex = -1

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // ACTION_DOWN does not return, so it falls through to the hit test and the first touch
            // already selects a child; moves are handled only by the hit test.
            MotionEvent.ACTION_DOWN -> {
                userTouched = true
                touchedIndex = -1;
            }

            // Up and cancel end the gesture without a hit test, so the finger's last position does
            // not change the selection.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                userTouched = false
                touchedIndex = -1;
                onTouchFinished?.invoke()
                return true
            }
        }
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.getHitRect(hitRect)
            // Only the vertical position is tested: x is the child's own centre, so a finger
            // anywhere across the width hits the child whose bounds hold event.y.
            if (hitRect.contains(hitRect.centerX(), event.y.toInt())) {
                if (touchedIndex != i) {
                    touchedIndex = i;
                    onTouchIndexChanged?.invoke(i);
                }
                if (selectedIndex != i) {
                    Log.d("ListIndexView", "onTouchEvent: i = $i, selectedIndex = $selectedIndex")
                    val old = selectedIndex
                    // refreshItems runs before the listener, so the new colours are already set
                    // when the callback reacts.
                    selectedIndex = i
                    refreshItems()
                    onHitListener?.invoke(selectedIndex, old)
                }
                break
            }
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        // A LinearLayout skips onDraw by default; without this the selection circle would never be
        // painted.
        setWillNotDraw(false)

        selectedColor = ContextCompat.getColor(context, R.color.SC10)
        // Both colours start as the same resource colour, so the selection shows no text colour
        // change until a caller sets one.
        unselectedColor = selectedColor

        // Each attribute falls back to the property's current value and is assigned through its
        // setter, which clamps and invalidates; no children exist yet, so applyItemSpacing only
        // requests a layout.
        context.obtainStyledAttributes(attrs, R.styleable.ListIndexView, defStyleAttr, 0).apply {
            itemSpacing = getDimensionPixelSize(
                R.styleable.ListIndexView_indexItemSpacing,
                itemSpacing
            )
            selectedBackgroundColor = getColor(
                R.styleable.ListIndexView_indexSelectedBackgroundColor,
                selectedBackgroundColor
            )
            selectedBackgroundSize = getDimensionPixelSize(
                R.styleable.ListIndexView_indexSelectedBackgroundSize,
                selectedBackgroundSize
            )
            recycle()
        }

    }
}
