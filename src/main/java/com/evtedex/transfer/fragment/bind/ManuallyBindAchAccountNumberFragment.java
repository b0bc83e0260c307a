/*
 * Collects the bank account number: digits only, at most 17 characters. Errors are shown inline
 * while typing, on focus loss and on submit. A valid number is written to the shared view model's
 * accountNumber before navigating to the preview screen; the example link opens the sample screen.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.InputViewUtils;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchAccountNumberBinding;

/**
 * 手动绑定 ACH ，进行微存款的流程
 * <p>
 * 输入账号
 */

public class ManuallyBindAchAccountNumberFragment extends AbsManuallyLinkAccountFragment<FragmentManuallyBindAchAccountNumberBinding> {

    @Override
    protected FragmentManuallyBindAchAccountNumberBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchAccountNumberBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH输入银行账号页面");
        // Any non-digit character is refused by the input and triggers the numeric-digits error
        // through the reject listener below.
        binding.inputAccountNumber.setInputCharRegex("[0-9]");
        binding.inputAccountNumber.setOnCharRegexRejectListener(text -> binding.inputAccountNumber.setError(getString(R.string.ach_numerical_digits)));
        // Caps the text at 17 characters. Input that gets cut off shows the 17-digit error, and
        // once input passes the filter again the error is dismissed.
        InputFilterHelper filter = new InputFilterHelper(new InputFilter.LengthFilter(17));
        filter.setOnFailure(text -> binding.inputAccountNumber.setError(getString(R.string.js_inputLessThan17Numbers)));
        filter.setOnRePassAction(binding.inputAccountNumber::dismissError);
        binding.inputAccountNumber.addInputFilter(filter);
        // Losing focus with 17 or fewer characters clears any lingering error, for example one
        // left by a rejected letter.
        binding.inputAccountNumber.addOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && binding.inputAccountNumber.length() <= 17) {
                binding.inputAccountNumber.dismissError();
            }
        });

        binding.clickSeeAnExample.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchBankNoClick("查看示例");
            navController.navigate(R.id.action_bindAchAccountNumber_to_bindAchSeeAnExample);
        });

        binding.btnContinue.setOnClickListener(v -> {
            // Stops on empty input; the helper shows the error itself.
            if (InputViewUtils.isEmptyAndShowError(binding.inputAccountNumber)) {
                return;
            }
            // The length limit is checked again at submit: more than 17 characters shows the error
            // and does not advance.
            if (binding.inputAccountNumber.length() > 17) {
                binding.inputAccountNumber.setError(getString(R.string.js_inputLessThan17Numbers));
                return;
            }
            BBAEMonitorUtil.sendEvent("connect_ach_manual_enter_account_no");
            DepositTrackMonitorUtil.trackAchBankNoClick("继续");
            // Stored in the shared model before navigating, so the preview screen can read it.
            viewModel.accountNumber.setValue(binding.inputAccountNumber.getTextString());
            navController.navigate(R.id.action_bindAchAccountNumber_to_bindAchPreview);
        });
    }
}
