/*
 * Wires a data-binding fragment to a view model and to a BaseEventHandler once its view is ready.
 * Observation is tied to the view lifecycle, so it stops when the view is destroyed, and
 * onDestroyView clears the last event so a recreated view does not act on it again. The view
 * model's owner defaults to the fragment but can be overridden.
 */
package com.evtedex.base.viewbinding.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evtedex.base.viewbinding.BaseEventHandler;
import com.evtedex.base.viewbinding.BaseViewModel;
import com.evtedex.commonlib.model.ViewEvent;

/**
 * ViewDataBinding版的Fragment基类
 */
public abstract class ViewDataBindingFragment<
        Binding extends ViewDataBinding, VM extends BaseViewModel>
        extends ViewBindingFragment<Binding> {

    @NonNull
    protected VM viewModel;
    private BaseEventHandler eventHandler;

    @CallSuper
    @Override
    protected void onViewReady(View contentView) {
        // Uses the host activity, so titles, loading and error popups act on the activity rather
        // than on the fragment.
        eventHandler = new BaseEventHandler(requireActivity());
        // Override getViewModelStoreOwner to return the activity when several fragments should
        // share one view model.
        viewModel = new ViewModelProvider(getViewModelStoreOwner()).get(viewModelClass());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The view lifecycle is used because the fragment itself can outlive its view.
        viewModel.eventEmitter.observe(getViewLifecycleOwner(), this::onViewModelEvent);
        viewModel.onReady();
    }

    protected ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    @NonNull
    protected abstract Class<VM> viewModelClass();

    @CallSuper
    protected void onViewModelEvent(final ViewEvent event) {
        eventHandler.onViewModelEvent(event);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the reset is set while the view model is still reachable.
        viewModel.clearEvent();
        super.onDestroyView();
    }

}
