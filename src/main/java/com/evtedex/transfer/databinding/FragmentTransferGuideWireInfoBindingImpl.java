/*
 * Implements the wire-transfer guide binding. The constructor resolves 22 view slots by tag or id,
 * wraps the included rows in their bindings and schedules a first full rebind. Only the postscript
 * text is data-bound: executeBindings reads viewModel.apexBankInfo and registers it as observed
 * field 0, so later LiveData changes come back through onFieldChange. It then writes the value's
 * postScript into tvPostscriptValue. Setters and change callbacks set bits in mDirtyFlags under
 * the instance lock, and executeBindings takes and clears those bits in one locked step before
 * touching views.
 */
package com.evtedex.transfer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.transfer.BR;
import com.evtedex.transfer.R;

public class FragmentTransferGuideWireInfoBindingImpl extends FragmentTransferGuideWireInfoBinding {

  /**
   * Stays null, so included layouts are found through sViewsWithIds like any other id and are
   * wrapped in the constructor.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array. Slots 0 to 4 are not listed because those views
   * carry binding tags, which the constructor clears; slots 5 to 21 come from this table.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.row_bank_name, 5);
    sViewsWithIds.put(R.id.row_bank_address, 6);
    sViewsWithIds.put(R.id.row_aba, 7);
    sViewsWithIds.put(R.id.row_swift, 8);
    sViewsWithIds.put(R.id.row_account_number, 9);
    sViewsWithIds.put(R.id.row_account_name, 10);
    sViewsWithIds.put(R.id.row_beneficiary_address, 11);
    sViewsWithIds.put(R.id.row_remitter_name, 12);
    sViewsWithIds.put(R.id.row_remitter_address, 13);
    sViewsWithIds.put(R.id.btn_copy_postscript, 14);
    sViewsWithIds.put(R.id.lay_screenshot_area, 15);
    sViewsWithIds.put(R.id.layout_fee_disclosure, 16);
    sViewsWithIds.put(R.id.tv_fee_title, 17);
    sViewsWithIds.put(R.id.layout_fee_items, 18);
    sViewsWithIds.put(R.id.tv_fee_item_1, 19);
    sViewsWithIds.put(R.id.tv_fee_item_2, 20);
    sViewsWithIds.put(R.id.tv_fee_item_3, 21);
  }

  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public FragmentTransferGuideWireInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the array length, one slot for each index from 0 to 21 used by the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  /**
   * Slot indices match sViewsWithIds; for example, bindings[7] is the row_aba view, which becomes
   * rowAba once wrapped. An include absent from the tree becomes null rather than throwing.
   */
  private FragmentTransferGuideWireInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Included layouts arrive as views and are wrapped in their bindings here
    super(bindingComponent, root, 1
        , bindings[14] != null ? com.evtedex.transfer.databinding.LayoutTransferGuideCopyBtnBinding.bind((View) bindings[14]) : null
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , bindings[7] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[7]) : null
        , bindings[10] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[10]) : null
        , bindings[9] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[9]) : null
        , bindings[6] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[6]) : null
        , bindings[5] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[5]) : null
        , bindings[11] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[11]) : null
        , bindings[13] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[13]) : null
        , bindings[12] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[12]) : null
        , bindings[8] != null ? com.evtedex.transfer.databinding.ItemTransferGuideInfoRowBinding.bind((View) bindings[8]) : null
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[4]
        );
    // These views were located through their binding tags in mapBindings, and the tags are cleared
    // once they have been read.
    this.layoutPostscript.setTag(null);
    this.layoutReceiverSection.setTag(null);
    this.layoutSenderSection.setTag(null);
    // Slot 0 is the NestedScrollView root, kept only as a private reference because no public
    // field exposes it.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPostscriptValue.setTag(null);
    // Marks the root view with this binding.
    setRootTag(root);
    // Sets the invalidate-all bit, so the first executeBindings writes the postscript even before
    // a view model exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: bit 0x4 alone is enough because executeBindings reacts to any
        // of the three bits.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still owed; the initial all-ones value counts too, until
        // the first executeBindings clears it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for any id other than BR.viewModel, so a caller setting variables generically
   * can tell this layout has no such variable.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // Throws ClassCastException if the object is not a TransferGuideViewModel.
      setViewModel((com.evtedex.transfer.viewmodel.TransferGuideViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.evtedex.transfer.viewmodel.TransferGuideViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 records that the model itself changed, which makes executeBindings reread and
      // re-register the LiveData field.
      mDirtyFlags |= 0x2L;
    }
    // Lets observers of the @Bindable property hear of the change; requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the apexBankInfo LiveData registered in executeBindings; only that
        // object is registered under id 0, so the cast holds.
        return onChangeViewModelApexBankInfo((androidx.lifecycle.MutableLiveData<com.evtedex.transfer.model.ApexBankInfo>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelApexBankInfo(androidx.lifecycle.MutableLiveData<com.evtedex.transfer.model.ApexBankInfo> ViewModelApexBankInfo, int fieldId) {
    // BR._all means the whole LiveData value changed; any other field id returns false, and no
    // rebind is requested.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and then zeroing the flags under the lock means a change arriving during this pass
    // sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evtedex.transfer.viewmodel.TransferGuideViewModel viewModel = mViewModel;
    java.lang.String viewModelApexBankInfoPostScript = null;
    androidx.lifecycle.MutableLiveData<com.evtedex.transfer.model.ApexBankInfo> viewModelApexBankInfo = null;
    com.evtedex.transfer.model.ApexBankInfo viewModelApexBankInfoGetValue = null;

    // Mask 0x7 covers all three bits, so a new model, a new LiveData value or a full invalidate
    // all lead to the same reread.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.apexBankInfo
                    viewModelApexBankInfo = viewModel.apexBankInfo;
                }
                // Also called with null, so moving to a null model or a null field drops the
                // previous LiveData observation.
                updateLiveDataRegistration(0, viewModelApexBankInfo);


                if (viewModelApexBankInfo != null) {
                    // read viewModel.apexBankInfo.getValue()
                    viewModelApexBankInfoGetValue = viewModelApexBankInfo.getValue();
                }


                // Each step stays null when its source is null, so a missing model, field or value
                // all end with a null postscript.
                if (viewModelApexBankInfoGetValue != null) {
                    // read viewModel.apexBankInfo.getValue().postScript
                    viewModelApexBankInfoPostScript = viewModelApexBankInfoGetValue.postScript;
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

            // The adapter receives null text when any link in the chain is missing, for example
            // before setViewModel has ever been called.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPostscriptValue, viewModelApexBankInfoPostScript);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.apexBankInfo
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
