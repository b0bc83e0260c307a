/*
 * Declares the data-binding base for the transfer activity layout: seven view fields, a bindable
 * TransferViewModel slot and static factories. setViewModel is abstract, so a concrete subclass
 * has to store the model and schedule rebinding. getViewModel returns the stored field, which is
 * null until a model is set. Every inflate and bind overload reaches the ViewDataBinding helpers
 * with R.layout.activity_transfer, passing DataBindingUtil's default component when none is given.
 */
package com.evtedex.transfer.databinding;

import a.bbae.weight.layout.LinearLayoutWithBorderRadius;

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
import com.evtedex.transfer.viewmodel.TransferViewModel;

public abstract class ActivityTransferBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutWithBorderRadius btnAddWechat;

  @NonNull
  public final TextView faqButton;

  @NonNull
  public final LinearLayout llTransfer;

  @NonNull
  public final LinearLayout llWechatContact;

  @NonNull
  public final TextView tvCopyNum;

  @NonNull
  public final TextView tvVipContacter;

  @NonNull
  public final TextView tvWechatTip;

  @Bindable
  protected TransferViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * seven views arrive already resolved and are not looked up here.
   */
  protected ActivityTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutWithBorderRadius btnAddWechat, TextView faqButton, LinearLayout llTransfer,
      LinearLayout llWechatContact, TextView tvCopyNum, TextView tvVipContacter,
      TextView tvWechatTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddWechat = btnAddWechat;
    this.faqButton = faqButton;
    this.llTransfer = llTransfer;
    this.llWechatContact = llWechatContact;
    this.tvCopyNum = tvCopyNum;
    this.tvVipContacter = tvVipContacter;
    this.tvWechatTip = tvWechatTip;
  }

  public abstract void setViewModel(@Nullable TransferViewModel viewModel);

  @Nullable
  public TransferViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the three-argument overload, this takes no parent, so the result is never attached.
   */
  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the data-binding library
    // maps to that layout id; the type argument only fixes the static return type.
    return ViewDataBinding.<ActivityTransferBinding>inflateInternal(inflater, R.layout.activity_transfer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferBinding>inflateInternal(inflater, R.layout.activity_transfer, null, false, component);
  }

  public static ActivityTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_transfer, since bind resolves the
    // binding by that layout id.
    return (ActivityTransferBinding)bind(component, view, R.layout.activity_transfer);
  }
}
