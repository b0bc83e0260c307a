/*
 * Bottom popup that wraps a DatePicker and reports the picked date when ok is pressed, while
 * cancel only dismisses. The constructor inflates the layout, sets the popup size, focus and
 * animation, starts the picker at the given date with an upper limit, and wires both buttons.
 * Showing dims the host through backgroundAlpha(0.3F), and a poponDismissListener is attached for
 * dismissal.
 */
package com.evtedex.commonlib.view.openaccount;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class USDatePickerDialog extends BasePopupWindow implements DatePicker.OnDateChangedListener {
    private final DatePicker datePicker;
    private final OnDateSetListener listener;

    public USDatePickerDialog(Activity host, OnDateSetListener dateSetListener, int year, int monthOfYear, int
            dayOfMonth) {
        // Uses the current time as the upper limit, so dates after now cannot be picked.
        this(host, dateSetListener, year, monthOfYear, dayOfMonth, System.currentTimeMillis());

    }

    public USDatePickerDialog(Activity host, OnDateSetListener listener, int year, int month, int day, long
            maxDate) {
        super(host);
        // The inherited activity field must be set before inflation, which reads it.
        this.activity = host;
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.usdatepicker, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.bottomDialog);
        datePicker = view.findViewById(R.id.datePicker);
        // Registers this class as the change listener; month follows DatePicker's zero-based
        // numbering.
        datePicker.init(year, month, day, this);
        // maxDate is in epoch milliseconds.
        datePicker.setMaxDate(maxDate);
        View cancelButton = view.findViewById(R.id.usdate_cancel);
        View okButton = view.findViewById(R.id.usdate_ok);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (USDatePickerDialog.this.listener != null) {
                    // Values are read at click time, so only the date shown when ok is pressed is
                    // reported; month runs 0 to 11.
                    USDatePickerDialog.this.listener.onDateSet(datePicker, datePicker.getYear(), datePicker
                            .getMonth(), datePicker.getDayOfMonth());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.setBackgroundDrawable(new ColorDrawable(host.getResources().getColor(R.color.white)));
        this.setOnDismissListener(new poponDismissListener());
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host before the popup appears.
        backgroundAlpha(0.3F);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void updateDate(int year, int month, int day) {
        // Month is zero-based here as well, matching the constructor.
        datePicker.updateDate(year, month, day);
    }

    /**
     * Receives year, zero-based month and day once ok is pressed.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
