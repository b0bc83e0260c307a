/*
 * Collects the account holder's full name and reports characters the input rejects with a message
 * built from the field's hint. On continue, the trimmed name goes into the shared view model and
 * checkFullName is called. This screen never navigates itself, so the next step depends on what
 * the model emits to the event observer registered in the base class.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.InputViewUtils;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchFullNameBinding;

/**
 * 手动绑定 ACH ，进行微存款的流程
 * <p>
 * 输入全名
 */

public class ManuallyBindAchFullNameFragment extends AbsManuallyLinkAccountFragment<FragmentManuallyBindAchFullNameBinding> {

    @Override
    protected FragmentManuallyBindAchFullNameBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchFullNameBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH输入账户名称页面");
        // The error text is formatted from a string resource with the field's hint inserted, so
        // the message names the field.
        binding.inputFullName.setOnCharRegexRejectListener(text -> binding.inputFullName.setError(SpannableFormatter.formatOne(R.string.ach_english_character, requireContext(), binding.inputFullName.getHint())));

        binding.btnContinue.setOnClickListener(v -> {
            // Null-safe trim; the trimmed value is the one the model receives.
            String fullName = binding.inputFullName.getTextString();
            if (fullName != null) {
                fullName = fullName.trim();
            }
            if (InputViewUtils.isEmptyAndShowError(binding.inputFullName)) {
                return;
            }
            BBAEMonitorUtil.sendEvent("connect_ach_manual_enter_name");
            DepositTrackMonitorUtil.trackAchAccountNameClick("继续");
            // The value is set before the check call, so the model works on the name just entered.
            viewModel.fullName.setValue(fullName);
            viewModel.checkFullName();
        });
    }
}
