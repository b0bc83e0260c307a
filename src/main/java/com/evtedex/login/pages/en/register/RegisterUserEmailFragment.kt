/*
 * Collects the email for the first registration step, checks it locally, and then calls enRegister
 * with that email and any invite code. The base class's onNextClick, which moves the flow forward,
 * runs only when that request succeeds. The email is stored in the shared register view model,
 * where the password step later reads it. A failed request shows its message under the input, and
 * for one outcome code it also shows a sign-in link, which is hidden again when the input gains
 * focus. An invite dialog stores the trimmed code in this fragment and relabels the invite button.
 */
package com.evtedex.login.pages.en.register

import android.text.TextUtils
import android.view.View
import android.widget.BBAELoading
import android.widget.Button
import android.widget.TextView
import com.telbenex.userset.net.UserSetNetManager
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.commonlib.scheme.SchemeDispatcher
import com.evtedex.commonlib.utils.AuthUtility
import com.evtedex.commonlib.utils.ErrorUtils
import com.evtedex.commonlib.utils.SpannableFormatter
import com.evtedex.commonlib.view.dialog.BBAEDialog
import com.evtedex.commonlib.view.weight.RoundInputTile
import com.evtedex.login.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class RegisterUserEmailFragment : BaseRegisterStatusFragment() {

    private val emailInput: RoundInputTile by lazy {
        findViewById(R.id.round_input_email)
    }

    private val continueButton: Button by lazy {
        findViewById<Button>(R.id.btn_continue)
    }

    private val txtSignIn: TextView by lazy {
        findViewById<TextView>(R.id.txt_sign_in)
    }

    private val btnInvitation: TextView by lazy {
        findViewById<TextView>(R.id.btn_invitation)
    }

    /**
     * Stays null until the invite dialog is confirmed, and becomes an empty string if it is
     * confirmed blank; it is sent to enRegister exactly as stored.
     */
    private var inviteCode: String? = null

    override fun layout(): Int = R.layout.fragment_register_user_email
    override fun nextStatus(): Int = 2
    override fun keyboardAnchorView(): View = emailInput
    override fun getBtnContinue(): Button = continueButton


    override fun onNextClick(view: View) {
        // Written before validation, so the view model holds whatever was typed, even text that
        // then fails checkEmailInput.
        getRegisterViewModel().email = emailInput.text.toString()
        if (!checkEmailInput()) return
        BBAEMonitorUtil.sendEvent("enter_email_address")
        // The loading indicator sits on the continue button, and doFinally below removes it after
        // either success or error.
        BBAELoading.with(getBtnContinue()).show()
        mCompositeSubscription.add(UserSetNetManager.getIns()
                .enRegister(getRegisterViewModel().email, null, null, inviteCode, 2, null, true)
                .doFinally { BBAELoading.dismiss(getBtnContinue()) }
                .subscribe(
                        { model ->
                            super@RegisterUserEmailFragment.onNextClick(view)
                        },
                        { e: Throwable ->
                            val error = ErrorUtils.checkErrorType(e, requireContext())
                            // Only this outcome code shows the sign-in link; for every error the
                            // message is still placed on the input below.
                            if (error.outCome == "JS00017") {
                                txtSignIn.visibility = View.VISIBLE
                            }
                            emailInput.setError(error.message)
                        }))
    }

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        // Opens the login scheme and closes this page, so the user leaves registration for
        // sign-in.
        txtSignIn.setOnClickListener {
            SchemeDispatcher.sendScheme(requireActivity(), 666, SchemeDispatcher.USER_LOGIN)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Hides the sign-in link as soon as the input gains focus, so a prompt from an earlier
        // failed attempt does not stay visible while the email is edited.
        emailInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) txtSignIn.visibility = View.GONE
        }
        btnInvitation.setOnClickListener {
            BBAEDialog()
                    .showInput(true)
                    .applyInput {
                        it.setHint(R.string.recommend_hint)
                        // Pre-fills the dialog with the saved code so it can be edited; cancelling
                        // leaves inviteCode unchanged.
                        it.text = inviteCode ?: ""
                    }
                    .setMessage(getString(R.string.new_signup_pls_invite))
                    .addLightActionButton(getString(R.string.cancel))
                    .addLightActionButton(getString(R.string.sure)) { dialog, _, _ ->
                        saveInviteCode(dialog.inputText.trim().toString())
                        dialog.dismiss()
                    }
                    .show(childFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * An empty code restores the default label but leaves inviteCode as an empty string, not null.
     */
    private fun saveInviteCode(code: String) {
        inviteCode = code
        btnInvitation.text = if (code.isNotEmpty()) {
            SpannableFormatter.formatOne(R.string.new_signup_cinvite, requireContext(), code)
        } else {
            getString(R.string.new_signup_invite)
        }
    }

    /**
     * The empty check runs before the format check, so only one error message is shown; the method
     * returns true only when the email is non-empty and AuthUtility accepts its format.
     */
    private fun checkEmailInput(): Boolean {
        var isSure = true
        if (TextUtils.isEmpty(getRegisterViewModel().email)) {
            emailInput.setError(getString(R.string.common_input_email_error_tips))
            isSure = false
        } else if (!AuthUtility.isEmail(getRegisterViewModel().email)) {
            emailInput.setError(getString(R.string.error_mail))
            isSure = false
        }
        return isSure
    }
}
