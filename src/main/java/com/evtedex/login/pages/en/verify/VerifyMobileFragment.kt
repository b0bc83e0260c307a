/*
 * Collects a mobile number with a country dial code, checks it, requests a bind-mobile SMS code,
 * and then opens a captcha screen. onViewReady wires the listeners and loads the dial codes.
 * applyCountryCode sets selectedCountryCode, which both verfyMobile and sendSmsCode read, so no
 * code can be sent until a dial code has been applied. When the captcha screen returns RESULT_OK
 * for REQUEST_CODE, that result is passed on to the host and the screen closes. Tracking calls
 * only fire when the arguments mark entry from the register flow.
 */
package com.evtedex.login.pages.en.verify

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.BBAELoading
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.telbenex.userset.phonecode.IPhoneCodeRepo
import com.telbenex.userset.phonecode.PhoneCodeRepo
import com.evtedex.base.viewbinding.fragment.ViewBindingFragment
import com.evtedex.commonlib.activitys.TrojanActivity
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.model.RegionalSelectContract
import com.evtedex.commonlib.model.account.MobileCountryCode
import com.evtedex.commonlib.model.common.SMSReqModel
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil
import com.evtedex.commonlib.utils.ErrorUtils
import com.evtedex.login.R
import com.evtedex.login.databinding.FragmentVerifyMobileBinding
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class VerifyMobileFragment : ViewBindingFragment<FragmentVerifyMobileBinding>(), TrojanActivity.NeedCallOnActivityResult,
    TrojanActivity.OnBackPressIntercept {

    /**
     * Null until the phone-code callback or a picker result applies one; verfyMobile fails while
     * it is null.
     */
    private var selectedCountryCode: MobileCountryCode? = null
    private var phoneCodes: List<MobileCountryCode>? = null

    /** 是否从注册流程进入，控制监控触发 */
    private val mFromRegisterFlow by lazy {
        // Missing arguments or a missing key give false, so tracking stays off.
        arguments?.getBoolean("extra_from_register_flow", false) ?: false
    }

    /** 获取手机号国码的Repo */
    private val mPhoneCodeRepo by lazy { PhoneCodeRepo.ServerRepo(mCompositeSubscription) }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment starts. Only result code 101 applies a new area; any other code, such as a
     * cancel, keeps the current one.
     */
    private val areaCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 101) {
            applySelectedArea(result.data)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater): FragmentVerifyMobileBinding {
        return FragmentVerifyMobileBinding.inflate(inflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        baseActivity?.supportActionBar?.hide()
        baseActivity?.setSwipeBackEnable(false)
    }

    /*事件监听*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("registration", "Verify Mobile onActivityResult: requestCode: $requestCode, resultCode: $resultCode")

        // Only the captcha screen's success is handled; a cancel leaves this page open. setResult
        // runs before finishActivity so the result goes out with the closing activity.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data) //将成功的结果写入到intent
            finishActivity()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back presses are tracked like the close button; trackClick does nothing outside the
        // register flow.
        trackClick("返回")
        return false
    }

    override fun onViewReady(view: View?) {
        // 注册流程下页面监控
        if (mFromRegisterFlow) {
            RegisterLoginTrackMonitorUtil.trackPageView("邮箱注册补充提供手机号页", "注册")
        }

        //关闭
        binding.txtClose.setOnClickListener {
            trackClick("返回")
            finishActivity()
        }

        //选择国家区号
        binding.inputMobile.setOnPrefixClickListener(View.OnClickListener {
            launchAreaCodePicker()
        })

        binding.inputMobile.editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.inputMobile.resetBottomTips()
            } else {
                // Dashes added by the formatter are stripped first, for example "138-0013-8000"
                // becomes "13800138000". Checking on focus loss shows errors before the user taps
                // send.
                val telNumber = binding.inputMobile.text.replace("-".toRegex(), "").trim()
                verfyMobile(telNumber)
            }
        }

        //获取验证码
        binding.btnSendCode.setOnClickListener(View.OnClickListener {
            trackClick("获取")
            val mobileNumber = binding.inputMobile.text.replace("-".toRegex(), "").trim()
            when {
                // verfyMobile has already set the error text, so returning here only skips the
                // request.
                !verfyMobile(mobileNumber) -> return@OnClickListener
                else -> {
                    // verfyMobile returns false while selectedCountryCode is null, so the !! is
                    // only reached once a code is set.
                    sendSmsCode(mobileNumber, selectedCountryCode!!.id)
                }
            }
        })

        //加载国码
        loadPhoneCodes()
    }

    private fun trackClick(clickName: String) {
        //只有从注册流程进入时才统计
        if (!mFromRegisterFlow) return
        RegisterLoginTrackMonitorUtil.trackRequestCaptchaClick(
            "邮箱注册补充提供手机号页", "注册",
            "邮箱注册", clickName
        )
    }

    /**
     * Checks run in order and the first failure sets its error and returns false; success clears
     * the bottom tips. Example: with China selected, "12345" fails the 1-plus-ten-digits regex and
     * gives mobile_error; with USA, "555123456" passes the digit check but has 9 digits, not 10,
     * and gives PHONE_NUMBER_INCORRECT.
     */
    fun verfyMobile(trimMobileNumber: String): Boolean {
        when {
            trimMobileNumber.isEmpty() -> {
                binding.inputMobile.setError(getString(R.string.common_login_phone_empty))
                return false
            }
            selectedCountryCode == null -> {
                binding.inputMobile.setError(getString(R.string.mobile_error))
                return false
            }
            // The dial code is chosen separately, so a typed international prefix is rejected.
            trimMobileNumber.startsWith("+") || trimMobileNumber.startsWith("00") -> {
                binding.inputMobile.setError(getString(R.string.mobile_country_code))
                return false
            }
            selectedCountryCode?.value == MobileCountryCode.CHINA.value &&
                    !trimMobileNumber.matches(("^[1][0-9]{10}$").toRegex()) -> {
                binding.inputMobile.setError(getString(R.string.mobile_error))
                return false
            }
            // matches needs the whole string to be digits, so an inner space fails; trim only
            // removed the outer ones.
            !trimMobileNumber.matches(("[0-9]*").toRegex()) -> {
                binding.inputMobile.setError(getString(R.string.mobile_numbers))
                return false
            }
            else -> {

                // Only USA and China have length rules; other dial codes accept any non-empty
                // digit string.
                var patternTerritory = false
                var chinaTerritory = false
                if (TextUtils.equals(selectedCountryCode!!.value, MobileCountryCode.USA.value)) {
                    patternTerritory = trimMobileNumber.length != 10
                }

                if (TextUtils.equals(selectedCountryCode!!.value, MobileCountryCode.CHINA.value)) {
                    chinaTerritory = trimMobileNumber.length != 11
                }

                if (patternTerritory || chinaTerritory) {
                    binding.inputMobile.setError(getString(R.string.PHONE_NUMBER_INCORRECT))
                    return false
                }
            }
        }
        binding.inputMobile.resetBottomTips()
        return true
    }

    /**
     * Updates the shared selection and restyles the input: prefix label, example hint and format
     * pattern. The error listener gets a string resource id and turns it into the error text.
     */
    private fun applyCountryCode(countryCode: MobileCountryCode) {
        selectedCountryCode = countryCode
        binding.inputMobile.applyPrefixTextView {
            it.text = countryCode.show
        }
        binding.inputMobile.setHint(countryCode.exampleNumber)
        binding.inputMobile.setFormatMobile(countryCode.pattern)
        binding.inputMobile.setOnErrorListener {
            binding.inputMobile.setError(getString(it))
        }
    }


    /**
     * 发送短信验证码
     * @param mobileNumber 手机号
     * @param areaId 国码ID
     */
    private fun sendSmsCode(mobileNumber: String, areaId: String?) {
        // 监控：获取验证码前
        BBAEMonitorUtil.sendEvent("link_alternate_info_started", "Phone")

        //设置进度条
        BBAELoading.with(binding.btnSendCode).show()
        // doFinally hides the button spinner after both success and error.
        mCompositeSubscription.add(ApiWrapper.getInstance()
            .commonSendSMSLogined(SMSReqModel().apply {
                type = "MOBILE"
                verifyType = "BIND_MOBILE"
                updateType = "MOBILE"
                userName = mobileNumber
                areaCodeId = areaId
            }).doFinally {
                BBAELoading.with(binding.btnSendCode).dismiss()
            }.subscribe(Consumer {

                // Started with REQUEST_CODE so its result comes back through onActivityResult
                // above.
                VerifyMobileCaptchaFragment.start(requireActivity(), mobileNumber, selectedCountryCode!!, mFromRegisterFlow, REQUEST_CODE)
            }) { error ->
                if (ErrorUtils.isNotPhoneFormatError(error) {
                        binding.inputMobile.setError(it)
                    }) {
                    showPopErrorTips(error)
                }
            })
    }

    /**
     * 加载国家区号
     */
    private fun loadPhoneCodes() {
        // Holds the spinner created inside the prefix-layout lambda so the repo callback can
        // dismiss it later.
        val loadingRef = Ref.ObjectRef<BBAELoading>()
        binding.inputMobile.applyPrefixLayout { prefixContainer ->
            loadingRef.element = BBAELoading.with(prefixContainer).show()
        }

        mPhoneCodeRepo.getPhoneCodes {
            BBAELoading.dismiss(loadingRef.element)
            // The helper's default is applied first, then any entry flagged defaultSelected
            // replaces it; if several are flagged, the last one wins.
            applyCountryCode(IPhoneCodeRepo.Helper.getDefault(it))
            phoneCodes = it

            it.forEach { code ->
                if (code.defaultSelected) {
                    applyCountryCode(code)
                }
            }
        }
    }

    private fun launchAreaCodePicker() {
        areaCodeLauncher.launch(
            RegionalSelectContract.createAreaCodeIntent(
                requireContext(),
                selectedCountryCode?.id
            )
        )
    }

    private fun applySelectedArea(data: Intent?) {
        // A missing selection, such as an Intent with no data, keeps the current dial code.
        val selectedArea = RegionalSelectContract.getSelectedItem(data) ?: return
        applyCountryCode(
            MobileCountryCode(
                selectedArea.id,
                selectedArea.area,
                selectedArea.value,
                selectedArea.show,
                selectedArea.showCase,
                selectedArea.countryCode,
                selectedArea.defaultSelected,
                selectedArea.pattern
            ).apply {
                // exampleNumber is not a constructor argument, so it is copied in afterwards;
                // applyCountryCode uses it as the hint.
                exampleNumber = selectedArea.exampleNumber
            }
        )
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the captcha screen's result.
         */
        const val REQUEST_CODE = 2345
    }
}
