/*
 * Builds a full-screen dialog whose sheet sits at the bottom of a dimmed root and holds the
 * subclass's content view. A user close (back press, or an outside tap when enabled) runs the
 * user-close listener and then dismiss, which starts the drag layout's animator. The dialog really
 * ends only when the layout reports status 21 and superDismiss runs. Dragging the sheet fades the
 * scrim.
 */
package com.evtedex.commonlib.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import a.bbae.weight.databinding.FragmentBottomDragDialogBinding
import com.evtedex.widget.NestedDragLayout

/**
 * 底部拖拽弹窗基类。
 *
 * 内容由子类的 [getContentView] 提供，放进 [layoutContent]；[nestedDragLayout] 负责滑入滑出。
 * 调用 [dismiss] 时先播放关闭动画，状态回到 CLOSED 后才真正关闭。
 */
abstract class BottomDragDialogFragment : FullScreenDialogFragment() {

    /** 全屏根布局，点击空白处可关闭（见 [outTouchToDismiss]） */
    lateinit var layoutRoot: FrameLayout
        private set

    /** 拖拽容器 */
    lateinit var nestedDragLayout: NestedDragLayout
        private set

    /** 子类内容容器 */
    lateinit var layoutContent: FrameLayout
        private set

    /** 点击弹窗外部是否关闭 */
    open var outTouchToDismiss: Boolean = false

    /** 是否允许直接拖拽弹窗 */
    open var isDraggable: Boolean = false

    /**
     * Run only from dismissByUser, never from a plain dismiss.
     */
    private var userCloseListener: Runnable? = null

    /** 子类提供的内容 */
    abstract fun getContentView(): View

    /** 弹窗顶部与屏幕顶部的固定距离（px） */
    open fun topOffset(): Int = 0

    /** 弹窗顶部与屏幕顶部的距离占屏幕高度的比例 */
    open fun topOffsetPercent(): Float = 0.3f

    /** 是否把导航栏高度加到内容的底部内边距 */
    protected open fun shouldApplySystemBarsPadding(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentBottomDragDialogBinding.inflate(inflater, container, false)
        layoutRoot = binding.layoutRoot
        nestedDragLayout = binding.dragLayout
        layoutContent = binding.layoutContent
        layoutRoot.setBackgroundColor(SCRIM_COLOR)
        val screenHeight = resources.displayMetrics.heightPixels
        nestedDragLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        ).apply {
            // With a 2000 px screen, offset 0 and percent 0.3, the margin is 600 px, so the sheet
            // grows at most 1400 px tall from the bottom.
            topMargin = topOffset() + Math.round(screenHeight * topOffsetPercent())
        }
        val content = getContentView()
        (content.parent as? ViewGroup)?.removeView(content)
        layoutContent.addView(content, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touches on the sheet stay in the sheet; only the empty area around it may close it.
        nestedDragLayout.isClickable = true
        layoutRoot.setOnClickListener {
            if (outTouchToDismiss) {
                dismissByUser()
            }
        }
        nestedDragLayout.setDirectDragEnabled(isDraggable)
        // Fraction 0 keeps the scrim drawable at alpha 255 and 0.5 gives 127; coerceIn clamps
        // fractions that fall outside 0 to 1.
        nestedDragLayout.setOnNestedDragListener { fraction, _ ->
            layoutRoot.background?.alpha = (255 * (1f - fraction)).toInt().coerceIn(0, 255)
        }
        // Statuses other than 21 are ignored.
        nestedDragLayout.setOnStatusChangeListener { status ->
            if (status == 21) {
                superDismiss()
            }
        }
    }

    override fun onSafeAreaInsetsChanged(insets: WindowInsetsCompat, top: Int, bottom: Int) {
        // layoutContent is only assigned in onCreateView, so insets that arrive without a view are
        // skipped.
        if (shouldApplySystemBarsPadding() && view != null) {
            layoutContent.setPadding(layoutContent.paddingLeft, layoutContent.paddingTop, layoutContent.paddingRight, bottom)
        }
    }

    override fun onBackPressed(): Boolean {
        dismissByUser()
        // Returning true keeps the base back handling from cancelling the dialog without the close
        // animation.
        return true
    }

    /** 用户主动关闭（点击外部、返回键或关闭按钮）：先通知监听，再关闭 */
    fun dismissByUser() {
        userCloseListener?.run()
        dismiss()
    }

    fun setOnUserCloseListener(listener: Runnable?) {
        userCloseListener = listener
    }

    /** 播放关闭动画，动画结束后由状态监听真正关闭 */
    override fun dismiss() {
        // Without a view there is nothing to animate, so the dialog closes at once.
        if (view == null) {
            superDismiss()
            return
        }
        nestedDragLayout.animator(false)
    }

    /** 真正的 dismiss，绕过动画 */
    open fun superDismiss() {
        // A plain dismiss after the state is saved throws IllegalStateException, so in that case
        // the state is lost instead.
        if (isAdded && !isStateSaved) {
            super.dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private val SCRIM_COLOR = Color.parseColor("#66000000")
    }
}
