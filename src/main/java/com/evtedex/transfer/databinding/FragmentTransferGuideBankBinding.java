/*
 * Declares the data-binding type for the fragment_transfer_guide_bank layout: four child views as
 * final fields plus a bindable TransferGuideViewModel slot whose setter a subclass supplies. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout, and every bind
 * overload in ViewDataBinding's bind; the overloads without a component fill in DataBindingUtil's
 * default. Callers hold this abstract type while the data-binding library supplies the concrete
 * instance for the layout.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtedex.transfer.R;
import com.evtedex.transfer.viewmodel.TransferGuideViewModel;

public abstract class FragmentTransferGuideBankBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBankSelector;

  @NonNull
  public final TextView tvBankGuideTips;

  @NonNull
  public final TextView tvBankGuideTitle;

  @NonNull
  public final TextView txtBankSelectorName;

  /**
   * Read by getViewModel; only a subclass's setViewModel writes it.
   */
  @Bindable
  protected TransferGuideViewModel mViewModel;

  /**
   * _localFieldCount is passed through to ViewDataBinding, where it sizes the table of observed
   * local fields.
   */
  protected FragmentTransferGuideBankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBankSelector, TextView tvBankGuideTips,
      TextView tvBankGuideTitle, TextView txtBankSelectorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBankSelector = btnBankSelector;
    this.tvBankGuideTips = tvBankGuideTips;
    this.tvBankGuideTitle = tvBankGuideTitle;
    this.txtBankSelectorName = txtBankSelectorName;
  }

  public abstract void setViewModel(@Nullable TransferGuideViewModel viewModel);

  @Nullable
  public TransferGuideViewModel getViewModel() {
    // Null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentTransferGuideBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransferGuideBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTransferGuideBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds its root; attachToRoot goes to the inflater
    // rather than to a separate addView.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_transfer_guide_bank, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTransferGuideBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferGuideBankBinding>inflateInternal(inflater, R.layout.fragment_transfer_guide_bank, null, false, component);
  }

  public static FragmentTransferGuideBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferGuideBankBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing this layout's ID makes the library create the binding registered for
    // fragment_transfer_guide_bank, which the cast then narrows.
    return (FragmentTransferGuideBankBinding)bind(component, view, R.layout.fragment_transfer_guide_bank);
  }
}
