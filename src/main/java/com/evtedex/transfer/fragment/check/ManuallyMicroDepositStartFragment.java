/*
 * First micro-deposit screen, where the user confirms the small deposits have arrived. It records
 * a page view, and its continue button records a click and navigates to the verify step. It shows
 * a close icon instead of a back icon in the title bar.
 */
package com.evtedex.transfer.fragment.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyMircoDepositStartBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 手动通过小额交易绑定ACH
 * 确认小额存入
 */
public class ManuallyMicroDepositStartFragment extends AbsManuallyMircoDepositFragment<FragmentManuallyMircoDepositStartBinding> {

    @Override
    protected boolean isTitleBarCloseLogo() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH引导页-第三步检查小额转账页面");
        // The click is recorded before navigating, and the auto-track call runs after navigate
        // returns.
        binding.btnContinue.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchGuide3Click("我已经收到了小额转账");
            navController.navigate(R.id.action_microDepositStart_to_microDepositVerify);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected FragmentManuallyMircoDepositStartBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyMircoDepositStartBinding.inflate(inflater);
    }
}
