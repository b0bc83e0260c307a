/*
 * Binds a new email address through the shared captcha screen. The address comes from argument i1
 * and falls back to the stored user email. It fills both request builders with EMAIL types.
 * newInstance and start both put the address under i1.
 */
package com.evtedex.login.pages.en.verify

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import com.evtedex.commonlib.activitys.TrojanActivity
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.common.SMSReqModel
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq
import com.evtedex.login.R

class VerifyEmailCaptchaFragment : BaseVerifyCaptchaFragment() {

    private val emailAddress: String? by lazy {
        // The default is used when i1 is absent or null, for example when the fragment is created
        // without arguments.
        arguments?.getString("i1", AccountManager.getIns().userInfo.email)
    }

    private val email : String?
        get() = emailAddress

    override fun buildChangeEmailMobileReq(): ChangeEmailMobileReq {
        return ChangeEmailMobileReq().apply {
            email = this@VerifyEmailCaptchaFragment.email
            type = "EMAIL"
            // bind is true, so this request binds the address rather than removing it.
            bind = true
        }
    }

    override fun buildSendSmsParams(): SMSReqModel {
        return SMSReqModel().apply {
            type = "EMAIL"
            // The code is sent to the address itself, which is passed as userName.
            verifyType = "NEW_BIND_EMAIL"
            updateType = "EMAIL"
            userName = this@VerifyEmailCaptchaFragment.email
        }
    }

    /**
     * Readiness depends only on having an address, either from i1 or from the stored user info.
     */
    override fun onReady(arguments: Bundle?): Boolean = email != null

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        txtSendToHint.text = getString(R.string.new_signup_code_sent_e)
        txtSendToHintExpire.text = getString(R.string.new_signup_code_expire_e)
        // Shows the address the code was sent to, under the email-specific hint texts.
        txtSendTo.text = email
    }

    companion object {
        fun newInstance(email: String): VerifyEmailCaptchaFragment {
            return VerifyEmailCaptchaFragment().apply {
                arguments = Bundle().apply {
                    putString("i1", email)
                }
            }
        }

        fun start(context: Activity, emailAddress: String, requestCode: Int) {
            Log.d("registration", "Verify Email Captcha, requestCode: $requestCode")
            val bundle = Bundle().apply {
                putString("i1", emailAddress)
            }

            // The fragment is hosted in TrojanActivity, and requestCode lets the caller receive
            // the RESULT_OK that a successful submit sets.
            TrojanActivity.withFragment(context,
                    VerifyEmailCaptchaFragment::class.java,
                    bundle,
                    requestCode
            )
        }
    }
}
