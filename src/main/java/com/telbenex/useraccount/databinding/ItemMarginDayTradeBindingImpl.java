/*
 * Concrete binding for item_margin_day_trade that copies fields of a DayTradeHistoryModel into
 * four text views. setItem stores the model, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object's lock and, if either of the
 * two low bits was set, writes the symbol, date, buy info and sell info text. mapBindings fills an
 * indexed view array, and the constructor passes the barrier and text views from it to the
 * superclass. The invalidateAll call at the end of the constructor forces the first pass.
 */
package com.telbenex.useraccount.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telbenex.useraccount.BR;
import com.telbenex.useraccount.R;

public class ItemMarginDayTradeBindingImpl extends ItemMarginDayTradeBinding {

    /**
     * sIncludes is null because the layout includes no other layouts. The barrier has an id but is
     * never written in executeBindings, and this table is what makes mapBindings put it at index
     * 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_end, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMarginDayTradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an array of 6 slots. As the casts below show, slot 0 is
        // the root ConstraintLayout, slots 1 to 4 are the text views and slot 5 is the barrier.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMarginDayTradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 5 is barrierEnd, 4 txtBuyIn, 2 txtDate, 3 txtSellOut and 1 txtSymbol. The
        // leading 0 is the number of observable fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tags that mapBindings used to find these views, so they are not left on them
        // as view tags.
        this.mboundView0.setTag(null);
        this.txtBuyIn.setTag(null);
        this.txtDate.setTag(null);
        this.txtSellOut.setTag(null);
        this.txtSymbol.setTag(null);
        // setRootTag ties this binding to root so it can be retrieved from the view later.
        setRootTag(root);
        // This sets flag 0x2, so the first executeBindings runs the text block even before any
        // item is set, and each text view gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending item bit, but the 0x3 mask in
                // executeBindings still triggers the full update on 0x2 alone.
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
        if (BR.item == variableId) {
            setItem((com.telbenex.useraccount.model.DayTradeHistoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telbenex.useraccount.model.DayTradeHistoryModel Item) {
        // The field is written outside the lock; the lock guards only the flag word.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.item are notified first, and requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, changes inside the model never trigger a rebind; only
        // a new setItem call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps any bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telbenex.useraccount.model.DayTradeHistoryModel item = mItem;
        java.lang.CharSequence txtBuyInJavaLangStringBuyIn = null;
        java.lang.String txtDateJavaLangStringDate = null;
        java.lang.CharSequence txtSellOutJavaLangStringSellOut = null;
        java.lang.String txtSymbolJavaLangStringSymbol = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is 1, which is nonzero, so the
        // texts are computed.
        if ((dirtyFlags & 0x3L) != 0) {



                // If item is null, all four values stay null and the views receive null text. The
                // buy and sell strings take the root view's Context.
                if (item != null) {
                    // read item.displayBuyInfo(getRoot().getContext())
                    txtBuyInJavaLangStringBuyIn = item.displayBuyInfo(getRoot().getContext());
                    // read item.displayDate
                    txtDateJavaLangStringDate = item.displayDate;
                    // read item.symbol
                    txtSymbolJavaLangStringSymbol = item.symbol;
                    // read item.displaySellInfo(getRoot().getContext())
                    txtSellOutJavaLangStringSellOut = item.displaySellInfo(getRoot().getContext());
                }
        }
        // Uses the same mask as the read block, so the views are written exactly when the values
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBuyIn, txtBuyInJavaLangStringBuyIn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, txtDateJavaLangStringDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSellOut, txtSellOutJavaLangStringSellOut);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSymbol, txtSymbolJavaLangStringSymbol);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
