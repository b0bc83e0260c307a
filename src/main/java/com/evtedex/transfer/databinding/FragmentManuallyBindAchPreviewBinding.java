/*
 * Declares the data-binding holder for fragment_manually_bind_ach_preview. Unlike the plain view
 * bindings, it extends ViewDataBinding, keeps a bindable AbsManuallyBindAchViewModel reference and
 * leaves setViewModel for a subclass to implement. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, defaulting the binding component from
 * DataBindingUtil. Every bind overload ends in the inherited bind for an existing view.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtedex.transfer.R;
import com.evtedex.transfer.viewmodel.AbsManuallyBindAchViewModel;
import com.hjq.shape.view.ShapeButton;

public abstract class FragmentManuallyBindAchPreviewBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierButton;

  @NonNull
  public final ShapeButton btnModify;

  @NonNull
  public final ShapeButton btnSubmit;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final View viewProgressConsumed;

  @NonNull
  public final View viewProgressUnConsumed;

  @Bindable
  protected AbsManuallyBindAchViewModel mViewModel;

  protected FragmentManuallyBindAchPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierButton, ShapeButton btnModify, ShapeButton btnSubmit,
      Guideline guideEnd, Guideline guideProgressBottom, Guideline guideStart,
      View viewProgressConsumed, View viewProgressUnConsumed) {
    // The local field count is passed to the base class unchanged. The view fields are assigned
    // only after super returns, so they are still unset while the base constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierButton = barrierButton;
    this.btnModify = btnModify;
    this.btnSubmit = btnSubmit;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.viewProgressConsumed = viewProgressConsumed;
    this.viewProgressUnConsumed = viewProgressUnConsumed;
  }

  public abstract void setViewModel(@Nullable AbsManuallyBindAchViewModel viewModel);

  @Nullable
  public AbsManuallyBindAchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentManuallyBindAchPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with no parent and no attaching, using
    // the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManuallyBindAchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManuallyBindAchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and creates the binding; the explicit type argument
    // only fixes the declared return type.
    return ViewDataBinding.<FragmentManuallyBindAchPreviewBinding>inflateInternal(inflater, R.layout.fragment_manually_bind_ach_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentManuallyBindAchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManuallyBindAchPreviewBinding>inflateInternal(inflater, R.layout.fragment_manually_bind_ach_preview, null, false, component);
  }

  public static FragmentManuallyBindAchPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManuallyBindAchPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns the base ViewDataBinding type, so this cast is needed to expose
    // the preview fields.
    return (FragmentManuallyBindAchPreviewBinding)bind(component, view, R.layout.fragment_manually_bind_ach_preview);
  }
}
