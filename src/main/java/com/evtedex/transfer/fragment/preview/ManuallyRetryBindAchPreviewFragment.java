/*
 * Retry variant of the ACH preview, bound to the activity-scoped ManuallyMircoDepositViewModel.
 * Submitting logs an event and calls reissueAchInfo rather than a first submission.
 */
package com.evtedex.transfer.fragment.preview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.viewmodel.ManuallyMircoDepositViewModel;

public class ManuallyRetryBindAchPreviewFragment extends AbsManuallyBindAchPreviewFragment {

    ManuallyMircoDepositViewModel viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity())
                .get(ManuallyMircoDepositViewModel.class);
        binding.setViewModel(viewModel);
    }

    /**
     * Replaces the base back navigation entirely. It opens the bind-start destination with
     * isModify set to true and the view model's argAchInfoId. The base modify-click tracking is
     * not run on this path.
     */
    @Override
    protected void onModifyClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isModify", true);
        bundle.putInt("achInfoId", viewModel.argAchInfoId);
        navController.navigate(R.id.action_bindAchRetryPreview_to_bindAchStart, bundle);
    }

    @Override
    protected void onSubmitClick(View view) {
        BBAEMonitorUtil.sendEvent("connect_ach_manual_submit");
        viewModel.reissueAchInfo();
    }
}
