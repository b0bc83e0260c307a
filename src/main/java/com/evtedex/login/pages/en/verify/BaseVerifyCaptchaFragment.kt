/*
 * Base screen for entering a six-digit verification code and binding the result as a new email or
 * phone contact. When the view is ready it starts a 60-second resend countdown. It wires the back,
 * resend and submit clicks to overridable hooks followed by the shared logic, and submits
 * automatically when the code field reports completion. Subclasses supply both request bodies
 * through the abstract builders. Submitting posts the change, then refetches user info, stores it
 * through AccountManager and finishes with RESULT_OK.
 */
package com.evtedex.login.pages.en.verify

import a.bbae.weight.custom.CaptchaEditText
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.BBAELoading
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telbenex.userset.net.UserSetNetManager
import com.evtedex.commonlib.base.BaseRefreshFragment
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.common.SMSReqModel
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.login.R

abstract class BaseVerifyCaptchaFragment : BaseRefreshFragment() {

    /**
     * Holds the one active countdown; it is replaced on each restart and cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * These are open lazy lookups, so subclasses can point them at other views; each is resolved
     * on first access.
     */
    open val btnBack: TextView by lazy { findViewById(R.id.txt_back) }
    open val txtSendToHint: TextView by lazy { findViewById(R.id.txt_code_send_to_hint) }
    open val txtSendTo: TextView by lazy { findViewById(R.id.txt_send_to) }
    open val txtSendToHintExpire: TextView by lazy { findViewById(R.id.txt_code_send_to_hint_expire) }
    open val captchaEditText by lazy { findViewById<CaptchaEditText>(R.id.captcha_code_view) }
    /**
     * Unlike the fields above, the resend and submit buttons cannot be overridden.
     */
    val btnResendCode: TextView by lazy { findViewById(R.id.txt_resend_code) }
    val btnSubmit: Button by lazy { findViewById(R.id.btn_submit) }

    override fun layout(): Int {
        return R.layout.fragment_base_verify_captcha
    }

    /** 子类需要复写，方便校验页面接口 */
    abstract fun buildSendSmsParams(): SMSReqModel

    /** 子类需要复写，方便校验页面接口 */
    abstract fun buildChangeEmailMobileReq(): ChangeEmailMobileReq

    /**
     * Each hook runs before the base behaviour of its click, and the default does nothing.
     */
    protected open fun onBackClick() {}

    protected open fun onResendCodeClick() {}

    protected open fun onSubmitClick() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseActivity?.supportActionBar?.hide()
    }

    override fun onViewReady(view: View?) {

        // The countdown starts at once, so resend stays disabled for the first 60 seconds on
        // screen.
        startResendCountDown()

        btnResendCode.setOnClickListener {
            onResendCodeClick()
            resendCode()
        }
        btnResendCode.isClickable = false

        btnBack.setOnClickListener {
            onBackClick()
            finishActivity()
        }

        btnSubmit.setOnClickListener {
            onSubmitClick()
            submitCaptcha()
        }

        // Completion only triggers the submit; submitCaptcha still checks the length itself.
        captchaEditText.setOnCompleteListener {
            // 输完验证码隐藏键盘
            captchaEditText.clearFocus()
            submitCaptcha()
        }
    }

    private fun submitCaptcha() {
        val code = captchaEditText.getText().toString().trim()
        // A trimmed code shorter than 6 characters is silently ignored, for example "12345" sends
        // no request.
        if (code.length < 6) {
            return
        }
        captchaEditText.clearFocus()

        BBAELoading.with(btnSubmit).show()
        // Adding the request to mCompositeSubscription tracks it with the fragment's other
        // subscriptions.
        mCompositeSubscription.add(
            UserSetNetManager.getIns().changeEmailMobile(buildChangeEmailMobileReq().apply {
                smsInputText = code
                // The typed code is written into the subclass's request, and the event label is
                // "Phone" only when type is exactly "MOBILE"; any other type logs "Email".
                BBAEMonitorUtil.sendEvent(
                    "linked_alternate_contact_info",
                    if (type == "MOBILE") "Phone" else "Email"
                )
            }).concatMap { ApiWrapper.getInstance().info() }
            .doFinally {
                // doFinally hides the spinner on both success and error.
                BBAELoading.with(btnSubmit).dismiss()
            }
            .subscribe({
                // Here it is the user info from the chained info() call, not the change response.
                AccountManager.getUpdater().setUserInfo(it)
                setResult(Activity.RESULT_OK)
                finishActivity()
            }, {
                // On failure the field is cleared, so the user retypes the whole code.
                captchaEditText.clearInput()
                showPopErrorTips(it)
            })
        )

    }

    private fun startResendCountDown() {
        btnResendCode.isClickable = false
        // The button is greyed out while disabled.
        btnResendCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.hex_858d9e))

        // Cancelling the old timer before replacing it stops two timers from writing the button
        // text.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick rebuilds the underlined label and then appends the remaining whole
                // seconds, for example 59500 ms shows 59 with the second unit.
                btnResendCode.text = SpannableString(getString(R.string.common_verify_code_resend)).apply {
                    setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                btnResendCode.append("(${millisUntilFinished / 1000}${getString(R.string.second_unit)})")
            }

            override fun onFinish() {
                btnResendCode.text = SpannableString(getString(R.string.common_verify_code_resend)).apply {
                    setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // When the countdown ends, the accent colour is restored and resend becomes
                // clickable again.
                btnResendCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC10))
                btnResendCode.isClickable = true
            }
        }
        countDownTimer?.start()
    }

    private fun resendCode() {
        // The input is cleared and the button disabled before the request, so it cannot be tapped
        // again while the send is in flight.
        captchaEditText.clearInput()
        btnResendCode.isClickable = false
        BBAELoading.with(btnResendCode).show()
        mCompositeSubscription.add(ApiWrapper.getInstance()
            .commonSendSMSLogined(buildSendSmsParams())
            .doFinally {
                BBAELoading.dismiss(btnResendCode)
            }
            .subscribe({
                // The countdown restarts only after the send succeeds; on failure the button is
                // re-enabled at once with no countdown.
                startResendCountDown()
            }, {
                btnResendCode.isClickable = true
                showPopErrorTips(it)
            })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from updating the button after the fragment is destroyed.
        countDownTimer?.cancel()
    }

}
