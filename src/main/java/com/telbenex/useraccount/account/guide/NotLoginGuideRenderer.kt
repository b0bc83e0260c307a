/*
 * Shows a not-logged-in guide card from a ViewStub that is inflated once, with a single
 * call-to-action button. The render method inflates it on first use, makes it visible and binds a
 * button click that looks up the activity at click time and dispatches a scheme. The hide and
 * isVisible methods work only on the cached root. The release method clears the stub as well, so
 * later render calls return without doing anything.
 */
package com.telbenex.useraccount.account.guide

import android.view.View
import android.view.ViewStub

import androidx.fragment.app.FragmentActivity

import com.telbenex.useraccount.R
import com.evtedex.commonlib.scheme.SchemeDispatcher
import com.hjq.shape.view.ShapeTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 未登录引导卡渲染器。
 *
 * CTA 跳转 [SchemeDispatcher.APP_GUIDE]。
 */
class NotLoginGuideRenderer(
    private var viewStub: ViewStub?,
    private val activityProvider: () -> FragmentActivity?,
) {
    private var rootView: View? = null
    private var ctaButton: ShapeTextView? = null

    private var inflated = false

    /** inflate 引导卡容器；已 inflate 复用 */
    private fun inflateView(): View? {
        // After the first inflate the cached root is returned. A second inflate of the same
        // ViewStub is not possible, because it has already replaced itself.
        if (inflated) return rootView
        val stub = viewStub ?: return null
        val view = stub.inflate()
        rootView = view
        ctaButton = view.findViewById(R.id.btn_not_login_cta)
        inflated = true
        return view
    }

    /** 隐藏引导卡 */
    fun hide() {
        rootView?.visibility = View.GONE
    }

    /** 引导卡是否可见（按可见性判断，而非是否渲染过） */
    fun isVisible(): Boolean = rootView?.visibility == View.VISIBLE

    /** 释放 View 引用并重置状态 */
    fun release() {
        ctaButton?.setOnClickListener(null)
        rootView = null
        ctaButton = null
        viewStub = null
        inflated = false
    }

    /**
     * 显示未登录引导卡，并绑定 CTA 跳转 APP_GUIDE。
     */
    fun render() {
        inflateView() ?: return
        // This is set again on every render because hide may have set the card to GONE.
        rootView?.visibility = View.VISIBLE

        // Each render replaces the previous listener with a new one.
        ctaButton?.setOnClickListener { v ->
            val activity = activityProvider()
            // If the activity is gone, the click is only tracked and no scheme is dispatched.
            if (activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            SchemeDispatcher.sendScheme(activity, 130, SchemeDispatcher.APP_GUIDE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}
