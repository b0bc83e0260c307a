/*
 * Concrete binding for the transfer guide layout: a static table gives each of ten child view IDs
 * a slot in the array that mapBindings fills from the view tree, and the constructor casts those
 * slots into the parent's fields. One long of dirty flags tracks pending work: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is nonzero. No view reads the view model, so binding changes no view.
 */
package com.evtedex.transfer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtedex.transfer.BR;
import com.evtedex.transfer.R;

public class FragmentTransferGuideBindingImpl extends FragmentTransferGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null table tells mapBindings there are no included layouts to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID gets a fixed slot from 1 to 10; slot 0 is reserved for the root LinearLayout.
        sViewsWithIds.put(R.id.navbar, 1);
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.layout_warning_card, 3);
        sViewsWithIds.put(R.id.tv_warning_title, 4);
        sViewsWithIds.put(R.id.tv_wire_instruction_notice, 5);
        sViewsWithIds.put(R.id.tv_wire_guide_tips_1, 6);
        sViewsWithIds.put(R.id.segmented_control, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.layout_bottom, 9);
        sViewsWithIds.put(R.id.btn_notify, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentTransferGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root plus ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTransferGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot the table gave that ID, e.g. appBarLayout from slot 2 and
        // btnNotify from slot 10; the 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.evtedex.commonlib.view.weight.AccountButton) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.evtedex.newstyle.widget.Navbar) bindings[1]
            , (com.evtedex.newstyle.weight.custom.SegmentedControl) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later lookup for that view returns this instance.
        setRootTag(root);
        // Marks the binding dirty at once so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags under the lock that executeBindings also takes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            setViewModel((com.evtedex.transfer.viewmodel.TransferGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evtedex.transfer.viewmodel.TransferGuideViewModel ViewModel) {
        // Only stores the reference; nothing requests a rebind, and executeBindings ignores the
        // view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
