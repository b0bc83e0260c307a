/*
 * Puts subclass content inside a fixed shell and turns ceiling and snapLevels into translationY
 * limits and snap points on nestedDragLayout. getContentView inflates the shell and the subclass
 * binding, and both are kept until onDestroyView. Setting either property before the view exists
 * only stores it; onViewCreated applies it. A layout listener on the shell root recomputes the
 * minimum and the snap points after every layout, because heights and screen positions are real
 * only then.
 */
package com.evtedex.commonlib.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.evtedex.commonlib.R
import com.evtedex.commonlib.databinding.ViewSnapBottomSheetBinding

/**
 * 带多个吸附档的底部拖拽弹窗。
 *
 * - 最小档（[ceiling]）：默认 null = 不限制（translationY 为 0）。
 * - 吸附档（[snapLevels]）：为空时不设置吸附点；最低吸附点为 peek 窄条（80dp）。
 *
 * 子类实现 [inflateBinding]（中间内容）并通过 [snapLevels] 设定吸附档。
 */
abstract class SnapBottomSheetFragment<VB : ViewBinding> : BottomDragDialogFragment() {

    /**
     * Non-null only between getContentView and onDestroyView; the setters and applySnapLevels
     * treat null as "no view yet" and skip layout work.
     */
    private var binding: ViewSnapBottomSheetBinding? = null
    private var inflatedBinding: ViewBinding? = null

    /** 最小吸附；变更时刷新 ceiling */
    private var ceilingAnchor: SheetAnchor? = null
    private var outTouchDismissEnabled: Boolean = true
    /** 是否允许直接拖拽关闭弹窗，默认开启 */
    open var dragToDismiss: Boolean = true

    /** 吸附档；默认空 */
    var snapLevels: List<SheetAnchor> = emptyList()
        set(value) {
            field = value
            applySnapLevels()
        }

    var ceiling: SheetAnchor?
        get() = ceilingAnchor
        set(value) {
            ceilingAnchor = value
            if (binding != null) refreshLayout()
        }

    /**
     * Scratch array reused by every screen-position lookup; each call overwrites it.
     */
    private val locationBuffer = IntArray(2)

    override fun topOffset(): Int = 0

    override fun topOffsetPercent(): Float = 0f

