/*
 * Shows a bottom sheet with a wheel list of string items, a title, a close button and a confirm
 * button. Items, title and starting position are stored by chained setters and pushed into the
 * views in onViewCreated. selectedPosition sets where the wheel starts, is updated by each wheel
 * change, and is passed to the confirm listener as the chosen index.
 */
package com.evtedex.commonlib.dialog;

import a.bbae.weight.custom.WheelRecyclerView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evtedex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BottomPickerDialog extends BottomDragDialogFragment {
    /**
     * Zero-based index; it defaults to the first item and serves as both the initial wheel
     * position and the value reported on confirm.
     */
    private int selectedPosition = 0;
    private TextView titleView;
    private WheelRecyclerView wheelView;

    private List items;
    private CharSequence title;

    private OnCancelPickerListener cancelListener;
    private OnConfirmPickerListener confirmListener;

    @NonNull
    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.picker_view_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getNestedDragLayout().setDragEnabled(false);
        wheelView = view.findViewById(R.id.picker_wheelview_custom);
        titleView = view.findViewById(R.id.picker_view_title);
        titleView.setText(title);
        // With a cancel listener set, closing is left to that listener; only without one does the
        // close button dismiss.
        view.findViewById(R.id.picker_view_close).setOnClickListener(item -> {
            if (cancelListener != null) {
                cancelListener.onCancel(BottomPickerDialog.this);
            } else {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(item);
        });
        // Confirming never dismisses here, so the confirm listener decides whether to close.
        view.findViewById(R.id.picker_view_btn).setOnClickListener(item -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(BottomPickerDialog.this, selectedPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(item);
        });
        wheelView.setItems(items, selectedPosition);
        // Example: scrolling to the third item sets selectedPosition to 2, which the confirm
        // button then reports.
        wheelView.setOnWheelViewListener((position, item) -> selectedPosition = position);
    }

    /**
     * Read only in onViewCreated, so items set after the view exists are not shown.
     */
    public BottomPickerDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public BottomPickerDialog setOnCancelListener(OnCancelPickerListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public BottomPickerDialog setOnConfirmListener(OnConfirmPickerListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public BottomPickerDialog setSelectPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
        return this;
    }

    /**
     * Kept until onViewCreated when the view does not exist yet, as with setItems.
     */
    public BottomPickerDialog setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public interface OnConfirmPickerListener {
        void onConfirm(DialogFragment dialog, int selectedPosition);
    }

    public interface OnCancelPickerListener {
        void onCancel(DialogFragment dialog);
    }
}
