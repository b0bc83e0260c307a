/*
 * Shows the first manual ACH binding step and lets the user pick Checking or Savings before moving
 * on to the full-name step. On view creation it records a page view and copies the ACH info id and
 * modify flag from the fragment arguments into the view model. The continue button opens a bottom
 * sheet built from the account-type list. A valid pick writes the numeric type into the view model
 * and navigates to the next step.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.dialog.BottomDragSheetDialogFragment;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchStartBinding;
import com.google.common.collect.Lists;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 手动绑定ACH
 */
public class ManuallyBindAchStartFragment extends AbsManuallyLinkAccountFragment<FragmentManuallyBindAchStartBinding> {
    /**
     * Pairs of numeric account type and display label, in sheet order, so a sheet position indexes
     * straight into this list.
     */
    private List<Pair<Integer, String>> accountTypes;

    @Override
    protected boolean isTitleBarCloseLogo() {
        return true;
    }

    @Override
    protected CharSequence titleBarCenterText() {
        return "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DepositTrackMonitorUtil.trackAchPageView("ACH引导页-第一步未绑银行卡页面");
        Bundle bundle = getArguments();
        if (bundle != null) {
            Bundle extraState = new Bundle();
            extraState.putBoolean("isModify", true);
            extraState.putInt("achInfoId", viewModel.argAchInfoId);

            // A missing key falls back to 0 for the id and to false for the modify flag, so later
            // steps read defaults rather than stale values.
            viewModel.argAchInfoId = bundle.getInt("achInfoId", 0);
            viewModel.argIsModify = bundle.getBoolean("isModify", false);
        }

        //可选择的账户类型: 1-Checking, 2-Savings
        accountTypes = Lists.newArrayList(
                Pair.create(1, getString(R.string.ach_checking)),
                Pair.create(2, getString(R.string.ach_savings))
        );

        // Each tap builds a new sheet whose item labels are the second elements of accountTypes,
        // in the same order.
        binding.btnContinue.setOnClickListener(v -> {
            DepositTrackMonitorUtil.trackAchGuide1Click("继续");
            //投绑卡埋点
            BBAEMonitorUtil.sendEvent("connect_ach_manual");
            DepositTrackMonitorUtil.trackPopView("ACH引导页-第一步未绑银行卡页面","ACH", "ACH选择账户类型弹框");
            new BottomDragSheetDialogFragment()
                    .setSheetTitle(getString(R.string.ach_select_your))
                    .setSheetItems(CollectionUtils.map(accountTypes, it -> it.second))
                    .setOnCloseClick(() -> DepositTrackMonitorUtil.trackAchAccountSelectClick("关闭"))
                    .setOnSheetItemClick(position -> {
                        // Positions outside the list are ignored, so accountTypes.get below cannot
                        // throw for a bad index.
                        if (position < 0 || position >= accountTypes.size()) {
                            return;
                        }
                        BBAEMonitorUtil.sendEvent("connect_ach_manual_choose_account_type");
                        // Any type other than 1 is reported as Savings; with the current list that
                        // means type 2.
                        DepositTrackMonitorUtil.trackAchAccountSelectClick(accountTypes.get(position).first == 1 ? "Checking" : "Savings");

                        // The type is stored before navigating so the next step, which shares this
                        // view model, can read it; picking Savings stores 2.
                        viewModel.accountType.setValue(accountTypes.get(position).first);
                        navController.navigate(R.id.action_bindAchStart_to_bindAchFullName);
                    })
                    .show(getChildFragmentManager(), "tag-account-type-select");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected FragmentManuallyBindAchStartBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchStartBinding.inflate(inflater);
    }
}
