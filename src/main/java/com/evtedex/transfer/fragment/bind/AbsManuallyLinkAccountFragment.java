/*
 * Base for the manual ACH linking screens. They share one activity-scoped view model, so values
 * entered on one screen are visible to the next. On view creation it gets the shared model,
 * resolves a navigation controller, observes the model's events for the view lifecycle, and then
 * tells the model it is ready. Subclasses must call super first so that viewModel and
 * navController are set before they use them. On resume the title bar is rebuilt from two
 * overridable hooks, and the model's events are cleared when the view is destroyed.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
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
import com.evtedex.transfer.R;
import com.evtedex.transfer.viewmodel.ManuallyBindAchViewModel;

/**
 * 手动绑定 ACH ，进行微存款的流程
 * <p>
 * 基础类
 */

public abstract class AbsManuallyLinkAccountFragment<Binding extends ViewBinding> extends ViewBindingFragment<Binding> {

    protected ManuallyBindAchViewModel viewModel;
    protected NavHostFragment navHostFragment;
    protected NavController navController;

    /**
     * Overridable title text; the default is the shared manual-link title resource.
     */
    protected CharSequence titleBarCenterText() {
        return getString(R.string.ach_manually_link_account);
    }

    /**
     * When a subclass returns true, the title bar shows a circled close icon instead of a back
     * arrow.
     */
    protected boolean isTitleBarCloseLogo() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        withTitleBar(bar -> {
            bar.setCenterTitleView(titleBarCenterText());
            if (isTitleBarCloseLogo()) {
                bar.setLeftCloseLogoWithCircleBg();
            } else {
                bar.setLeftBackLogo();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The model is activity-scoped and outlives this view, so its event state is reset here
        // while the field is still set, before the base class tears the view down.
        viewModel.clearEvent();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity rather than the fragment, so every screen in the flow receives
        // the same instance.
        ViewModelProvider vmp = new ViewModelProvider(requireActivity());
        viewModel = vmp.get(ManuallyBindAchViewModel.class);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof NavHostFragment) {
            navHostFragment = (NavHostFragment) parentFragment;
            navController = navHostFragment.getNavController();
        }

        // Fallback when the parent is not a NavHostFragment: looks the controller up from the view
        // tree, which needs the view to be attached under a navigation host.
        if (navController == null) {
            navController = Navigation.findNavController(requireView());
        }

        // The view lifecycle owner stops delivery once this view is destroyed; onReady runs after
        // the observer is registered, so events it emits reach this screen.
        viewModel.eventEmitter.observe(getViewLifecycleOwner(), this::onViewModelEvent);
        viewModel.onReady();
    }

    /**
     * Does nothing here, but it is marked CallSuper so that overrides keep the chain intact.
     */
    @CallSuper
    protected void onViewModelEvent(ViewEvent viewEvent) {
    }
}
