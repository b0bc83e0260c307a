/*
 * Confirmation screen shown after the linking request is submitted. It records the
 * request-received result code as soon as it is created, the title bar shows only a close icon,
 * and the button logs a click and finishes the activity. Unlike the other steps, it extends the
 * view-binding base directly and does not touch the shared view model.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.base.viewbinding.fragment.ViewBindingFragment;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchRequestReceivedBinding;

/**
 * 手动绑定 ACH ，进行微存款的流程
 * <p>
 * 验证后-提交成功
 */

public class ManuallyBindAchRequestReceivedFragment extends ViewBindingFragment<FragmentManuallyBindAchRequestReceivedBinding> {

    @Override
    protected FragmentManuallyBindAchRequestReceivedBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchRequestReceivedBinding.inflate(inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate rather than in the button handler, so the result is recorded before any
        // button press.
        setResult(BaseIntentConstant.RESULT_CODE_TRANSFER_REQUEST_RECEIVED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empty title with a plain close icon, replacing whatever the previous step set.
        withTitleBar(bar -> {
            bar.setCenterTitleView("");
            bar.setLeftCloseLogo();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH提交银行卡成功页面");
        // Logs the click first, then finishes the whole activity instead of navigating back
        // through the flow.
        binding.btnContinue.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchBankCompleteClick("我知道了");
            finishActivity();
        });
    }
}
