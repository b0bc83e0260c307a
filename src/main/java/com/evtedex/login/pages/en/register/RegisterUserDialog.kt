/*
 * Hosts a multi-step registration flow as a draggable dialog, whose visible page is chosen by the
 * integer in the shared RegisterViewModel.statusLiveData. Each status change hides the current
 * page and then shows or adds the page for the new status in the child fragment manager. Pages are
 * tagged by status, so existing instances are reused. Back, close and dismiss step the status down
 * by one unless the current page is final, in which case the dialog closes. After registration,
 * setLoginSuccess stores the token and user info, and settingLockPattern restarts the app.
 */
package com.evtedex.login.pages.en.register

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evtedex.commonlib.BaseActivity
import com.evtedex.commonlib.BbEnv
import com.evtedex.commonlib.dialog.DragDialogFragment
import com.evtedex.commonlib.exception.BBAEException
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.RegisterResponseModel
import com.evtedex.commonlib.model.account.UserInfo
import com.evtedex.commonlib.monitor.MonitorUtil
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.login.R
import com.evtedex.login.view.model.en.RegisterViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegisterUserDialog : DragDialogFragment() {

    companion object {
        const val TAG = "RegisterUserDialog"

        private fun createRegisterViewModel(dialog: RegisterUserDialog): RegisterViewModel {
            return ViewModelProvider(dialog.requireActivity()).get(
                RegisterViewModel::class.java
            )
        }
    }

    private var currentFragment: BaseRegisterStatusFragment? = null
    var userName: String? = null

    @get:JvmName("registerViewModelLazy") private val registerViewModel: RegisterViewModel by lazy { createRegisterViewModel(this) }

    private fun getRegisterViewModel(): RegisterViewModel {
        return registerViewModel
    }

    override fun dismiss() {
        // Dismiss calls go through back handling, so a non-final page steps back instead of
        // closing.
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        val value = getRegisterViewModel().statusLiveData.value
        val fragment = currentFragment
        // No page yet, or a final page, closes the dialog. Example: on a non-final page at status
        // 2, back sets status 1 and the observer swaps in the status-1 page.
        if (null == fragment || fragment.isFinalPage()) {
            super.dismiss()
        } else {
            getRegisterViewModel().statusLiveData.setValue(value?.dec())
        }
        // Back is reported as handled in every case.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reset runs only on a fresh creation, so a recreated dialog keeps the status held in
        // the activity-scoped view model.
        if (null == savedInstanceState) {
            getRegisterViewModel().reset()
        }
        MonitorUtil.recordClickSignUp()
    }

    override fun prepareArguments(args: Bundle?): Boolean {
        return true
    }

    private fun getOrCreateStatusFragment(status: Int): Pair<Fragment, String> {
        // Example: status 2 gives the tag "tag-register-status-2". Only statuses 1 to 3 have
        // pages, and any other value throws.
        val tag = "tag-register-status-${status}"
        val tmp = childFragmentManager.findFragmentByTag(tag)
        if (tmp is BaseRegisterStatusFragment) {
            return Pair(tmp, tag)
        }
        return when (status) {
            1 -> Pair(RegisterUserEmailFragment(), tag)
            2 -> Pair(RegisterUserPasswordFragment(), tag)
            3 -> Pair(RegisterUserFinalFragment(), tag)
            else -> throw BBAEException("unsupported register status $status")
        }
    }

    override fun onViewReady(view: View?) {
        // Lets the visible page react when the dialog closes.
        setOnDismissListener {
            val tmp = currentFragment
            tmp?.onDismiss()
        }
        getRegisterViewModel().statusLiveData.observe(this) { status: Int? ->
            Log.d(TAG, "statusLiveData: status = $status")
            val ft = childFragmentManager.beginTransaction()
            val pair: Pair<Fragment, String?> =
                getOrCreateStatusFragment(status!!) as Pair<Fragment, String?>
            val fragment: BaseRegisterStatusFragment = pair.first as BaseRegisterStatusFragment
            val tag = pair.second

            // The previous page is hidden before the new one is shown or added, so one page is
            // visible at a time.
            currentFragment?.let { ft.hide(it) }
            if (fragment.isAdded) ft.show(fragment) else ft.add(
                fragmentContainerId(),
                fragment,
                tag,
            )
            currentFragment = fragment
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            ft.commit()

            // Dragging is allowed only on a final page, so a drag cannot close the flow midway.
            setDragEnabled(currentFragment?.isFinalPage() == true)
            // Final pages show a close icon, and the others show a back arrow that steps back
            // through onBackPressed.
            txtClose.setText(if (fragment.isFinalPage()) R.string.icon_close else R.string.icon_left)
        }

        txtClose.setOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        dragKeyboardAnchorLayout.setOnKeyboardStatusChangedListener { layout, shown ->
            val tmp = currentFragment
            val anchor = tmp?.keyboardAnchorView()
            if (null != anchor) {
                // The anchor is scrolled into view only when the keyboard appears, and only if the
                // page supplies one.
                if (shown) {
                    layout.scrollToVisible(anchor)
                }
            }
        }
    }

    fun setLoginSuccess(registerResponse: RegisterResponseModel?, userInfo: UserInfo) {
        // A null response returns before any account state changes.
        if (null == registerResponse) {
            return
        }
        AccountManager.getUpdater().updateToken(registerResponse.token)
        AccountManager.getUpdater().setUserInfo(userInfo)
        MonitorUtil.onRegisterSuccess(userInfo.maskUserId)
        userName = userInfo.userName

        BbEnv.refreshPortfolio = true
        BbEnv.getIns().setFlag(false)
        SPUtility.add2SP("positonIsShow", true)
    }

    fun settingLockPattern() {
        val activity = requireActivity()
        // The restart happens only for a BaseActivity that is not destroyed, and the flag is set
        // before it.
        if (activity is BaseActivity && !activity.isDestroyed) {
            BbEnv.getIns().setFlag(true)
            activity.restartApp()
        }
    }
}
