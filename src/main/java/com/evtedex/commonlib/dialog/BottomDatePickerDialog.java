/*
 * Shows a bottom sheet holding a date picker with a title, a close button and a confirm button.
 * Callers set the title, preselected date and listeners through chained setters before showing it;
 * onViewCreated then wires the buttons, copies the stored title and date into the views, and keeps
 * pickedDate in step with the picker through its listener. The confirm button hands the latest
 * pickedDate string to the confirm listener. The close button dismisses only when no cancel
 * listener is set, and the confirm button never dismisses, so listeners must close the dialog
 * themselves.
 */
package com.evtedex.commonlib.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.date.DatePickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BottomDatePickerDialog extends BottomDragDialogFragment {
    private CharSequence title;
    private List items;
    private String selectDate;
    /**
     * Value passed to the confirm listener; it is set to today when the view is created and
     * overwritten by each change the picker reports.
     */
    private String pickedDate;
    private OnCancelPickerListener cancelListener;
    private OnConfirmPickerListener confirmListener;

    @NonNull
    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.picker_date_view_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dragging is switched off on the surrounding drag layout for this sheet.
        getNestedDragLayout().setDragEnabled(false);

        TextView mTitleView = view.findViewById(R.id.picker_view_title);
        DatePickerView datePickerView = view.findViewById(R.id.picker_date_view);
        view.findViewById(R.id.picker_view_close).setOnClickListener(item -> {
            if (cancelListener != null) {
                cancelListener.onCancel(BottomDatePickerDialog.this);
            } else {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(item);
        });
        view.findViewById(R.id.picker_view_btn).setOnClickListener(item -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(BottomDatePickerDialog.this, pickedDate);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(item);
        });
        Date today = new Date();
        // The pattern gives a four-digit year with zero-padded month and day, so confirming
        // without touching the picker yields today's date in that form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        pickedDate = simpleDateFormat.format(today);
        datePickerView.setListener(dateStr -> {
            pickedDate = dateStr;
            return null;
        });
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        // A null or empty selectDate leaves the picker at its own default.
        if (!TextUtils.isEmpty(selectDate)) {
            datePickerView.setSelectDate(selectDate);
        }
    }

    public BottomDatePickerDialog setData(List<String> items) {
        this.items = items;
        return this;
    }

    public BottomDatePickerDialog setOnCancelListener(OnCancelPickerListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public BottomDatePickerDialog setOnConfirmListener(OnConfirmPickerListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Stored only and applied once in onViewCreated, so a call after the view exists does not
     * change the shown picker.
     */
    public BottomDatePickerDialog setSelectDate(String date) {
        this.selectDate = date;
        return this;
    }

    public BottomDatePickerDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        if (title != null) {
            setTitle(title);
        }
    }

    public interface OnConfirmPickerListener {
        void onConfirm(DialogFragment dialog, String pickedDate);
    }

    public interface OnCancelPickerListener {
        void onCancel(DialogFragment dialog);
    }
}