    override fun onSafeAreaInsetsChanged(windowInsets: WindowInsetsCompat, top: Int, bottom: Int) {
        // Only the bottom inset is applied, and the root keeps its existing top and side padding.
        val rootView = binding?.root ?: return
        rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, bottom)
    }

    /** 点击弹窗外部是否关闭 */
    override var outTouchToDismiss: Boolean
        get() = outTouchDismissEnabled
        set(value) {
            outTouchDismissEnabled = value
        }

    /** 刷新最小档与吸附点 */
    private fun refreshLayout() {
        nestedDragLayout.setMinTranslationY(computeMinTranslationY())
        applySnapLevels()
    }

    /** 弹窗背景资源，默认 [R.drawable.bg_snap_sheet]；子类可 override 切换样式 */
    @DrawableRes
    protected open fun sheetBackgroundRes(): Int = R.drawable.bg_snap_sheet

    /**
     * Declared final so the shell is always used; subclass content is added to layoutSheetContent
     * so it fills that frame.
     */
    final override fun getContentView(): View {
        val callbackBinding = ViewSnapBottomSheetBinding.inflate(layoutInflater)
        binding = callbackBinding
        val innerBinding = inflateBinding(layoutInflater)
        inflatedBinding = innerBinding
        callbackBinding.layoutSheetContent.addView(
            innerBinding.root,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return callbackBinding.root
    }

    /** 子类实现：inflate 中间内容 [VB] */
    protected abstract fun inflateBinding(inflater: LayoutInflater): VB

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nestedDragLayout.setBackgroundResource(sheetBackgroundRes())
        // dragToDismiss is read here only once; later changes reach only setDismissOnBottomSnap,
        // and only the next time applySnapLevels runs.
        nestedDragLayout.setDirectDragEnabled(dragToDismiss)
        // 布局变化后重算 ceiling 与吸附点
        binding?.root?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            nestedDragLayout.setMinTranslationY(computeMinTranslationY())
            // The listener recomputes the minimum and the snap points but does not touch
            // setDismissOnBottomSnap.
            updateSnapTranslations()
        }
        // This first pass can run before layout, so the minimum is computed from the display
        // height and updateSnapTranslations returns while the height is 0; the layout listener
        // corrects both.
        refreshLayout()
        onSheetCreated()
    }

    override fun onDestroyView() {
        binding = null
        inflatedBinding = null
        super.onDestroyView()
    }

    /** 子类可 override 的生命周期钩子（binding 已就绪，吸附点已设置） */
    protected open fun onSheetCreated() {}

    protected fun getBinding(): VB {
        val callbackBinding = inflatedBinding
        checkNotNull(callbackBinding) {
            "${javaClass.simpleName} 的 binding 只能在视图存活期间访问"
        }
        // The cast is unchecked because the field is typed ViewBinding, but it only ever holds
        // what inflateBinding returned.
        @Suppress("UNCHECKED_CAST")
        return callbackBinding as VB
    }

    protected fun getBindingOrNull(): VB? {
        @Suppress("UNCHECKED_CAST")
        return inflatedBinding as VB?
    }

    /** 按 [snapLevels] 设定吸附 translationY */
    private fun applySnapLevels() {
        if (binding == null) return
        if (snapLevels.isEmpty()) {
            nestedDragLayout.setSnapTranslationYs(null)
            // With no levels there are no snap points, and bottom-snap dismissal is switched off
            // too.
            nestedDragLayout.setDismissOnBottomSnap(false)
            return
        }

        nestedDragLayout.setDismissOnBottomSnap(dragToDismiss)
        updateSnapTranslations()
    }

    /** 根据 [ceiling] 计算最小 translationY，限制在 0 到弹窗高度之间 */
    private fun computeMinTranslationY(): Float {
        val anchor = ceilingAnchor ?: return 0f
        // Before the first layout the height is 0, so the display height is used instead.
        val layoutHeight = nestedDragLayout.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        val sheetTop = getViewTopOnScreen(nestedDragLayout)
        val minTranslation: Float = when (anchor) {
            is SheetAnchor.Below -> {
                // A hidden anchor removes the limit. Example for Below: sheet top 200, anchor
                // bottom 500, gap 16 gives 316, which is then clamped to between 0 and
                // layoutHeight.
                if (!anchor.view.isShown) return 0f
                (getViewBottomOnScreen(anchor.view) + anchor.gapPx - sheetTop).toFloat()
            }
            is SheetAnchor.Above -> {
                if (!anchor.view.isShown) return 0f
                (getViewTopOnScreen(anchor.view) - anchor.gapPx - sheetTop).toFloat()
            }
            is SheetAnchor.HeightPx -> (layoutHeight - anchor.px).toFloat()
            is SheetAnchor.HeightFraction -> layoutHeight * (1f - anchor.fraction)
            is SheetAnchor.ViewTop, is SheetAnchor.ViewBottom -> 0f
        }
        return minTranslation.coerceIn(0f, layoutHeight.toFloat())
    }

    private fun dedupeSnapValues(sorted: List<Float>): List<Float> {
        val result = mutableListOf<Float>()
        sorted.forEach { value ->
            if (result.isEmpty() || value - result.last() >= 1f) {
                result.add(value)
            }
        }
        return result
    }

    /**
     * At density 3 the peek strip is 240px.
     */
    private fun getPeekHeightPx(): Int =
        (80 * resources.displayMetrics.density).toInt()

    private fun updateSnapTranslations() {
        if (snapLevels.isEmpty()) return
        val layoutHeight = nestedDragLayout.height
        if (layoutHeight <= 0) return

        // This is the part of the drag layout not covered by layoutContent. It is added to
        // content-relative offsets so that ViewTop and ViewBottom become heights measured within
        // the layout.
        val maxEndOffset = (layoutHeight - layoutContent.height).coerceAtLeast(0)
        val minTranslation = computeMinTranslationY()
        val peekTranslation = (layoutHeight - getPeekHeightPx()).coerceAtLeast(0).toFloat()

        // 边界吸附：顶 = minTranslation，底 = peekTranslation
        val snaps = mutableListOf(minTranslation)
        // Each level becomes a visible height, and its translation is layoutHeight minus that
        // height, kept between the minimum and the peek. Example: height 2000, HeightPx 600,
        // minimum 0, peek 1760 gives 1400.
        snapLevels.forEach { level ->
            val visibleHeight: Float = when (level) {
                is SheetAnchor.HeightPx -> level.px.toFloat()
                is SheetAnchor.HeightFraction -> level.fraction * layoutHeight
                is SheetAnchor.ViewTop ->
                    (maxEndOffset + getOffsetFromContent(level.view) - level.gapPx).toFloat()
                is SheetAnchor.ViewBottom ->
                    (maxEndOffset + getOffsetFromContent(level.view) + level.view.height + level.gapPx).toFloat()
                is SheetAnchor.Below, is SheetAnchor.Above -> return@forEach
            }
            snaps += (layoutHeight - visibleHeight).coerceIn(minTranslation, peekTranslation)
        }
        nestedDragLayout.setSnapTranslationYs(dedupeSnapValues(snaps.sorted()).toFloatArray())
    }

    private fun getViewTopOnScreen(view: View): Int {
        view.getLocationOnScreen(locationBuffer)
        // Index 1 holds the y coordinate on screen.
        return locationBuffer[1]
    }

    private fun getViewBottomOnScreen(view: View): Int = getViewTopOnScreen(view) + view.height

    private fun getOffsetFromContent(view: View?): Int {
        var offset = 0
        var current: View? = view
        // Sums the top of each view up through its parents until layoutContent. Example: a view at
        // top 40 inside a child at top 120 within layoutContent gives 160. If layoutContent is not
        // an ancestor, the sum runs up to the root.
        while (current != null && current != layoutContent) {
            offset += current.top
            current = current.parent as? View
        }
        return offset
    }

}
