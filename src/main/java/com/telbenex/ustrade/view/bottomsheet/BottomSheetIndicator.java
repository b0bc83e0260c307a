/*
 * Acts as the tappable field that opens a BottomSheet and shows its chosen item. Binding stores
 * the sheet and lets it install the click and selection handlers. The constructor aligns the top
 * padding with the inner error view once that view has been laid out.
 */
package com.telbenex.ustrade.view.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.view.NumErrorView;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BottomSheetIndicator extends SelectView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by either bindBottomSheet overload and read by getSheetView and getSelect.
     */
    private BottomSheet sheet;

    public BottomSheetIndicator(@NonNull Context context) {
        this(context, null);
    }

    public BottomSheetIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        NumErrorView errorView = this.editView.getErrorView();
        if (errorView != null) {
            // Posting defers the read until after layout, when the error view has its measured
            // height instead of zero.
            errorView.post(() -> this.applyErrorViewHeight(errorView));
        }
    }

    private void applyErrorViewHeight(NumErrorView errorView) {
        if (PatchProxy.proxy(new Object[]{errorView}, this, changeQuickRedirect, false, 4116, new Class[]{NumErrorView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setPaddingTop(errorView.getHeight());
    }

    public void setPaddingTop(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 4112, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the top padding changes; the other three sides keep their current values.
        this.setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public void bindBottomSheet(BottomSheet sheet, boolean directSelect) {
        if (PatchProxy.proxy(new Object[]{sheet, new Byte(directSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4113, new Class[]{BottomSheet.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sheet = sheet;
        sheet.setIndicator(this, directSelect);
    }

    /**
     * Same as the two-argument form with directSelect true, so a valid default position goes to
     * the popup's adapter.
     */
    public void bindBottomSheet(BottomSheet sheet) {
        if (PatchProxy.proxy(new Object[]{sheet}, this, changeQuickRedirect, false, 4114, new Class[]{BottomSheet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sheet = sheet;
        sheet.setIndicator(this, true);
    }

    public BottomSheet getSheetView() {
        return this.sheet;
    }

    public SelectModel getSelect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4115, new Class[]{}, SelectModel.class);
        if (proxy.isSupported) {
            return (SelectModel) proxy.result;
        } else {
            // Returns null while no sheet is bound.
            return null != this.sheet ? this.sheet.getSelect() : null;
        }
    }
}
