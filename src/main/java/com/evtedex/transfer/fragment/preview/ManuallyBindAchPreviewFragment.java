/*
 * First-submission variant of the ACH preview. It binds the layout to a ManuallyBindAchViewModel
 * obtained from the activity scope, so it shows the same instance that other fragments of that
 * activity use. Submitting logs two events and then asks that view model to submit the ACH info.
 */
package com.evtedex.transfer.fragment.preview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.viewmodel.ManuallyBindAchViewModel;

public class ManuallyBindAchPreviewFragment extends AbsManuallyBindAchPreviewFragment {

    private ManuallyBindAchViewModel viewModel;

    @Override
    public void onResume() {
        super.onResume();
        // Called after super.onResume, so this page ends up with a back logo whatever
        // isTitleBarCloseLogo returns.
        withTitleBar(BbaeTitleBar::setLeftBackLogo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity())
                .get(ManuallyBindAchViewModel.class);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onSubmitClick(View view) {
        BBAEMonitorUtil.sendEvent("connect_ach_manual_submit");
        DepositTrackMonitorUtil.trackAchBankInfoConfirmClick("提交");
        viewModel.submitAchInfo();
    }
}
