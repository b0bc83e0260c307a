/*
 * Extends the view-binding activity with a data binding tied to this activity's lifecycle, a view
 * model of the subclass-supplied class, and an observer that forwards each ViewEvent to a
 * BaseEventHandler. The order in onCreate matters: the handler exists before observation starts,
 * and onReady is called only after the observer is registered. It also offers a reusable
 * one-button text dialog.
 */
package com.evtedex.base.viewbinding.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.base.viewbinding.BaseEventHandler;
import com.evtedex.base.viewbinding.BaseViewModel;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class ViewDataBindingActivity<
        Binding extends ViewDataBinding, VM extends BaseViewModel>
        extends ViewBindingActivity<Binding> {

    @NonNull
    protected VM viewModel;
    private BaseEventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventHandler = new BaseEventHandler(this);
        // Without a lifecycle owner, LiveData used in binding expressions would not update the
        // views.
        binding.setLifecycleOwner(this);
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(viewModelClass());
        viewModel.eventEmitter.observe(this, this::onViewModelEvent);
        // Called after observing so that events emitted in onReady reach the handler.
        viewModel.onReady();
    }

    @NonNull
    protected abstract Class<VM> viewModelClass();

    @CallSuper
    protected void onViewModelEvent(final ViewEvent event) {
        // Overrides must call super or the common events (loading, titles, errors) stop working.
        eventHandler.onViewModelEvent(event);
    }

    private TwoTextDialog twoTextDialog;

    protected void showDialog(CharSequence text, String buttonName) {
        // Created once and reused; each call replaces the text and the button listener.
        if (null == twoTextDialog) {
            twoTextDialog = new TwoTextDialog(this);
        }
        twoTextDialog.setFirstText(text);
        twoTextDialog.setCancelable(false);
        twoTextDialog.setShowOneButton(buttonName, v -> {
            twoTextDialog.dismiss();
            // Reports the click to the analytics library after dismissing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        twoTextDialog.show();
    }

}
