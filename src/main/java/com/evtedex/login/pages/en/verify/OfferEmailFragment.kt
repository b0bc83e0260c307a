/*
 * Screen that asks the user to confirm or edit an email address and submits it as a contact
 * change. The field is prefilled from the stored user info. Confirm reads the field, validates it,
 * and on success sets RESULT_OK and closes; on failure it shows the parsed error message, and both
 * outcomes are tracked. The close button goes through the back dispatcher, and onBackPressed can
 * show a logout warning dialog instead when the extra_logout_warning argument is true.
 */
package com.evtedex.login.pages.en.verify

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.telbenex.userset.net.UserSetNetManager
import com.evtedex.base.viewbinding.fragment.ViewBindingFragment
import com.evtedex.commonlib.activitys.TrojanActivity
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil
import com.evtedex.commonlib.utils.AuthUtility
import com.evtedex.commonlib.utils.ErrorUtils
import com.evtedex.commonlib.utils.IntentUtils
import com.evtedex.dialog.BBAETextDialog
import com.evtedex.login.R
import com.evtedex.login.databinding.FragmentOfferEmailBinding

class OfferEmailFragment : ViewBindingFragment<FragmentOfferEmailBinding>(), TrojanActivity.OnBackPressIntercept {
    /**
     * This is set from the field on each Confirm tap and read by both validation and the submit
     * request.
     */
    private var email: String? = null
    
    override fun provideViewBinding(layoutInflater: LayoutInflater): FragmentOfferEmailBinding {
        return FragmentOfferEmailBinding.inflate(layoutInflater)
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        baseActivity?.supportActionBar?.hide()
        // Swipe-back is disabled, so leaving the screen goes through close or back.
        baseActivity?.setSwipeBackEnable(false)
    }

    override fun onViewReady(view: View?) {
        RegisterLoginTrackMonitorUtil.trackBindEmailPageView()
        // Close dispatches a back press, so it takes the same path as the system back key.
        val onClickListener = View.OnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.txtClose.setOnClickListener(onClickListener)

        //pop email name
        binding.inputEmailAddress.text = AccountManager.getIns().userInfo.email
        binding.btnConfirm.setOnClickListener {
            email = binding.inputEmailAddress.text.toString()
            if (!validateEmail()) return@setOnClickListener
            submitEmailChange()
        }
    }

    /**
     * Checks run in order: an empty or null value gets the input-required error, otherwise a bad
     * format gets the mail error. Each error is shown on the field and returns false.
     */
    private fun validateEmail() = when {
        TextUtils.isEmpty(email) -> {
            binding.inputEmailAddress.setError(getString(R.string.common_input_email_error_tips))
            false
        }
        !AuthUtility.isEmail(email) -> {
            binding.inputEmailAddress.setError(getString(R.string.error_mail))
            false
        }
        else -> true
    }


    @SuppressLint("CheckResult")
    private fun submitEmailChange() {
        showLoading()

        // The monitor event is sent only when the stream completes, not on error.
        UserSetNetManager.getIns().changeEmailMobile(email)
            .doFinally { dismissLoading() }
            .doOnComplete {
                BBAEMonitorUtil.sendEvent("linked_alternate_contact_info", "Email")
            }
            .subscribe(
                {
                    AccountTrackMonitorUtil.trackBindEmailClick("下一步", true, "")
                    setResult(Activity.RESULT_OK)
                    finishActivity()
                },
                {
                    // One error message is derived from the throwable and used for both the
                    // tracking call and the popup.
                    val errorMsg = ErrorUtils.checkErrorType(it, requireActivity()).message
                    AccountTrackMonitorUtil.trackBindEmailClick("下一步", false, errorMsg)
                    showPopErrorTips(errorMsg)
                },
            )
            .apply {
                // The returned subscription is added to mCompositeSubscription like the fragment's
                // other requests.
                mCompositeSubscription.add(this)
            }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press. A missing argument or false returns false, so
        // back proceeds normally.
        if (arguments?.getBoolean("extra_logout_warning", false) == true) {
            BBAETextDialog.newBuilder()
                .setMessage(getString(R.string.onboarding_verifyEmail_tip))
                .addButton(getString(R.string.smart_tc)) { tdi, button, holder, i ->
                    IntentUtils.sendLogoutBrocast()
                    // The first button sends the logout broadcast before dismissing, while the
                    // light button only dismisses and keeps the user here.
                    tdi.dismiss()
                }
                .addLightButton(getString(R.string.js_continue)) { tdi, button, holder, i ->
                    tdi.dismiss()
                }
                .show(requireContext())
            return true
        }
        return false
    }
}
