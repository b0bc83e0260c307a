/*
 * Drives an onboarding deposit screen where the user ticks an agreement, enters an amount and
 * submits it through PlanDepositViewModel. The view model answers with events. The fragment passes
 * each event first to a general handler, then to an ACH binding handler, and acts itself on the
 * ones neither claims: opening a result page, showing an input error, starting ACH binding or
 * jumping to the main page. When the result page returns, its result code is set on the host and
 * the activity finishes.
 */
package com.evtedex.transfer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.base.viewbinding.BaseEventHandler;
import com.evtedex.base.viewbinding.fragment.ViewBindingFragment;
import com.evtedex.commonlib.BaseSwipeBackActivity;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.InputViewUtils;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.databinding.FragmentPlanDepositBinding;
import com.evtedex.transfer.utils.BindAchEventHandler;
import com.evtedex.transfer.viewmodel.PlanDepositViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlanDepositFragment extends ViewBindingFragment<FragmentPlanDepositBinding> {

    private PlanDepositViewModel viewModel;
    private BindAchEventHandler bindAchEventHandler;
    private BaseEventHandler baseEventHandler;
    private ActivityResultLauncher<Integer> activityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off on the host when getBaseActivity returns one; the null check
        // skips this for any other host.
        BaseSwipeBackActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.setSwipeBackEnable(false);
        }

        // Scoped to this fragment, so the view model and its state outlive view recreation and
        // configuration changes, but not removal of the fragment.
        viewModel = new ViewModelProvider(this).get(PlanDepositViewModel.class);
        baseEventHandler = new BaseEventHandler(requireContext());
        bindAchEventHandler = new BindAchEventHandler(requireActivity(), viewModel);
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started; createIntent never reads its Integer input.
        activityResultLauncher = registerForActivityResult(new ActivityResultContract<Integer, Integer>() {
            @Override
            public Intent createIntent(@NonNull Context context, Integer input) {
                // Sent each time the intent is built, so every launch of the result page is
                // counted.
                BBAEMonitorUtil.sendEvent("onboarding_deposit_submitted");
                return new Intent(context, CommonResultActivity.class)
                        .putExtra("i1", new CommonResultActivity.CommonResultBuild()
                                .setBtnText(context.getString(R.string.i_know))
                                .setTipsTwo(context.getString(R.string.onboarding_deposit_submit))
                                .setTipsTwoGravity(Gravity.START)
                                .setImageSrc(R.drawable.ic_transfer_success)
                                .setHeadLeftXLogo(true)
                                .setTitle("")
                                .setBottonClickListener(new ClosePageModel()));
            }

            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                return resultCode;
            }
        }, result -> {
            // Whatever code the result page returns is handed to the host through setResult, and
            // then the activity is closed.
            setResult(result);
            finishActivity();
        });
    }

    @Override
    public void onDestroyView() {
        // The view model outlives the view, while its observer is tied to the view lifecycle; the
        // next view registers again in onViewCreated.
        viewModel.clearEvent();
        super.onDestroyView();
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        titleBar.setCenterTitleView(getString(R.string.onboarding_deposit_title));
        titleBar.setLeftCloseLogo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.eventEmitter.observe(getViewLifecycleOwner(), this::onViewModelEvent);

        binding.btnLater.setOnClickListener(v -> {
            requireActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Checks run in order, the agreement first and then the amount; each early return still
        // records the click, so every tap is tracked exactly once.
        binding.btnConfirm.setOnClickListener(v -> {
            if (!binding.checkBoxAgree.isChecked()) {
                binding.checkBoxAgree.startShakeAnimation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (InputViewUtils.isEmptyAndShowError(binding.inputAmount)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            BBAEMonitorUtil.sendEvent("start_onboarding_deposit");
            // The amount is written to the view model first, so it is in place when
            // submitPlanDeposit() runs.
            viewModel.amount.setValue(binding.inputAmount.getTextString());
            viewModel.submitPlanDeposit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onViewModelEvent(ViewEvent event) {
        // Each handler returns true when it consumed the event; only events neither handler claims
        // reach the switch, and codes the switch does not match are ignored.
        if (baseEventHandler.onViewModelEvent(event)) return;
        if (bindAchEventHandler.onViewModelEvent(event)) return;
        switch (event.what) {
            case PlanDepositViewModel.EventWhat.START_PLAID_ACCOUNT_PENDING_PAGE:
                // The contract ignores its input, so null is passed.
                activityResultLauncher.launch(null);
                break;
            case PlanDepositViewModel.EventWhat.RESPONSE_INPUT_ERROR_TIPS:
                Throwable throwable = (Throwable) event.castValue();
                // The event value is cast to Throwable, and ErrorUtils turns it into the message
                // shown on the amount field.
                binding.inputAmount.setError(ErrorUtils.checkErrorType(throwable, requireContext()).message);
                break;
            case PlanDepositViewModel.EventWhat.START_ACH_BIND_PAGE:
                // The UserInfo carried by the event is stored first, so it is in place when
                // onAchClick() runs.
                viewModel.userInfoLiveData.setValue((UserInfo) event.castValue());
                viewModel.onAchClick();
                break;
            case PlanDepositViewModel.EventWhat.CLOSE_TO_MAIN_PAGE:
                // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP reuses a main activity
                // already in the task and removes the activities above it, instead of stacking a
                // new instance.
                SchemeDispatcher.sendScheme(requireActivity(), SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
        }
    }

    @Override
    protected FragmentPlanDepositBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentPlanDepositBinding.inflate(inflater);
    }
}
