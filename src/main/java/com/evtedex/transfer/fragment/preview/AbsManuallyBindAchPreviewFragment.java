/*
 * Base confirmation screen for ACH bank details, with a modify button and a submit button.
 * onViewCreated logs a page view, resolves the NavController from the view and wires both buttons.
 * onResume rebuilds the title bar from overridable hooks each time the page resumes. Subclasses
 * must supply the submit action and may replace the modify action, whose default logs the click
 * and pops back one destination.
 */
package com.evtedex.transfer.fragment.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.evtedex.base.viewbinding.fragment.ViewBindingFragment;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchPreviewBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbsManuallyBindAchPreviewFragment extends ViewBindingFragment<FragmentManuallyBindAchPreviewBinding> {

    /**
     * Assigned in onViewCreated and null before then, so the click handlers depend on the view
     * having been created first.
     */
    protected NavController navController;

    @Override
    protected FragmentManuallyBindAchPreviewBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchPreviewBinding.inflate(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a subclass that calls super.onResume and then changes the bar
        // has the final say, as ManuallyBindAchPreviewFragment does.
        withTitleBar(bar -> {
            bar.setCenterTitleView(titleBarCenterText());
            if (isTitleBarCloseLogo()) {
                bar.setLeftCloseLogo();
            } else {
                bar.setLeftBackLogo();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH银行卡信息确认页面");
        navController = Navigation.findNavController(view);
        binding.btnModify.setOnClickListener(this::onModifyClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
        // The submit button's label comes from negativeButtonText, which returns the commit string
        // unless overridden.
        binding.btnSubmit.setText(negativeButtonText());
    }

    protected abstract void onSubmitClick(View view);

    protected CharSequence titleBarCenterText() {
        return getString(R.string.ach_preview);
    }

    protected boolean isTitleBarCloseLogo() {
        return false;
    }

    @SensorsDataInstrumented
    protected void onModifyClick(View view) {
        DepositTrackMonitorUtil.trackAchBankInfoConfirmClick("修改");
        navController.navigateUp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected CharSequence negativeButtonText() {
        return getString(R.string.transfer_bind_ach_preview_commit);
    }
}
