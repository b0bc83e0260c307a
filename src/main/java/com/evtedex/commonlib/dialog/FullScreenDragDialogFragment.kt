/*
 * Hosts subclass content in a fixed full-screen layout, with a NestedDragLayout holding a content
 * frame and a close button. dismiss, the close button and the back key all start
 * nestedDragLayout.animator(false) instead of closing. The fragment is only removed when the
 * status listener set in onViewCreated receives 21 and calls superDismiss. The three view
 * properties are lazy lookups through requireView(), so they can only be read once onCreateView
 * has returned a view. Safe-area insets become vertical padding on the drag layout.
 */
package com.evtedex.commonlib.dialog

import a.bbae.weight.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.view.WindowInsetsCompat
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.widget.NestedDragLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 带关闭按钮的全屏拖拽对话框基类。
 *
 * 调用 [dismiss] 时不直接关闭，而是通过 [NestedDragLayout.animator] 启动关闭动画；
 * 状态监听收到状态 21 时再真正调用 [superDismiss]。
 *
 * 子类只需提供 [layoutResId]，内容布局会被填入 [layoutContent]。
 */
abstract class FullScreenDragDialogFragment : FullScreenDialogFragment() {

    /** 子类提供的内容布局（填入 [R.id.layout_content]） */
    abstract val layoutResId: Int

    // ---- 根布局 View ----

    /** 拖拽容器 */
    open val nestedDragLayout: NestedDragLayout by lazy {
        // Resolved on first read and then cached; reading it before the view exists throws from
        // requireView().
        requireView().requireViewById<NestedDragLayout>(R.id.drag_layout)
    }

    /** 子类内容注入点 */
    open val layoutContent: FrameLayout by lazy {
        requireView().requireViewById<FrameLayout>(R.id.layout_content)
    }

    /** 关闭按钮 */
    open val btnClose: TextView by lazy {
        requireView().requireViewById<TextView>(R.id.btn_close)
    }

    // ---- View 创建 ----

    /** 固定加载根布局，不允许子类 override（改由 [layoutResId] 提供子类内容） */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The drag_layout, layout_content and btn_close ids used by the lazy properties must exist
        // in this layout.
        return inflater.inflate(R.layout.dialog_fragment_full_screen_drag, container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 把子类内容布局注入 FrameLayout
        LayoutInflater.from(requireContext()).inflate(layoutResId, layoutContent, true)

        // 关闭按钮点击
        btnClose.setOnClickListener {
            // This calls the overridden dismiss, so a click starts the close animation rather than
            // removing the dialog.
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 禁用拖拽
        nestedDragLayout.setDragEnabled(false)

        // 拖拽状态监听：状态 21 时真正关闭
        nestedDragLayout.setOnStatusChangeListener { status ->
            if (status == 21) {
                // This is the only path here that removes the fragment after an animated dismiss;
                // if status 21 is never reported, the dialog stays shown.
                superDismiss()
            }
        }
    }

    // ---- 关闭机制 ----

    /**
     * 拦截 dismiss()，改为启动关闭动画，
     * 由状态监听再真正调用 [superDismiss]。
     */
    override fun dismiss() {
        // super is not called, so any caller of dismiss() only gets the animation; code that needs
        // an immediate close must call superDismiss.
        nestedDragLayout.animator(false)
    }

    /** 真正的 dismiss，绕过动画 */
    @CallSuper
    open fun superDismiss() {
        // Once state is saved, a plain dismiss commits a transaction that would throw, so the
        // state-loss variant is used instead.
        if (isStateSaved) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    // ---- 安全区 ----

    override fun onSafeAreaInsetsChanged(
        windowInsets: WindowInsetsCompat,
        top: Int,
        bottom: Int
    ) {
        // Left and right padding are forced to 0, and only the top and bottom insets are kept.
        nestedDragLayout.setPadding(
            0,
            top,
            0,
            bottom
        )
    }

    /**
     * Both status-bar and navigation-bar icon styles follow the same theme check.
     */
    override fun isLightStatusBars(): Boolean = ThemeCompat.isWhite()

    override fun isLightNavigationBars(): Boolean = ThemeCompat.isWhite()

    // ---- 返回键 ----

    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }
}
