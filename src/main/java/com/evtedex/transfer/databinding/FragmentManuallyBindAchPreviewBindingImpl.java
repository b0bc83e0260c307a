/*
 * Binds the manual ACH preview layout to an AbsManuallyBindAchViewModel, with four TextViews
 * showing the account type, full name, routing number and account number from the view model's
 * LiveData. setViewModel, invalidateAll and LiveData changes set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock, registers the four
 * LiveData under local ids 0 to 3 and writes their values to the views. Every read or write of the
 * flags synchronizes on the binding, so a bit set from another thread is either seen by the
 * running bind or left for the next one.
 */
package com.evtedex.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtedex.transfer.BR;
import com.evtedex.transfer.R;

public class FragmentManuallyBindAchPreviewBindingImpl extends FragmentManuallyBindAchPreviewBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is the root and slots 9 to 12
        // are the tagged value texts, so there are 13 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_button, 1);
        sViewsWithIds.put(R.id.btn_modify, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.guide_end, 4);
        sViewsWithIds.put(R.id.guide_progress_bottom, 5);
        sViewsWithIds.put(R.id.guide_start, 6);
        sViewsWithIds.put(R.id.view_progress_consumed, 7);
        sViewsWithIds.put(R.id.view_progress_un_consumed, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;

    public FragmentManuallyBindAchPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentManuallyBindAchPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields: ids 0 to 3, the same ids that onFieldChange
        // and updateLiveDataRegistration use.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            , (com.hjq.shape.view.ShapeButton) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings matched these views by, now that the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        // Stores this binding on the root so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first bind; until it runs the texts stay as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR is enough, because executeBindings rereads
            // everything when any of the six low bits is set.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evtedex.transfer.viewmodel.AbsManuallyBindAchViewModel) variable);
        }
        else {
            // Ids other than viewModel are reported as not set rather than throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evtedex.transfer.viewmodel.AbsManuallyBindAchViewModel ViewModel) {
        // Replacing the view model sets flag 4, so the next bind moves the four LiveData observers
        // to the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 3 are the four LiveData the texts read; a change of one marks its flag.
        if (localFieldId >= 0 && localFieldId <= 3 && fieldId == BR._all) {
            synchronized(this) {
                // Example: a change to fullName arrives with local id 1 and sets 0x2.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and zeroed under the lock, a change that arrives during
            // this bind sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtedex.transfer.viewmodel.AbsManuallyBindAchViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelAccountType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFullName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRoutingNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountNumber = null;
        java.lang.String accountTypeText = null;
        java.lang.String viewModelFullNameGetValue = null;
        java.lang.String viewModelRoutingNumberGetValue = null;
        java.lang.String viewModelAccountNumberGetValue = null;

        // 0x3f covers flags 0 to 5, so any pending change rereads all four values and rewrites all
        // four texts.
        if ((dirtyFlags & 0x3fL) != 0) {
            // With no view model the four LiveData stay null, which unregisters their observers
            // and leaves every text null.
            if (viewModel != null) {
                // read viewModel.accountType, fullName, routingNumber, accountNumber
                viewModelAccountType = viewModel.accountType;
                viewModelFullName = viewModel.fullName;
                viewModelRoutingNumber = viewModel.routingNumber;
                viewModelAccountNumber = viewModel.accountNumber;
            }
            // Each call replaces the observer held at that local id, so observation follows the
            // current view model. LiveData changes reach onFieldChange only after a lifecycle
            // owner is set on the binding.
            updateLiveDataRegistration(0, viewModelAccountType);
            updateLiveDataRegistration(1, viewModelFullName);
            updateLiveDataRegistration(2, viewModelRoutingNumber);
            updateLiveDataRegistration(3, viewModelAccountNumber);

            // viewModel.accountType == 1 ? @string/ach_checking : (== 2 ? @string/ach_savings : null)
            java.lang.Integer viewModelAccountTypeGetValue = viewModelAccountType != null ? viewModelAccountType.getValue() : null;
            // A null value unboxes to 0. A value that matches neither AccountType constant leaves
            // accountTypeText null.
            int accountType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccountTypeGetValue);
            if (accountType == com.evtedex.transfer.model.AccountType.CHECKING) {
                // The string comes from the TextView's own resources, so it follows that view's
                // configuration.
                accountTypeText = mboundView9.getResources().getString(R.string.ach_checking);
            } else if (accountType == com.evtedex.transfer.model.AccountType.SAVINGS) {
                accountTypeText = mboundView9.getResources().getString(R.string.ach_savings);
            }
            if (viewModelFullName != null) {
                viewModelFullNameGetValue = viewModelFullName.getValue();
            }
            if (viewModelRoutingNumber != null) {
                viewModelRoutingNumberGetValue = viewModelRoutingNumber.getValue();
            }
            if (viewModelAccountNumber != null) {
                viewModelAccountNumberGetValue = viewModelAccountNumber.getValue();
            }
        }
        if ((dirtyFlags & 0x3fL) != 0) {
            // A null value leaves the TextView empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, accountTypeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelFullNameGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelRoutingNumberGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelAccountNumberGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.accountType
        flag 1 (0x2L): viewModel.fullName
        flag 2 (0x4L): viewModel.routingNumber
        flag 3 (0x8L): viewModel.accountNumber
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
