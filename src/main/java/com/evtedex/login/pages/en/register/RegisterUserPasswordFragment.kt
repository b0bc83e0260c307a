/*
 * Password step of registration, which checks each keystroke against three rules and shows a pass,
 * fail or neutral icon for each rule. Continue works only after all three rules pass. It registers
 * using the email saved by the email step and this password. It then fetches pivotalInfo and hands
 * both results to the host dialog, sets the login state, and advances through the base class.
 */
package com.evtedex.login.pages.en.register

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.BBAELoading
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telbenex.userset.net.UserSetNetManager
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.model.RegisterResponseModel
import com.evtedex.commonlib.monitor.MonitorUtil
import com.evtedex.commonlib.user.state.UserStateContext
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.commonlib.view.weight.RoundInputTile
import com.evtedex.login.R
import java.util.regex.Pattern

class RegisterUserPasswordFragment : BaseRegisterStatusFragment() {

    /**
     * matches() applies this to the whole string, so the password must be 8 to 32 characters, all
     * in the ASCII range from space to tilde; a single non-ASCII character fails this rule
     * whatever the length.
     */
    private val regexLength = Pattern.compile("^[ -~]{8,32}$")
    /**
     * Used with find(), so one uppercase letter anywhere is enough.
     */
    private val regexCaseUpper = Pattern.compile("[A-Z]+")
    /**
     * Accepts any character in the ranges space to @, [ to backtick, and { to ~, plus backslash;
     * digits fall in the first range, so "Abcdefg1" passes all three rules.
     */
    private val regexSpecialCharacters = Pattern.compile("[ -@]+|[\\[-`]+|[\\\\{-~]+")

    private val continueButton: Button by lazy {
        findViewById<Button>(R.id.btn_continue)
    }

    private val layoutInputStatus: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.layout_input_status)
    }

    private val txtPasswordLength: TextView by lazy {
        findViewById<TextView>(R.id.helper_registration_complete)
    }

    private val txtPasswordLengthTitle: TextView by lazy {
        findViewById<TextView>(R.id.helper_registration_complete_title)
    }

    private val txtUpperCase: TextView by lazy {
        findViewById<TextView>(R.id.checkbox_upper_case)
    }

    private val txtUpperCaseTitle: TextView by lazy {
        findViewById<TextView>(R.id.txt_upper_case)
    }

    private val txtSpecialCharacters: TextView by lazy {
        findViewById<TextView>(R.id.checkbox_special_characters)
    }

    private val txtSpecialTitle: TextView by lazy {
        findViewById<TextView>(R.id.txt_special_characters)
    }

    private val passwordInput: RoundInputTile by lazy {
        findViewById<RoundInputTile>(R.id.round_input_password)
    }

    /**
     * Recomputed after every text change and false at start, so an untouched field can never
     * submit.
     */
    var inputValidate = false

    override fun layout(): Int = R.layout.fragment_register_user_password

    override fun nextStatus(): Int = 3

    override fun isFinalPage(): Boolean = false

    override fun keyboardAnchorView(): View = layoutInputStatus

    override fun getBtnContinue(): Button = continueButton

    override fun onNextClick(view: View) {
        if (!inputValidate) return
        getRegisterViewModel().password = passwordInput.text.toString()

        // Captured here because concatMap replaces the register response with the pivotalInfo
        // result, and both are needed on success.
        var authRegister: RegisterResponseModel? = null
        BBAELoading.with(getBtnContinue()).show()
        mCompositeSubscription.add(
                UserSetNetManager.getIns()
                        .enRegister(getRegisterViewModel().email, getRegisterViewModel().password, null, null,
                                2, null, false)
                        .concatMap {
                            authRegister = it
                            ApiWrapper.getInstance().pivotalInfo()
                        }
                        .doOnComplete {
                            // Runs only when the chain completes normally, so a failed register or
                            // pivotalInfo call records nothing.
                            MonitorUtil.recordCompleteRegistration("Email")
                        }
                        .doFinally { BBAELoading.dismiss(getBtnContinue()) }
                        .subscribe({
                            // The host dialog receives the register response and the pivotalInfo
                            // result together; the login state is set before the base class
                            // advances the flow.
                            getHostDialog().setLoginSuccess(authRegister, it)
                            UserStateContext.useSwitcher().setLoginState()
                            super@RegisterUserPasswordFragment.onNextClick(view)
                        }, { e: Throwable ->
                            showPopErrorTips(e)
                        }))
    }

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                inputValidate = checkInput()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * For an empty field all three rules are set to neutral and false is returned. Otherwise every
     * rule is evaluated and its icon updated before the combined result is returned, so the user
     * sees each failing rule at once and not just the first one.
     */
    fun checkInput(): Boolean {
        val inputTxt = passwordInput.text.toString()
        if (TextUtils.isEmpty(inputTxt)) {
            updateStatusIcons(txtPasswordLength, txtPasswordLengthTitle, TYPE_EMPTY)
            updateStatusIcons(txtUpperCase, txtUpperCaseTitle, TYPE_EMPTY)
            updateStatusIcons(txtSpecialCharacters, txtSpecialTitle, TYPE_EMPTY)
            return false
        }
        val matcherLength = regexLength.matcher(inputTxt)
        val matcherUpper = regexCaseUpper.matcher(inputTxt)
        val matcherSpecial = regexSpecialCharacters.matcher(inputTxt)

        // 更新 View状态
        val resultLength = matcherLength.matches()
        // find() looks for a match anywhere in the string, unlike the full-string matches() used
        // for the length rule.
        val resultUpperCase = matcherUpper.find()
        val resultSpecial = matcherSpecial.find()

        updateStatusIcons(txtPasswordLength, txtPasswordLengthTitle, if (resultLength) TYPE_RIGHT else TYPE_ERROR)
        updateStatusIcons(txtUpperCase, txtUpperCaseTitle, if (resultUpperCase) TYPE_RIGHT else TYPE_ERROR)
        updateStatusIcons(txtSpecialCharacters, txtSpecialTitle, if (resultSpecial) TYPE_RIGHT else TYPE_ERROR)
        return resultLength && resultUpperCase && resultSpecial
    }

    /**
     * Sets a rule's icon glyph and the colours of its icon and title; TYPE_EMPTY uses the success
     * glyph in the neutral subtitle colour, so an empty field shows neither pass nor fail.
     */
    private fun updateStatusIcons(tvIcon: TextView, textView: TextView, type: Int) {
        when (type) {
            TYPE_RIGHT -> {
                tvIcon.setText(R.string.icon_success_tip)
                tvIcon.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC9))
                textView.setTextColor(ThemeCompat.subTitleColor(requireContext()))
            }
            TYPE_ERROR -> {
                tvIcon.setText(R.string.icon_fail_tip)
                tvIcon.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC8))
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC8))
            }
            TYPE_EMPTY -> {
                tvIcon.setText(R.string.icon_success_tip)
                tvIcon.setTextColor(ThemeCompat.subTitleColor(requireContext()))
                textView.setTextColor(ThemeCompat.subTitleColor(requireContext()))
            }
            else -> {
                tvIcon.setText(R.string.icon_fail_tip)
                tvIcon.setTextColor(ThemeCompat.subTitleColor(requireContext()))
                textView.setTextColor(ThemeCompat.subTitleColor(requireContext()))
            }
        }
    }

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_RIGHT = 1
        const val TYPE_ERROR = 2
    }
}
