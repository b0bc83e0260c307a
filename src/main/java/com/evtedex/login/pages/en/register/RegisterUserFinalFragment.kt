/*
 * Final registration page, whose continue button logs a monitor event and starts account opening
 * from the activity with a StartParameter holding REQUEST_CODE_REGISTER_NEXT. Activity results
 * reach this fragment through a listener that is registered on the host BaseActivity in
 * onViewReady and removed in onDestroy. A result carrying that request code dismisses the page,
 * and dismissing makes the host dialog call settingLockPattern.
 */
package com.evtedex.login.pages.en.register

import android.content.Intent
import android.view.View
import android.widget.Button
import com.evtedex.commonlib.BaseActivity
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.commonlib.user.state.StartParameter
import com.evtedex.commonlib.user.state.UserStateContext
import com.evtedex.login.R

class RegisterUserFinalFragment : BaseRegisterStatusFragment() {

    private val continueButton: Button by lazy {
        findViewById<Button>(R.id.btn_continue)
    }

    override fun nextStatus(): Int = 3

    override fun getBtnContinue(): Button = continueButton

    override fun layout(): Int = R.layout.fragment_register_user_final

    override fun onNextClick(view: View) {
        BBAEMonitorUtil.sendEvent("account_creation_overview")
        UserStateContext.getInstance().openAccount(requireActivity(), startParameter)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including a cancelled one, dismisses the page, as long as the request
        // code matches.
        if (requestCode == startParameter.requestCode) {
            dismiss()
        }
    }

    override fun onDismiss() {
        getHostDialog().settingLockPattern()
    }


    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        // openAccount is given the activity rather than this fragment, so results are picked up
        // from the activity and routed back into onActivityResult.
        this.baseActivity?.registerOnActivityResult(resultListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.baseActivity?.unregisterOnActivityResult(resultListener)
    }

    /**
     * Lazy, so registration and unregistration receive the same instance; a new listener object
     * would never match the one that was registered.
     */
    private val resultListener: BaseActivity.OnActivityResultListener by lazy {
        BaseActivity.OnActivityResultListener { requestCode, resultCode, data ->
            onActivityResult(requestCode, resultCode, data)
        }
    }

    private val startParameter: StartParameter by lazy {
        StartParameter().apply {
            requestCode = REQUEST_CODE_REGISTER_NEXT
        }
    }

    companion object {
        const val REQUEST_CODE_REGISTER_NEXT = 998
    }
}
