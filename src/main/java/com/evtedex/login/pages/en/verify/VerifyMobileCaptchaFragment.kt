/*
 * A captcha-entry screen for binding a mobile number, built on BaseVerifyCaptchaFragment. The base
 * class is given the country code and number read from arguments "i1" and "i2", plus requests for
 * sending the code and for binding. It also gets hint text showing the number in the country's
 * pattern. start opens the screen in TrojanActivity for a result and sets the registration flag.
 * newInstance leaves that flag out, so it reads as false. The click hooks only record analytics,
 * and only in the registration flow.
 */
package com.evtedex.login.pages.en.verify

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View

import com.evtedex.commonlib.activitys.TrojanActivity
import com.evtedex.commonlib.model.account.MobileCountryCode
import com.evtedex.commonlib.model.common.SMSReqModel
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil
import com.evtedex.login.R

class VerifyMobileCaptchaFragment : BaseVerifyCaptchaFragment(), TrojanActivity.OnBackPressIntercept {
    private val countryCode: MobileCountryCode? by lazy {
        arguments?.getSerializable("i1") as? MobileCountryCode
    }
    private val mobileNumber: String? by lazy {
        arguments?.getString("i2")
    }
    /**
     * Defaults to false when the argument is absent, which also covers screens built by
     * newInstance.
     */
    private val isRegisterFlow: Boolean by lazy {
        arguments?.getBoolean("extra_from_register_flow", false) ?: false
    }

    companion object {
        fun start(
            context: Activity,
            mobilePhoneNumber: String,
            countryCode: MobileCountryCode,
            isRegisterFlow: Boolean,
            requestCode: Int
        ) {
            Log.d("registration", "Verify Mobile Captcha, requestCode: $requestCode")
            // These keys must match the ones read by the lazy properties above.
            val args = Bundle().apply {
                putSerializable("i1", countryCode)
                putString("i2", mobilePhoneNumber)
                putBoolean("extra_from_register_flow", isRegisterFlow)
            }
            TrojanActivity.withFragment(
                context,
                VerifyMobileCaptchaFragment::class.java,
                args,
                requestCode
            )
        }

        /**
         * Sets no registration flag, so screens from here do no tracking.
         */
        fun newInstance(mobilePhoneNumber: String, countryCode: MobileCountryCode): VerifyMobileCaptchaFragment {
            val fragment = VerifyMobileCaptchaFragment()
            val args = Bundle().apply {
                putSerializable("i1", countryCode)
                putString("i2", mobilePhoneNumber)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun formatMobileNumber(): String? {
        return try {
            // With no pattern the raw number is shown; with no number the result is empty.
            val pattern = countryCode?.pattern ?: return mobileNumber
            val code = mobileNumber ?: return ""
            // Each '0' in the pattern becomes a slot '/' that is filled left to right. For
            // example, pattern "000 0000" with "1234567" gives "123 4567". With "12345" the
            // leftover slots are removed, giving "123 45".
            return pattern.replace("0", "/").let {
                val value = it
                val remains = code
                val split = listOf(' ', '-')
                var result = value
                var remainCode = remains
                run loop@{
                    value.forEachIndexed { index, _ ->
                        if (index >= value.length || remainCode.isEmpty()) return@loop
                        // Check the partially filled pattern, as the loop fills it in place
                        if (!split.contains(result[index])) {
                            val replaceCh = remainCode.firstOrNull() ?: return@loop
                            remainCode = remainCode.substring(1)
                            result = "/".toRegex().replaceFirst(result, replaceCh.toString())
                        }
                    }
                }
                // Digits beyond the pattern's slots are appended with no separator.
                result + remainCode
            }.replace("/", "").trimEnd(' ', '-')
        } catch (e: Exception) {
            // Any exception falls back to the unformatted number.
            mobileNumber
        }
    }

    /**
     * The bind request uses the raw number, not the formatted one; areaCodeId is null if no
     * country code was passed.
     */
    override fun buildChangeEmailMobileReq(): ChangeEmailMobileReq {
        return ChangeEmailMobileReq().apply {
            this.mobile = mobileNumber
            this.areaCodeId = countryCode?.id
            this.type = "MOBILE"
            this.bind = true
        }
    }

    /**
     * Used for sending and re-sending the code, with verifyType "BIND_MOBILE" rather than the
     * email screen's "NEW_BIND_EMAIL".
     */
    override fun buildSendSmsParams(): SMSReqModel {
        return SMSReqModel().apply {
            this.type = "MOBILE"
            this.verifyType = "BIND_MOBILE"
            this.updateType = "MOBILE"
            this.userName = mobileNumber
            this.areaCodeId = countryCode?.id
        }
    }

    override fun onBackClick() {
        //返回
        trackCaptchaClick("返回")
    }

    override fun onSubmitClick() {
        //提交
        trackCaptchaClick("提交")
    }

    override fun onResendCodeClick() {
        //重新获取
        trackCaptchaClick("重新获取")
    }

    private fun trackCaptchaClick(clickName: String) {
        // Outside the registration flow, clicks are not tracked.
        if (!isRegisterFlow) return
        RegisterLoginTrackMonitorUtil.trackEnterCaptchaClick(
            "邮箱注册输入手机验证码页",
            "注册",
            "邮箱注册",
            clickName
        )
    }

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        if (isRegisterFlow) {
            RegisterLoginTrackMonitorUtil.trackPageView("邮箱注册输入手机验证码页", "注册")
        }
        txtSendToHint.text = getString(R.string.new_signup_code_sent);
        txtSendToHintExpire.text = getString(R.string.new_signup_code_expire);
        // The country's display text followed by the pattern-formatted number.
        txtSendTo.text = "${countryCode?.show} ${formatMobileNumber()}"
    }

    override fun onReady(args: Bundle?): Boolean {
        // False whenever either argument is missing.
        return mobileNumber != null && countryCode != null
    }

    override fun onBackPressed(): Boolean {
        onBackClick()
        // The click is recorded, but returning false leaves the back press unconsumed, so normal
        // back handling continues.
        return false
    }
}
