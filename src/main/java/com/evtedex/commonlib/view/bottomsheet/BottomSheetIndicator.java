/*
 * A SelectView that opens a BottomSheet when tapped and shows the name of its current choice.
 * bindBottomSheet stores the sheet and lets it wire the click and selection callbacks. Binding
 * without a flag is the same as passing true.
 */
package com.evtedex.commonlib.view.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.view.NumErrorView;
import com.evtedex.commonlib.view.openaccount.SelectView;

public class BottomSheetIndicator extends SelectView {
    private BottomSheet sheet;

    public BottomSheetIndicator(@NonNull Context context) {
        this(context, null);
    }

    public BottomSheetIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        NumErrorView numErrorView = this.editView.getErrorView();
        if (numErrorView != null) {
            // Posting delays the read until the error view has been laid out, so its measured
            // height becomes the top padding; reading it directly in the constructor would give 0.
            numErrorView.post(() -> {
                setPaddingTop(numErrorView.getHeight());
            });
        }
    }

    public void bindBottomSheet(BottomSheet sheet) {
        this.sheet = sheet;
        sheet.setIndicator(this, true);
    }

    public void bindBottomSheet(BottomSheet sheet, boolean triggerSelectCallback) {
        this.sheet = sheet;
        sheet.setIndicator(this, triggerSelectCallback);
    }

    /**
     * 当前选中的item
     *
     * @return SelectModel
     */
    public SelectModel getSelect() {
        // Returns null until a sheet is bound.
        if(sheet != null) {
            return sheet.getSelect();
        }
        return null;
    }

    public BottomSheet getSheetView() {
        return sheet;
    }

    public void setPaddingTop(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
