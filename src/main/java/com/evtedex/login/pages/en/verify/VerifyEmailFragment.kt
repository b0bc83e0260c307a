/*
 * A screen that takes an email address, prefilled from the account's user info, and checks it. It
 * then asks the server to send a code for binding that address and, on success, opens the captcha
 * screen with REQUEST_CODE. inputEmail carries the text from the click through validation and the
 * request to that captcha screen. When the captcha screen returns RESULT_OK, the result is passed
 * on and the host activity closes. When the "extra_logout_warning" argument is true, back presses
 * and the close link can be caught to show a logout dialog.
 */
package com.evtedex.login.pages.en.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.BBAELoading
import android.widget.Button
import android.widget.TextView

import com.evtedex.commonlib.activitys.TrojanActivity
import com.evtedex.commonlib.base.BaseRefreshFragment
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.common.SMSReqModel
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.commonlib.utils.AuthUtility
import com.evtedex.commonlib.utils.IntentUtils
import com.evtedex.commonlib.view.weight.RoundInputTile
import com.evtedex.dialog.BBAETextDialog
import com.evtedex.login.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VerifyEmailFragment : BaseRefreshFragment(), TrojanActivity.OnBackPressIntercept,
    TrojanActivity.NeedCallOnActivityResult {
    override fun layout(): Int = R.layout.fragment_verify_email


    /**
     * Set only by the send button click, so validation, the request and the captcha start all see
     * the text as it stood at the last click.
     */
    private var inputEmail: String? = null

    private val sendCodeButton: Button by lazy {
        findViewById(R.id.btn_send_code) as Button
    }
    private val emailInput: RoundInputTile by lazy {
        findViewById(R.id.input_email_address) as RoundInputTile
    }
    private val closeTextView: TextView by lazy {
        findViewById(R.id.txt_close) as TextView
    }

    companion object {
        /**
         * Passed to the captcha screen and matched again in onActivityResult.
         */
        const val REQUEST_CODE = 1234
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The action bar is hidden and swipe-back is turned off.
        baseActivity?.supportActionBar?.hide()
        baseActivity?.setSwipeBackEnable(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "registration",
            "Verify Email onActivityResult: requestCode: $requestCode, resultCode: $resultCode"
        )
        // Only a successful return from the captcha screen closes this one. A cancel or another
        // request code leaves it open, so the email can be edited and sent again.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Passes the captcha screen's data on to whoever opened this screen.
            setResult(resultCode, data)
            finishActivity()
        }
    }

    override fun onBackPressed(): Boolean {
        // A missing bundle or a missing key both give false, so the dialog appears only when the
        // caller asked for it.
        val needLogoutWarning = arguments?.getBoolean("extra_logout_warning", false) ?: false
        if (needLogoutWarning) {
            BBAETextDialog.newBuilder()
                .setMessage(getString(R.string.onboarding_verifyEmail_tip))
                .addButton(getString(R.string.smart_tc)) { tdi, _, _, _ ->
                    //需要发送退出登录广播
                    IntentUtils.sendLogoutBrocast()
                    // The first button sends the logout broadcast before dismissing. The light
                    // button only dismisses and leaves the user here.
                    tdi.dismiss()
                }
                .addLightButton(getString(R.string.js_continue)) { tdi, _, _, _ ->
                    tdi.dismiss()
                }
                .show(requireContext())
            // True marks the press as handled, so the screen stays while the dialog is open. False
            // lets the normal back handling go on.
            return true
        }
        return false
    }

    override fun onViewReady(view: View?) {
        closeTextView.setOnClickListener {
            // Routes through the activity's back handling, so the close link gets the same warning
            // check as the back key.
            requireActivity().onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Only a starting value; the user may edit it before sending.
        emailInput.setText(AccountManager.getIns().userInfo.email)
        sendCodeButton.setOnClickListener {
            inputEmail = emailInput.text.toString()
            if (!validateEmailInput()) {
                // The click is tracked on both paths, including a failed validation.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            sendVerifyEmailCode()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun sendVerifyEmailCode() {
        val req = SMSReqModel()
        req.type = "EMAIL"
        req.verifyType = "NEW_BIND_EMAIL"
        req.updateType = "EMAIL"
        req.userName = inputEmail
        BBAEMonitorUtil.sendEvent("link_alternate_info_started", "Email")
        // The spinner sits on the button, and doFinally hides it after either success or error.
        BBAELoading.with(sendCodeButton).show()
        mCompositeSubscription.add(
            ApiWrapper.getInstance().commonSendSMSLogined(req)
                .doFinally {
                    BBAELoading.with(sendCodeButton).dismiss()
                }
                .subscribe({
                    // The same email is handed on, and that screen's result comes back to
                    // onActivityResult.
                    VerifyEmailCaptchaFragment.start(requireActivity(), inputEmail.orEmpty(), REQUEST_CODE)
                }) {
                    showPopErrorTips(it)
                }
        )
    }

    private fun validateEmailInput(): Boolean {
        // The emptiness check runs first, so an empty field gets the "input" message rather than
        // the format message.
        if (TextUtils.isEmpty(inputEmail)) {
            emailInput.setError(getString(R.string.common_input_email_error_tips))
            return false
        }
        // A null value also fails here, so only a non-null string that AuthUtility accepts passes.
        if (inputEmail?.let { AuthUtility.isEmail(it) } != true) {
            emailInput.setError(getString(R.string.error_mail))
            return false
        }
        return true
    }
}
