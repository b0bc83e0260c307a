/*
 * Runs the manual ACH bank-binding and micro-deposit verification flow inside a navigation host,
 * turning events from two activity-scoped view models into navigation, dialogs, scheme launches or
 * finishing the activity. onCreate finds the NavController, creates both view models and routes
 * both event emitters into onViewModelEvent, which offers each event to BaseEventHandler first and
 * handles only what it declines. Back presses from the system or the title bar pass through
 * backPressedCallback, which logs a tracking click for the current page. It then re-dispatches the
 * press with itself disabled, so the next enabled handler or the default back action runs.
 */
package com.evtedex.transfer.activity.bind;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.evtedex.base.viewbinding.BaseEventHandler;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.viewmodel.ManuallyBindAchViewModel;
import com.evtedex.transfer.viewmodel.ManuallyMircoDepositViewModel;
import com.evtedex.transfer.viewmodel.event.ManuallyBindAchEventWhat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ManuallyBindAchActivity extends BaseActivity {
    private NavController navController;
    private BaseEventHandler eventHandler;

    /**
     * 小额验证 ViewModel
     */
    private ManuallyMircoDepositViewModel microDepositViewModel;
    /**
     * ACH ViewModel
     */
    ManuallyBindAchViewModel achViewModel;

    /**
     * Enabled from creation; onCreate registers it against this activity's lifecycle, so it is
     * removed when the activity is destroyed.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            trackBackClick();
            dispatchBackPress();
        }
    };

    /**
     * Disabling first stops the dispatcher from calling this same callback again, which would
     * recurse forever. The finally block re-enables it even if a downstream handler throws, so
     * later presses are still tracked.
     */
    private void dispatchBackPress() {
        backPressedCallback.setEnabled(false);
        try {
            getOnBackPressedDispatcher().onBackPressed();
        } finally {
            backPressedCallback.setEnabled(true);
        }
    }

    /**
     * Returns without tracking when navController was never set or no destination is current yet.
     * The start, request-received and micro-deposit start pages report a "close" label, the other
     * listed pages a "back" label, and unlisted pages report nothing.
     */
    private void trackBackClick() {
        if (navController == null || navController.getCurrentDestination() == null) {
            return;
        }
        int destinationId = navController.getCurrentDestination().getId();
        if (destinationId == R.id.bindAchStartFragment) {
            DepositTrackMonitorUtil.trackAchGuide1Click("关闭");
        } else if (destinationId == R.id.bindAchFullNameFragment) {
            DepositTrackMonitorUtil.trackAchAccountNameClick("返回");
        } else if (destinationId == R.id.bindAchRoutingNumberFragment) {
            DepositTrackMonitorUtil.trackAchRoutingNoClick("返回");
        } else if (destinationId == R.id.bindAchAccountNumberFragment) {
            DepositTrackMonitorUtil.trackAchBankNoClick("返回");
        } else if (destinationId == R.id.bindAchPreviewFragment) {
            DepositTrackMonitorUtil.trackAchBankInfoConfirmClick("返回");
        } else if (destinationId == R.id.bindAchRequestReceivedFragment) {
            DepositTrackMonitorUtil.trackAchBankCompleteClick("关闭");
        } else if (destinationId == R.id.microDepositStartFragment) {
            DepositTrackMonitorUtil.trackAchGuide3Click("关闭");
        } else if (destinationId == R.id.microDepositVerifyFragment) {
            DepositTrackMonitorUtil.trackAchSmallTransferClick("返回");
        }
    }

    // Event codes are emitted by the bind / micro-deposit view models
    private void onViewModelEvent(ViewEvent event) {
        // A true return from BaseEventHandler means it consumed the event and the switch is
        // skipped; codes the switch does not list are ignored.
        if (!eventHandler.onViewModelEvent(event)) {
            switch (event.what) {
                case ManuallyBindAchEventWhat.START_REQUEST_RECEIVED_PAGE:
                    navController.navigate(R.id.action_bindAchPreview_to_bindAchRequestReceived);
                    break;
                case ManuallyBindAchEventWhat.START_FULL_NAME_NEXT_PAGE:
                    navController.navigate(R.id.action_bindAchFullName_to_bindAchRoutingNumber);
                    break;
                case ManuallyBindAchEventWhat.SHOW_FULL_NAME_CONFIRM_DIALOG:
                    // The event value must be a CharSequence, used as the message. The commit
                    // button dismisses the dialog and goes to the routing-number page, the same
                    // target as START_FULL_NAME_NEXT_PAGE.
                    new BBAEDialog().setMessage((CharSequence) event.castValue())
                            .addActionButton(getString(R.string.preview_change))
                            .addLightActionButton(getString(R.string.preview_commit), (dialog, position, tag) -> {
                                dialog.dismiss();
                                navController.navigate(R.id.action_bindAchFullName_to_bindAchRoutingNumber);
                            })
                            .show(getSupportFragmentManager());
                    break;
                case ManuallyBindAchEventWhat.START_MICRO_DEPOSIT_VERIFY_FAILED_PAGE:
                    navController.navigate(R.id.action_microDepositVerify_to_mircoDepositVerifyFailed);
                    break;
                case ManuallyBindAchEventWhat.START_MICRO_DEPOSIT_VERIFY_RETRY_PAGE:
                    navController.navigate(R.id.action_microDepositVerify_to_bindAchRetry);
                    break;
                case ManuallyBindAchEventWhat.START_RETRY_REQUEST_RECEIVED_PAGE:
                    navController.navigate(R.id.action_bindAchRetryPreview_to_bindAchRequestReceived);
                    break;
                case ManuallyBindAchEventWhat.SHOW_VERIFY_REMAINING_TIMES_DIALOG:
                    // event.value is turned into text and placed into the string resource; for
                    // example, a value of 2 becomes "2" in the message.
                    new BBAEDialog().setMessage(SpannableFormatter.formatOne(R.string.js_achVerifyAmountFail, this, String.valueOf(event.value)))
                            .addLightActionButton(getString(R.string.i_know))
                            .show(getSupportFragmentManager());
                    break;
                case ManuallyBindAchEventWhat.START_DEPOSIT_TRANSFER_PAGE:
                    // The event value must be a Bundle and is forwarded to the ACH transfer
                    // scheme. Finishing afterwards keeps this binding flow off the back stack.
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_TRANSFER, (Bundle) event.castValue());
                    finish();
                    break;
                case ManuallyBindAchEventWhat.FINISH_MIRCO_DEPOSIT_CHECK:
                    // Uses the untracked dispatch path, so no click event is logged, but the
                    // normal back behavior still runs.
                    dispatchBackPress();
                    break;
                case ManuallyBindAchEventWhat.FINISH_WITH_RESULT_CODE:
                    // The value is cast to Integer and unboxed, so it must be a non-null Integer.
                    setResult((int) event.castValue());
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manually_bind_ach);
        eventHandler = new BaseEventHandler(this);

        // If the container is not a NavHostFragment, navController stays null. trackBackClick
        // tolerates that, but the navigation cases assume it is set.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (fragment instanceof NavHostFragment) {
            navController = ((NavHostFragment) fragment).getNavController();
        }

        // Using ViewModelProvider(this) scopes both view models to the activity, so they survive
        // configuration changes.
        microDepositViewModel = new ViewModelProvider(this).get(ManuallyMircoDepositViewModel.class);
        achViewModel = new ViewModelProvider(this).get(ManuallyBindAchViewModel.class);

        // Observing with this activity as owner means events are delivered only while it is at
        // least started.
        microDepositViewModel.eventEmitter.observe(this, this::onViewModelEvent);
        achViewModel.eventEmitter.observe(this, this::onViewModelEvent);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    protected void onTitleBarReady(BbaeTitleBar bbaeTitleBar) {
        super.onTitleBarReady(bbaeTitleBar);
        // Goes through the dispatcher rather than calling finish, so the title-bar back button
        // takes the same tracked path as the system back button.
        bbaeTitleBar.setLeftViewOnClickListener(v -> {
                    getOnBackPressedDispatcher().onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
    }
}
