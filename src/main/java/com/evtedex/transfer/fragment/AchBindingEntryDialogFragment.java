/*
 * Shows a bottom sheet offering two ways to bind an ACH account: connecting one, or binding it
 * manually. It reports a pop-up view and a monitor event as soon as it is created. Callers attach
 * callbacks through the chained setters before showing it. Each button reports its click to
 * analytics and then hands the dialog to its callback, which decides what happens next, including
 * whether the sheet is dismissed.
 */
package com.evtedex.transfer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;

import com.evtedex.commonlib.dialog.BottomDragDialogFragment;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.transfer.databinding.FragmentDepositEntryDialogBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * ACH 绑定入口弹窗
 */
public class AchBindingEntryDialogFragment extends BottomDragDialogFragment {
    /**
     * Assigned in getContentView and read by onViewCreated, so the content view must be created
     * before the click listeners are set.
     */
    private FragmentDepositEntryDialogBinding binding;

    /**
     *连接账户
     */
    private OnClickListener connectAccountListener;

    /**
     * 手动绑定
     */
    private OnClickListener manualListener;

    @NonNull
    @Override
    public View getContentView() {
        // 弹窗内容视图
        binding = FragmentDepositEntryDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOutTouchToDismiss(true);
        setOnUserCloseListener(() -> DepositTrackMonitorUtil.trackAchSkipPlaidClick("关闭"));
        DepositTrackMonitorUtil.trackPopView("入金/转入资产页面", "ACH", "ACH跳过即时绑定弹框");
        // Runs in onCreate, so the pop-up view and the monitor event are sent again each time the
        // fragment is recreated.
        BBAEMonitorUtil.sendEvent("plaid_failed");
    }

    /**
     * Only the top inset is applied, as top padding on the drag layout; left, right and bottom
     * padding are set to zero and the bottom inset is ignored.
     */
    @Override
    protected void onSafeAreaInsetsChanged(@NonNull WindowInsetsCompat insetsCompat, int top, int bottom) {
        // 安全区域调整
        getNestedDragLayout().setPadding(0, top, 0, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.txtClose.setOnClickListener(v -> {
            dismissByUser();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.btnConnectAccount.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchSkipPlaidClick("绑定账户");
            if (connectAccountListener != null) {
                connectAccountListener.onClick(this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.txtConnectManually.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchSkipPlaidClick("手动绑定");
            // The monitor event is sent only when a manual callback is attached, while the click
            // tracking above it is sent either way.
            if (manualListener != null) {
                BBAEMonitorUtil.sendEvent("click_link_manually");
                manualListener.onClick(this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns this so both setters can be chained on a new instance.
     */
    public AchBindingEntryDialogFragment setOnConnectAccountClickListener(OnClickListener listener) {
        this.connectAccountListener = listener;
        return this;
    }

    public AchBindingEntryDialogFragment setOnManuallyClickListener(OnClickListener listener) {
        this.manualListener = listener;
        return this;
    }

    public interface OnClickListener {
        void onClick(AchBindingEntryDialogFragment dialog);
    }
}
