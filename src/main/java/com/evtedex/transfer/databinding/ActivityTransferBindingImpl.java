/*
 * Keeps the visibility of two views in step with the view model's serviceVisibility LiveData and
 * forwards taps on tvCopyNum to the view model. Pending work is tracked as bits in dirtyFlags,
 * guarded by synchronized(this). setViewModel, invalidateAll and LiveData updates set bits and
 * request a rebind; executeBindings later snapshots and clears the bits and applies only the
 * affected updates. All views are resolved once, in the constructor, by mapBindings into an
 * eight-slot array.
 */
package com.evtedex.transfer.databinding;

import a.bbae.weight.layout.LinearLayoutWithBorderRadius;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtedex.transfer.BR;
import com.evtedex.transfer.R;
import com.evtedex.transfer.generated.callback.OnClickListener;
import com.evtedex.transfer.viewmodel.TransferViewModel;

public class ActivityTransferBindingImpl extends ActivityTransferBinding implements OnClickListener.Listener {

    /**
     * Bit 0x1 marks a serviceVisibility value change, 0x2 a new view model and 0x4 a full
     * invalidation. Starting at -1 sets every bit, so the first executeBindings does all the work.
     */
    private long dirtyFlags = -1;
    private final View.OnClickListener clickListener;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps ids of views that carry no binding expressions to array slots 4 to 7; slots 0 to 3 hold
     * the root and the three views that expressions touch, which mapBindings finds through their
     * tags.
     */
    private static final SparseIntArray idIndexMap = new SparseIntArray();
    static
    {
        idIndexMap.put(R.id.ll_transfer, 4);
        idIndexMap.put(R.id.tv_vip_contacter, 5);
        idIndexMap.put(R.id.btn_add_wechat, 6);
        idIndexMap.put(R.id.faq_button, 7);
    }
    private final LinearLayout mboundView0;

    public ActivityTransferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, matching indices 0 through 7 read by the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, idIndexMap));
    }
    private ActivityTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only serviceVisibility, as local field 0, is observed.
        super(bindingComponent, root, 1
            , (LinearLayoutWithBorderRadius) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.llWechatContact.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCopyNum.setTag(null);
        this.tvWechatTip.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 or 0x2 is dropped. Bit 0x4 alone
                // still passes the 0x7 mask, so both visibility and the click listener are
                // reapplied.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller learns that
        // the variable is not part of this layout. A value that is not a TransferViewModel makes
        // the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((TransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TransferViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs listeners of the bindable viewModel property;
        // requestRebind schedules executeBindings instead of updating the views immediately.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelServiceVisibility((MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelServiceVisibility(MutableLiveData<java.lang.Integer> ViewModelServiceVisibility, int fieldId) {
        // Only BR._all, the id passed for a LiveData value change, sets 0x1; returning true tells
        // the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while views are being
            // updated sets fresh bits and triggers another pass, rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer viewModelServiceVisibilityGetValue = null;
        TransferViewModel viewModel = mViewModel;
        LiveData<java.lang.Integer> viewModelServiceVisibility = null;
        int viewModelServiceVisibilityUnboxServiceVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.serviceVisibility
                    viewModelServiceVisibility = viewModel.serviceVisibility;
                }
                // Runs even when viewModel is null: passing null drops the observer on any earlier
                // model's LiveData, and a non-null LiveData becomes observed as local field 0.
                updateLiveDataRegistration(0, viewModelServiceVisibility);

                if (viewModelServiceVisibility != null) {
                    // read viewModel.serviceVisibility.getValue()
                    viewModelServiceVisibilityGetValue = viewModelServiceVisibility.getValue();
                }
                // read safeUnbox(viewModel.serviceVisibility.getValue())
                viewModelServiceVisibilityUnboxServiceVisibility = ViewDataBinding.safeUnbox(viewModelServiceVisibilityGetValue);
        }
        // The click listener does not depend on the model, so it is attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvCopyNum.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.llWechatContact.setVisibility(viewModelServiceVisibilityUnboxServiceVisibility);
            this.tvWechatTip.setVisibility(viewModelServiceVisibilityUnboxServiceVisibility);
        }
    }
    // callback impl WechatServiceClick
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        TransferViewModel viewModel = mViewModel;

        // A tap before setViewModel, or after the model is set to null, does nothing.
        if (viewModel != null) {
            viewModel.onWechatServiceClick(getRoot().getContext());
        }
    }
}
