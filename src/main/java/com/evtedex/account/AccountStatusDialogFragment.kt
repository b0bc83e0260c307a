/*
 * Shows a full-screen dialog that tracks account-opening progress. Its three step indicators and
 * connectors are drawn from the login state and from whether both email and mobile are bound. The
 * view binding exists only between onCreateView and onDestroyView, and every later access uses
 * safe calls, so calls outside that window do nothing. The continue button forwards to a listener
 * set by the caller. When no listener is set, it starts account opening itself and flags the
 * dialog so that onResume closes it when the user returns.
 */
package com.evtedex.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evtedex.commonlib.R
import com.evtedex.commonlib.databinding.DialogFragmentAccountStatusBinding
import com.evtedex.commonlib.dialog.FullScreenDialogFragment
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.monitor.BBAEMonitorUtil
import com.evtedex.commonlib.user.state.UserStateContext
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AccountStatusDialogFragment : FullScreenDialogFragment() {

    private var binding: DialogFragmentAccountStatusBinding? = null
    private var nextClickListener: View.OnClickListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Set only when the continue button launched the account flow itself, with no caller listener
     * present.
     */
    private var isNextClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentAccountStatusBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's listener runs after the base class has handled the dismissal.
        dismissListener?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the account flow this dialog launched closes it instead of showing it
        // again.
        if (isNextClicked) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom spacer grows to the navigation bar height. The insets are returned unconsumed
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            binding?.navSafeBottom?.minimumHeight =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            windowInsets
        }
        updateStepIndicators()
        bindCloseButton()
        bindContinueButton()
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setOnNextClickListener(nextClickListener: View.OnClickListener?) {
        this.nextClickListener = nextClickListener
        // Before the view exists the binding is null and this does nothing, and onViewCreated
        // binds the button later. The click handler reads the field at click time in either case.
        bindContinueButton()
    }

    private fun bindCloseButton() {
        binding?.btnClose?.setOnClickListener { view ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun bindContinueButton() {
        binding?.btnContinue?.setOnClickListener { view ->
            BBAEMonitorUtil.sendEvent("account_creation_overview")
            nextClickListener ?: run {
                UserStateContext.getInstance().openAccount(activity, null)
                isNextClicked = true
            }
            nextClickListener?.onClick(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun updateStepIndicators() {
        val isStep1 = AccountManager.getIns().isLogin
        val isStep2 = AccountManager.getIns().isEmailBind && AccountManager.getIns().isMobileBind
        binding?.step1Indicator?.setBackgroundResource(
            if (isStep1) R.drawable.register_step_indicator_completed
            else R.drawable.register_step_indicator_pending
        )
        // Example: logged in with email bound but mobile unbound gives step 1 completed, step 2
        // current and step 3 pending, with only the first connector in the selected colour.
        binding?.step2Indicator?.setBackgroundResource(
            if (isStep2) R.drawable.register_step_indicator_completed
            else if (isStep1) R.drawable.register_step_indicator_current
            else R.drawable.register_step_indicator_pending
        )
        binding?.step3Indicator?.setBackgroundResource(
            if (isStep2) R.drawable.register_step_indicator_current
            else R.drawable.register_step_indicator_pending
        )
        val colorSelected = requireContext().getColor(R.color.bbae_new_theme_bg_misc_2)
        val colorNormal = requireContext().getColor(R.color.bbae_new_theme_bg_9)
        binding?.connector12?.dash_color = if (isStep1) colorSelected else colorNormal
        binding?.connector23?.dash_color = if (isStep2) colorSelected else colorNormal
        // The last connector is always drawn in the normal colour.
        binding?.connector34?.dash_color = colorNormal
    }
}
