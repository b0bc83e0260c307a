/*
 * Turns BindAchViewModel events into navigation for ACH account linking: opening the ACH transfer
 * scheme, the manual or Plaid linking screens, the unbind result page, a choice dialog, or a
 * pending-review result page. The constructor registers two activity-result launchers and routes
 * their results back into the view model. The handler must therefore be built while the activity
 * is still early in its lifecycle, since AndroidX rejects registration once the activity has
 * reached STARTED. onViewModelEvent returns true for each event it handles and false otherwise, so
 * the caller can process the rest.
 */
package com.evtedex.transfer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.begin.PlaidAchStarterActivity;
import com.evtedex.transfer.activity.bind.ManuallyBindAchActivity;
import com.evtedex.transfer.activity.unbind.UnBindAchResultActivity;
import com.evtedex.transfer.fragment.AchBindingEntryDialogFragment;
import com.evtedex.transfer.model.AchPendingClosePageModel;
import com.evtedex.transfer.viewmodel.BindAchViewModel;

public class BindAchEventHandler {

    private final FragmentActivity activity;
    private final BindAchViewModel viewModel;
    private final ActivityResultLauncher plaidBindLauncher;
    private final ActivityResultLauncher manualBindLauncher;

    public BindAchEventHandler(FragmentActivity activity, BindAchViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
        // The Integer input is ignored when building the intent. The raw result code and returned
        // intent are handed to the view model undecoded.
        plaidBindLauncher = activity.registerForActivityResult(new ActivityResultContract<Integer, Pair<Integer, Intent>>() {
            @Override
            public Intent createIntent(Context context, Integer integer) {
                return new Intent(context, PlaidAchStarterActivity.class);
            }

            @Override
            public Pair<Integer, Intent> parseResult(int i, @Nullable Intent intent) {
                return Pair.create(i, intent);
            }
        }, result -> {
            viewModel.onPlaidBindResult(result.first, result.second);
        });
        // The caller's bundle becomes the extras of ManuallyBindAchActivity. The result reduces to
        // true only for RESULT_CODE_TRANSFER_REQUEST_RECEIVED; every other code, including a
        // cancel, gives false, and the returned intent is discarded.
        manualBindLauncher = activity.registerForActivityResult(new ActivityResultContract<Bundle, Boolean>() {
            @Override
            public Intent createIntent(Context context, Bundle bundle) {
                Intent intent = new Intent(context, ManuallyBindAchActivity.class);
                intent.putExtras(bundle);
                return intent;
            }

            @Override
            public Boolean parseResult(int i, @Nullable Intent intent) {
                return i == BaseIntentConstant.RESULT_CODE_TRANSFER_REQUEST_RECEIVED;
            }
        }, viewModel::onManuallyBindResult);
    }

    /**
     * Each branch casts event.castValue() to the type it expects, so the view model must send a
     * Bundle for the transfer-page and manual-link events.
     */
    public boolean onViewModelEvent(ViewEvent event) {
        final int what = event.what;

        if (what == BindAchViewModel.EventWhat.START_ACH_TRANSFER_PAGE) {
            SchemeDispatcher.sendScheme(activity, BaseIntentConstant.CLOSE_ACTIVITY, SchemeDispatcher.TRANSFER_ACH_TRANSFER, (Bundle) event.castValue());
            return true;
        } else if (what == BindAchViewModel.EventWhat.START_MANUALLY_LINK_ACCOUNT) {
            manualBindLauncher.launch((Bundle) event.castValue());
            return true;
        } else if (what == BindAchViewModel.EventWhat.START_PLAID_BIND_PAGE) {
            // Null is accepted because createIntent never reads its Integer input.
            plaidBindLauncher.launch(null);
            return true;
        } else if (what == BindAchViewModel.EventWhat.SHOW_UNBINDING_DIALOG) {
            Intent unbindResultIntent = new Intent(activity, UnBindAchResultActivity.class);
            activity.startActivity(unbindResultIntent);
            // This branch starts the result page and returns true, like the other handled
            // events.
            return true;
        } else if (what == BindAchViewModel.EventWhat.SHOW_MICRO_DEPOSIT_ENTRY) {
            // The two dialog buttons both dismiss the dialog and then call toAchBindingPage: true
            // for the manual path, false for connecting an account.
            new AchBindingEntryDialogFragment()
                    .setOnManuallyClickListener(dialog -> {
                        dialog.dismiss();
                        viewModel.toAchBindingPage(true);
                    })
                    .setOnConnectAccountClickListener(dialog -> {
                        dialog.dismiss();
                        viewModel.toAchBindingPage(false);
                    })
                    .show(activity.getSupportFragmentManager(), "tag_show_micro_deposit_entry");
            return true;
        } else if (what == BindAchViewModel.EventWhat.START_PENDING_PAGE) {
            // The page view is tracked before the result page starts, using a fixed label string.
            DepositTrackMonitorUtil.trackAchPageView("ACH入金审核中页面");
            Intent result_intent = new Intent(activity, CommonResultActivity.class);
            CommonResultActivity.CommonResultBuild resultBuild = new CommonResultActivity.CommonResultBuild();
            // The builder configures the shared CommonResultActivity as the pending-review page.
            // AchPendingClosePageModel handles its button click.
            resultBuild.setBtnText(activity.getString(R.string.i_know))
                    .setTipsTwo(activity.getString(R.string.ach_link_instant_need_review))
                    .setTipsTwoGravity(Gravity.START)
                    .setHeadLeftXLogo(true)
                    .setImageSrc(R.drawable.ic_ach_verify_progress)
                    .setTitle(activity.getString(R.string.ACH_ach))
                    .setBottonClickListener(new AchPendingClosePageModel());
            // CommonResultActivity reads its whole page setup from the builder under key "i1".
            result_intent.putExtra("i1", resultBuild);
            activity.startActivity(result_intent);
            return true;
        }
        return false;
    }

}
