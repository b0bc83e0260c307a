/*
 * Fills an AbsBindAchResultFragment result page through its hooks: title, description, icon
 * resource and confirm-button text. The confirm button navigates along the action to the retry
 * preview destination.
 */
package com.evtedex.transfer.fragment.retry;

import android.view.View;

import com.evtedex.transfer.R;
import com.evtedex.transfer.fragment.AbsBindAchResultFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ManuallyBindAchRetryFragment extends AbsBindAchResultFragment {

    @Override
    protected CharSequence resultPageTitle() {
        return getString(R.string.ach_linked_account_verification_failure);
    }

    @Override
    protected CharSequence resultPageDesc() {
        return getString(R.string.bind_ach_result_retry_bind);
    }

    @Override
    protected int resultIconResId() {
        return R.drawable.ic_ach_check_fail_all;
    }

    @Override
    protected CharSequence resultPageConfirmButtonText() {
        return getString(R.string.ach_three_six_failure_button);
    }

    @Override
    protected View.OnClickListener resultPageConfirmButtonListener() {
        // Tracking is called after navigate, so the click is reported once the destination change
        // has been requested.
        return v -> {
            navController.navigate(R.id.action_bindAchRetry_to_bindAchRetryPreview);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }
}
