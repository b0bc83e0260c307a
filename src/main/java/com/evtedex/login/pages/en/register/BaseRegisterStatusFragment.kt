/*
 * Base for each page of the registration dialog. Every page shares the activity-scoped
 * RegisterViewModel and treats its parent fragment as the host RegisterUserDialog. A
 * continue-button click writes nextStatus() into statusLiveData, and the host observes that to
 * swap pages. Subclasses supply the button and the next status, and may override the keyboard
 * anchor, final-page and dismiss hooks.
 */
package com.evtedex.login.pages.en.register

import android.view.View
import android.widget.Button
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import com.evtedex.commonlib.base.BaseRefreshFragment
import com.evtedex.login.view.model.en.RegisterViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class BaseRegisterStatusFragment : BaseRefreshFragment() {

    companion object {
        private fun findHostDialogFromParent(fragment: BaseRegisterStatusFragment): RegisterUserDialog {
            // The cast throws if the page is not a child of a RegisterUserDialog.
            return fragment.parentFragment as RegisterUserDialog
        }

        private fun onNextButtonClicked(
            fragment: BaseRegisterStatusFragment,
            view: View
        ) {
            fragment.onNextClick(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun createRegisterViewModel(fragment: BaseRegisterStatusFragment): RegisterViewModel {
            // Scoping to the activity gives the host dialog and every page the same view model
            // instance.
            return ViewModelProvider(fragment.requireActivity()).get(
                RegisterViewModel::class.java
            )
        }
    }

    protected fun getHostDialog(): RegisterUserDialog {
        return hostDialog
    }

    @get:JvmName("registerViewModelLazy") private val registerViewModel: RegisterViewModel by lazy { createRegisterViewModel(this) }
    @get:JvmName("hostDialogLazy") private val hostDialog: RegisterUserDialog by lazy { findHostDialogFromParent(this) }

    protected fun getRegisterViewModel(): RegisterViewModel {
        return registerViewModel
    }

    @CallSuper
    protected override fun onViewReady(view: View?) {
        getBtnContinue().setOnClickListener { view -> onNextButtonClicked(this, view) }
    }

    protected fun dismiss() {
        getHostDialog().dismiss()
    }

    open fun keyboardAnchorView(): View? {
        // Returning null makes the host skip keyboard scrolling for this page.
        return null
    }

    open fun isFinalPage(): Boolean {
        // When true, back and close dismiss the whole dialog and dragging is enabled. Pages that
        // return false make back step to the previous status.
        return true
    }

    open fun onDismiss() {
    }

    open fun onNextClick(view: View) {
        getRegisterViewModel().statusLiveData.value = nextStatus()
    }

    abstract fun nextStatus(): Int
    abstract fun getBtnContinue(): Button
}
