/*
 * Shows a non-cancelable-by-touch dialog with a message from the fragment arguments and cancel and
 * login buttons, each reporting to an optional OnActionListener. Callers build it with newInstance
 * and chain the setters; the binding lives from onCreateView to onDestroyView, the listeners until
 * onDestroy, and back-key cancellation reaches the same cancel listener as the button.
 */
package com.evtedex.login.present.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.evtedex.commonlib.BaseLibDialogFragment
import com.evtedex.login.R
import com.evtedex.login.databinding.DialogRegisteredAccountBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegisteredAccountDialog : BaseLibDialogFragment() {

    interface OnActionListener {
        fun onAction()
    }

    companion object {
        const val TAG = "RegisteredAccountDialog"

        @JvmStatic
        fun newInstance(message: CharSequence): RegisteredAccountDialog {
            return RegisteredAccountDialog().apply {
                // The message goes into arguments so it survives fragment recreation;
                // onViewCreated reads it back under the same key.
                arguments = Bundle().apply {
                    putCharSequence("message", message)
                }
            }
        }
    }

    private var binding: DialogRegisteredAccountBinding? = null
    private var cancelListener: OnActionListener? = null
    private var loginListener: OnActionListener? = null

    private fun requireBinding(): DialogRegisteredAccountBinding {
        // Valid only between onCreateView and onDestroyView; outside that span this throws.
        return binding ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.bbae_pub_dialog_transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogRegisteredAccountBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = requireBinding()
        binding.tvMessage.text = requireArguments().getCharSequence("message")
        // dismiss() does not cancel the dialog, so onCancel is not triggered and the cancel
        // listener runs once per click.
        binding.tvCancel.setOnClickListener { clickedView ->
            dismiss()
            cancelListener?.onAction()
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
        }
        binding.tvLogin.setOnClickListener { clickedView ->
            dismiss()
            loginListener?.onAction()
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
        }
    }

    override fun onStart() {
        super.onStart()
        // Outside touches are ignored, so onCancel comes only from cancellations such as the back
        // key.
        dialog?.setCanceledOnTouchOutside(false)
        // decorView width is 0 before the first layout pass, so the screen width is used then.
        val containerWidthPx = requireActivity().window.decorView.width.takeIf { it > 0 }
            ?: resources.displayMetrics.widthPixels
        val contentPaddingPx = resources.getDimensionPixelSize(R.dimen.dimens_60dp)
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.7f
            window.attributes = layoutParams
            // Subtracts the padding from both sides: a 1080 px container with the dimension at 180
            // px gives 720 px; the floor of 1 stops a zero or negative width when the padding
            // exceeds the container.
            val dialogWidthPx = (containerWidthPx - contentPaddingPx * 2).coerceAtLeast(1)
            window.setLayout(dialogWidthPx, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onAction()
    }

    override fun onDestroyView() {
        // The view hierarchy is gone here while the fragment may live on, so the binding must not
        // outlive it.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Kept across view recreation and released only with the fragment.
        cancelListener = null
        loginListener = null
        super.onDestroy()
    }

    fun setOnCancelClickListener(listener: OnActionListener?): RegisteredAccountDialog {
        this.cancelListener = listener
        return this
    }

    fun setOnLoginClickListener(listener: OnActionListener?): RegisteredAccountDialog {
        this.loginListener = listener
        return this
    }
}
