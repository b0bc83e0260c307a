/*
 * Verify screen for the micro-deposit step, where the user enters the two small deposit amounts or
 * cancels the binding. The unlink link shows a confirm dialog that names the last four account
 * digits and calls viewModel.unbind on OK. The OK button checks that each amount is present and
 * below the view model's maximum, stores both amounts in the view model, then calls submitVerify.
 * Loading events from the view model show or hide a spinner on the OK button.
 */
package com.evtedex.transfer.fragment.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BBAELoading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.InputViewUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyMicroDepositVerifyBinding;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.viewmodel.ManuallyMircoDepositViewModel;
import com.evtedex.transfer.viewmodel.event.ManuallyBindAchEventWhat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * 手动通过小额交易绑定ACH
 * 验证小额存入
 */
public class ManuallyMicroDepositVerifyFragment extends AbsManuallyMircoDepositFragment<FragmentManuallyMicroDepositVerifyBinding> {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH验证小额转账页面");
        binding.clickUnlinkAccount.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchSmallTransferClick("撤销绑定");
            String accountNumberTail;
            // Only the last four characters are kept: "123456789" becomes "6789", while a value of
            // four characters or fewer is used as is.
            BankInfo bankInfo = viewModel.argBankInfo.getValue();
            if (bankInfo != null) {
                accountNumberTail = bankInfo.bankAccount;
                if (accountNumberTail != null && accountNumberTail.length() > 4) {
                    accountNumberTail = accountNumberTail.substring(accountNumberTail.length() - 4);
                }
            } else {
                accountNumberTail = "";
            }
            new BBAEDialog()
                    .setMessage(S.t0(R.string.ach_cancle_bind2, requireContext(), accountNumberTail))
                    .addLightActionButton(getString(R.string.cancel))
                    .addActionButton(getString(R.string.ok), (dialog, index, view1) -> {
                        dialog.dismiss();
                        viewModel.unbind();
                    }).show(getChildFragmentManager());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Checks run in order and stop at the first failure, which leaves its error on that input.
        // Each early exit still sends the click to auto-track.
        binding.btnOk.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchSmallTransferClick("确认");
            //小额存入金额有效性校验
            if (InputViewUtils.isEmptyAndShowError(binding.inputFirstAmount)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            BigDecimal firstAmount = BBEnvHelper.decimalFormatter(binding.inputFirstAmount.getTextString()).getBigDecimal();
            // The maximum itself is rejected because the check uses >= 0. An amount equal to
            // MIRCO_DEPOSIT_AMOUNT_MAX shows the error.
            if (firstAmount.compareTo(ManuallyMircoDepositViewModel.MIRCO_DEPOSIT_AMOUNT_MAX) >= 0) {
                binding.inputFirstAmount.setError(getString(R.string.check_ach_number_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (InputViewUtils.isEmptyAndShowError(binding.inputSecondAmount)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            BigDecimal secondAmount = BBEnvHelper.decimalFormatter(binding.inputSecondAmount.getTextString()).getBigDecimal();
            if (secondAmount.compareTo(ManuallyMircoDepositViewModel.MIRCO_DEPOSIT_AMOUNT_MAX) >= 0) {
                binding.inputSecondAmount.setError(getString(R.string.check_ach_number_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Both amounts are stored in the shared view model before submitVerify, which reads
            // them from there.
            viewModel.firstAmount = firstAmount;
            viewModel.secondAmount = secondAmount;
            viewModel.submitVerify();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onViewModelEvent(ViewEvent event) {
        super.onViewModelEvent(event);
        // Only the two loading events are handled here. Every other event type falls through with
        // no effect.
        switch (event.what) {
            // 显示加载
            case ManuallyBindAchEventWhat.SHOW_VERIFY_LOADING: {
                BBAELoading.withButton(binding.btnOk).show();
                break;
            }

            // 隐藏加载
            case ManuallyBindAchEventWhat.DISMISS_VERIFY_LOADING: {
                BBAELoading.dismiss(binding.btnOk);
                break;
            }
        }
    }

    @Override
    protected CharSequence titleBarCenterText() {
        return getString(R.string.ach_link_your_bank);
    }

    @Override
    protected FragmentManuallyMicroDepositVerifyBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyMicroDepositVerifyBinding.inflate(inflater);
    }
}
