/*
 * Collects the routing number and shows the bank name and address looked up for it. Losing focus
 * with exactly 9 characters stores the number in the shared view model and requests bank info; the
 * model's routingInfo then drives whether the bank block is visible. An edit that makes the text
 * differ from the stored number clears routingInfo, which hides the block until a new lookup
 * answers. Continue checks the length again, stores the number and moves on to the account number
 * screen.
 */
package com.evtedex.transfer.fragment.bind;

import a.bbae.weight.util.TextWatcherAdapter;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchRoutingNumberBinding;

/**
 * 手动绑定 ACH ，进行微存款的流程
 * <p>
 * 输入 routing number
 */

public class ManuallyBindAchRoutingNumberFragment extends AbsManuallyLinkAccountFragment<FragmentManuallyBindAchRoutingNumberBinding> {

    @Override
    protected FragmentManuallyBindAchRoutingNumberBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchRoutingNumberBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH输入RoutingNo页面");
        // The bank block is visible only when info is non-null, isEmptyOr is false for both name
        // and address, and the field still holds text. For example, after the field is cleared, a
        // late response still leaves the block hidden.
        viewModel.routingInfo.observe(getViewLifecycleOwner(), info -> {
            if (info != null && !StringUtil.isEmptyOr(info.bankName, info.bankAddress) && binding.inputRoutingNumber.length() != 0) {
                binding.groupBankInfo.setVisibility(View.VISIBLE);
                binding.txtBankNameValue.setText(info.bankName);
                binding.txtBankLocationValue.setText(info.bankAddress);
            } else {
                binding.groupBankInfo.setVisibility(View.GONE);
            }
        });

        // Non-digit characters are refused, and the reject listener shows the routing-specific
        // numeric error.
        binding.inputRoutingNumber.setInputCharRegex("[0-9]");
        binding.inputRoutingNumber.setOnCharRegexRejectListener(text -> binding.inputRoutingNumber.setError(getString(R.string.ach_routing_numerical_digits)));
        // Caps the text at 9 characters. Input that gets cut off shows the routing-number error,
        // and the error clears once input passes the filter again.
        InputFilterHelper filter = new InputFilterHelper(new InputFilter.LengthFilter(9));
        filter.setOnFailure(text -> binding.inputRoutingNumber.setError(getString(R.string.bind_ach_check_routing_number_error)));
        filter.setOnRePassAction(binding.inputRoutingNumber::dismissError);
        binding.inputRoutingNumber.addInputFilter(filter);
        // On focus loss, exactly 9 characters stores the number and requests bank info; any other
        // length, including empty, shows the error. For example, 8 digits shows the error and
        // sends no request.
        binding.inputRoutingNumber.addOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (binding.inputRoutingNumber.length() == 9) {
                    binding.inputRoutingNumber.dismissError();
                }

                if (binding.inputRoutingNumber.getEditText().length() == 9){
                    binding.inputRoutingNumber.dismissError();
                    viewModel.routingNumber.setValue(binding.inputRoutingNumber.getTextString());
                    viewModel.requestBankInfo();
                }else {
                    binding.inputRoutingNumber.setError(getString(R.string.bind_ach_check_routing_number_error));
                }
            }
        });

        // Compares every edit with the last stored number. Retyping the same 9 digits keeps
        // routingInfo; any other text clears it, so stale bank details disappear.
        binding.inputRoutingNumber.getEditText().addTextChangedListener(new TextWatcherAdapter(editable -> {
            if (!TextUtils.equals(editable, viewModel.routingNumber.getValue())) {
                viewModel.routingInfo.setValue(null);
            }
        }));

        binding.clickSeeAnExample.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchRoutingNoClick("查看示例");
            navController.navigate(R.id.action_bindAchRoutingNumber_to_bindAchSeeAnExample);
        });
        // The click is tracked before validation, so every tap is recorded, including taps that
        // fail the length check.
        binding.btnContinue.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchRoutingNoClick("继续");
            submitRoutingNumber();
        });
    }


    /**
     * Advances only with exactly 9 characters. The number is stored here as well, so the model
     * holds it even if the field never lost focus.
     */
    private void submitRoutingNumber() {
                if (binding.inputRoutingNumber.getEditText().length() != 9) {
                    binding.inputRoutingNumber.setError(getString(R.string.bind_ach_check_routing_number_error));
                    return;
                }
        String routingNumber = binding.inputRoutingNumber.getTextString();
        BBAEMonitorUtil.sendEvent("connect_ach_manual_enter_routing_no");
        viewModel.routingNumber.setValue(routingNumber);
        navController.navigate(R.id.action_bindAchRoutingNumber_to_bindAchAccountNumber);

    }
}
