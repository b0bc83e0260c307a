/*
 * Base for the micro-deposit verification step fragments, wiring each one to an activity-scoped
 * view model, a navigation controller and a title bar. onViewCreated gets the shared view model,
 * sends its events to onViewModelEvent for the view's lifetime, and resolves navController.
 * onResume sets the title text and a close or back icon from two hooks that subclasses override.
 * onDestroyView clears pending view-model events before the view goes away.
 */
package com.evtedex.transfer.fragment.check;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBinding;

import com.evtedex.base.viewbinding.fragment.ViewBindingFragment;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.transfer.viewmodel.ManuallyMircoDepositViewModel;

/**
 * 手动通过小额交易绑定美国银行账户ACH
 */
public abstract class AbsManuallyMircoDepositFragment<Binding extends ViewBinding> extends ViewBindingFragment<Binding> {
    protected NavHostFragment navHostFragment;

    protected NavController navController;

    /**
     * Scoped to the activity, so every step fragment in the same activity gets the same instance
     * and shares entered data.
     */
    protected ManuallyMircoDepositViewModel viewModel;

    protected boolean isTitleBarCloseLogo() {
        return false;
    }

    protected CharSequence titleBarCenterText() {
        return "";
    }

    @Override
    public void onDestroyView() {
        // Pending events are cleared so a later view does not replay them; viewModel must already
        // be set by onViewCreated.
        viewModel.clearEvent();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a step that comes back from the back stack sets its own title
        // and icon again.
        withTitleBar(it -> {
            it.setCenterTitleView(titleBarCenterText());
            if (isTitleBarCloseLogo()) {
                it.setLeftCloseLogo();
            } else {
                it.setLeftBackLogo();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(ManuallyMircoDepositViewModel.class);
        viewModel.eventEmitter.observe(getViewLifecycleOwner(), this::onViewModelEvent);

        // The parent is used when it is the NavHostFragment that hosts this step.
        Fragment navHostFragmentChild = getParentFragment();
        if (navHostFragmentChild instanceof NavHostFragment) {
            navHostFragment = (NavHostFragment) navHostFragmentChild;
            navController = navHostFragment.getNavController();
        }

        // Fallback for other parents: look the controller up from this fragment's view.
        if (navController == null) {
            navController = Navigation.findNavController(requireView());
        }
    }

    /**
     * Default does nothing; subclasses override it to react to the event types they care about.
     */
    protected void onViewModelEvent(ViewEvent event) {

    }
}
