/*
 * Declares the data-binding type for fragment_transfer_guide, exposing ten child views, among them
 * an app bar, navbar, segmented control, ViewPager2, warning card and bottom bar, as final fields,
 * plus a bindable TransferGuideViewModel slot whose setter a subclass supplies. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with this layout, and the bind overloads
 * reach ViewDataBinding's bind; those without a component argument use DataBindingUtil's default.
 * Callers work with this abstract type while the library supplies the concrete instance.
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
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.evtedex.newstyle.widget.Navbar;
import com.evtedex.transfer.R;
import com.evtedex.transfer.viewmodel.TransferGuideViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentTransferGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AccountButton btnNotify;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutWarningCard;

  @NonNull
  public final Navbar navbar;

  @NonNull
  public final SegmentedControl segmentedControl;

  @NonNull
  public final TextView tvWarningTitle;

  @NonNull
  public final TextView tvWireGuideTips1;

  @NonNull
  public final TextView tvWireInstructionNotice;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Read by getViewModel and written only by a subclass's setViewModel.
   */
  @Bindable
  protected TransferGuideViewModel mViewModel;

  /**
   * The view parameters follow the fields' alphabetical order, not the layout's, so a subclass
   * must pass views in exactly this sequence or fields receive the wrong view.
   */
  protected FragmentTransferGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, AccountButton btnNotify,
      LinearLayout layoutBottom, LinearLayout layoutWarningCard, Navbar navbar,
      SegmentedControl segmentedControl, TextView tvWarningTitle, TextView tvWireGuideTips1,
      TextView tvWireInstructionNotice, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnNotify = btnNotify;
    this.layoutBottom = layoutBottom;
    this.layoutWarningCard = layoutWarningCard;
    this.navbar = navbar;
    this.segmentedControl = segmentedControl;
    this.tvWarningTitle = tvWarningTitle;
    this.tvWireGuideTips1 = tvWireGuideTips1;
    this.tvWireInstructionNotice = tvWireInstructionNotice;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the concrete class decides how a new view model is stored and whether it triggers
   * a rebind.
   */
  public abstract void setViewModel(@Nullable TransferGuideViewModel viewModel);

  @Nullable
  public TransferGuideViewModel getViewModel() {
    // Null until setViewModel has run.
    return mViewModel;
  }

  @NonNull
  public static FragmentTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransferGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands attachToRoot to inflateInternal, which inflates and then binds the resulting root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_transfer_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTransferGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferGuideBinding>inflateInternal(inflater, R.layout.fragment_transfer_guide, null, false, component);
  }

  public static FragmentTransferGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's ID makes the library create the binding registered for
    // fragment_transfer_guide, which the cast then narrows.
    return (FragmentTransferGuideBinding)bind(component, view, R.layout.fragment_transfer_guide);
  }
}
