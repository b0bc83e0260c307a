/*
 * Entry step of the manual ACH flow. It shows no UI and redirects from onCreate based on the
 * current user's ACH state. An unbound user starts linking, achStatus 2 goes to the micro-deposit
 * verification start, and achStatus 3 goes to the retry screen. Missing user info, or any other
 * status, backs out of the activity.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.transfer.R;

/**
 * 手动绑定 ACH
 * <p>
 * 流程分发
 */

public class ManuallyBindAchDispatcherFragment extends Fragment {

    private NavController navController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefers the hosting NavHostFragment's controller; the view lookup below is only a
        // fallback.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof NavHostFragment) {
            navController = ((NavHostFragment) parentFragment).getNavController();
        }

        if (navController == null) {
            navController = Navigation.findNavController(requireView());
        }

        BaseUserInfo info = AccountManager.getIns().getUserInfo();
        // Without user info there is no status to route on, so the screen is left with a back
        // press.
        if (info == null) {
            requireActivity().onBackPressed();
            return;
        }

        // Each branch either navigates once or backs out, so the dispatcher always ends in exactly
        // one outcome.
        if (info.isAchUnbound()) {
            navController.navigate(R.id.action_bindAchDispatcher_to_bindAchStart);
        } else if (ObjectUtil.equalsAny(info.achStatus, 2)) {
            // 微存款审核中，需要验证身份
            navController.navigate(R.id.action_bindAchDispatcher_to_bindAchMicroDepositStart);
        } else if (ObjectUtil.equalsAny(info.achStatus, 3)) {
            // 微存款审核驳回，重新绑卡
            navController.navigate(R.id.action_bindAchDispatcher_to_bindAchRetry);
        } else {
            // 非法跳转
            requireActivity().onBackPressed();
        }
    }

}
