/*
 * Result page shown when micro-deposit verification fails. It supplies the title, description,
 * button text and failure icon to the shared result layout. Its button navigates back to the start
 * of the binding flow.
 */
package com.evtedex.transfer.fragment.check;

import android.view.View;

import com.evtedex.transfer.R;
import com.evtedex.transfer.fragment.AbsBindAchResultFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 手动验证小额交易存在ACH验证失败-结果验证
 */
public class ManuallyVerifyFailedFragment extends AbsBindAchResultFragment {

    @Override
    protected CharSequence resultPageTitle() {
        return getString(R.string.ach_verification_failure_nine);
    }

    @Override
    protected CharSequence resultPageDesc() {
        return getString(R.string.js_reVerifyTips);
    }

    @Override
    protected CharSequence resultPageConfirmButtonText() {
        return getString(R.string.ach_nine_failure_button);
    }

    @Override
    protected View.OnClickListener resultPageConfirmButtonListener() {
        // The navigation action leads back to the bind start screen, so the user re-enters the
        // account details from the beginning.
        return v -> {
            navController.navigate(R.id.action_mircoDepositVerifyFailed_to_bindAchStart);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }

    @Override
    protected int resultIconResId() {
        return R.drawable.ic_ach_check_fail_all;

    }
}
