/*
 * Provides a typed handle for the wire-transfer guide layout. Each public final field holds one
 * view or nested row binding, set once by the constructor, and mViewModel holds the view model
 * that the subclass writes into views. Callers get an instance from an inflate overload, which
 * builds views from R.layout.fragment_transfer_guide_wire_info, or from bind, which attaches to an
 * existing view tree. Both paths go through ViewDataBinding with a binding component. The concrete
 * subclass supplies setViewModel and the update step, so after inflating, a caller sets the view
 * model for its data to reach the views.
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

/**
 * Abstract because setViewModel and the binding step live in a subclass; this type only fixes the
 * field set and the factory entry points.
 */
public abstract class FragmentTransferGuideWireInfoBinding extends ViewDataBinding {
  /**
   * Held as the nested binding of the copy-button layout rather than a raw view, so the button's
   * own children stay reachable through it.
   */
  @NonNull
  public final LayoutTransferGuideCopyBtnBinding btnCopyPostscript;

  @NonNull
  public final LinearLayout layScreenshotArea;

  @NonNull
  public final LinearLayout layoutFeeDisclosure;

  @NonNull
  public final LinearLayout layoutFeeItems;

  @NonNull
  public final LinearLayout layoutPostscript;

  @NonNull
  public final LinearLayout layoutReceiverSection;

  @NonNull
  public final LinearLayout layoutSenderSection;

  /**
   * Every row field is a binding of the same info-row layout, so each row exposes the same label,
   * value and copy-button children.
   */
  @NonNull
  public final ItemTransferGuideInfoRowBinding rowAba;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowAccountName;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowAccountNumber;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowBankAddress;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowBankName;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowBeneficiaryAddress;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowRemitterAddress;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowRemitterName;

  @NonNull
  public final ItemTransferGuideInfoRowBinding rowSwift;

  @NonNull
  public final TextView tvFeeItem1;

  @NonNull
  public final TextView tvFeeItem2;

  @NonNull
  public final TextView tvFeeItem3;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvPostscriptValue;

  @Bindable
  protected TransferGuideViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding can track; the
   * other arguments are already-resolved views, stored under the matching field names.
   */
  protected FragmentTransferGuideWireInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTransferGuideCopyBtnBinding btnCopyPostscript,
      LinearLayout layScreenshotArea, LinearLayout layoutFeeDisclosure,
      LinearLayout layoutFeeItems, LinearLayout layoutPostscript,
      LinearLayout layoutReceiverSection, LinearLayout layoutSenderSection,
      ItemTransferGuideInfoRowBinding rowAba, ItemTransferGuideInfoRowBinding rowAccountName,
      ItemTransferGuideInfoRowBinding rowAccountNumber,
      ItemTransferGuideInfoRowBinding rowBankAddress, ItemTransferGuideInfoRowBinding rowBankName,
      ItemTransferGuideInfoRowBinding rowBeneficiaryAddress,
      ItemTransferGuideInfoRowBinding rowRemitterAddress,
      ItemTransferGuideInfoRowBinding rowRemitterName, ItemTransferGuideInfoRowBinding rowSwift,
      TextView tvFeeItem1, TextView tvFeeItem2, TextView tvFeeItem3, TextView tvFeeTitle,
      TextView tvPostscriptValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopyPostscript = btnCopyPostscript;
    this.layScreenshotArea = layScreenshotArea;
    this.layoutFeeDisclosure = layoutFeeDisclosure;
    this.layoutFeeItems = layoutFeeItems;
    this.layoutPostscript = layoutPostscript;
    this.layoutReceiverSection = layoutReceiverSection;
    this.layoutSenderSection = layoutSenderSection;
    this.rowAba = rowAba;
    this.rowAccountName = rowAccountName;
    this.rowAccountNumber = rowAccountNumber;
    this.rowBankAddress = rowBankAddress;
    this.rowBankName = rowBankName;
    this.rowBeneficiaryAddress = rowBeneficiaryAddress;
    this.rowRemitterAddress = rowRemitterAddress;
    this.rowRemitterName = rowRemitterName;
    this.rowSwift = rowSwift;
    this.tvFeeItem1 = tvFeeItem1;
    this.tvFeeItem2 = tvFeeItem2;
    this.tvFeeItem3 = tvFeeItem3;
    this.tvFeeTitle = tvFeeTitle;
    this.tvPostscriptValue = tvPostscriptValue;
  }

  /**
   * The subclass stores the model and schedules a rebind; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable TransferGuideViewModel viewModel);

  @Nullable
  public TransferGuideViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTransferGuideWireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component, so the
    // layout is inflated under root and attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransferGuideWireInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached; the caller must add the returned
    // root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransferGuideWireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means no parent supplies layout params during inflation.
    return ViewDataBinding.<FragmentTransferGuideWireInfoBinding>inflateInternal(inflater, R.layout.fragment_transfer_guide_wire_info, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTransferGuideWireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, typed
    // as this class.
    return ViewDataBinding.<FragmentTransferGuideWireInfoBinding>inflateInternal(inflater, R.layout.fragment_transfer_guide_wire_info, root, attachToRoot, component);
  }

  public static FragmentTransferGuideWireInfoBinding bind(@NonNull View view) {
    // Attaches to views already in the tree instead of inflating; view must be the root of this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferGuideWireInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view; the result is cast
    // to this type.
    return (FragmentTransferGuideWireInfoBinding)bind(component, view, R.layout.fragment_transfer_guide_wire_info);
  }
}
