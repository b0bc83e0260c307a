/*
 * Shows a full-width bottom popup with a DatePicker and Cancel and OK buttons, and passes the
 * picked date to a listener only when OK is pressed. The constructor inflates the layout, caps the
 * picker at a maximum date, colours the header from a stored theme flag and wires both buttons,
 * each of which closes the popup. updateDate moves the shown date after construction.
 */
package com.evtedex.open.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.open.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class USDatePickerDialog extends BasePopupWindow implements DatePicker.OnDateChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OnDateSetListener dateSetListener;
    private final DatePicker datePicker;

    public USDatePickerDialog(Context context, OnDateSetListener dateSetListener, int year, int month, int day) {
        // With no limit given, the latest selectable date is the moment the popup is built, so
        // future days cannot be picked.
        this(context, dateSetListener, year, month, day, System.currentTimeMillis());
    }

    public USDatePickerDialog(Context context, OnDateSetListener dateSetListener, int year, int month, int day, long maxMillis) {
        super(context);
        this.dateSetListener = dateSetListener;
        View dateDialogView = LayoutInflater.from(context).inflate(R.layout.usdatepicker, null);
        setContentView(dateDialogView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the screen width and is
        // as tall as its content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.bottomDialog);
        this.datePicker = dateDialogView.findViewById(R.id.datePicker);
        // month is zero-based as DatePicker expects, so March is passed as 2; this object is the
        // change listener only to satisfy init.
        this.datePicker.init(year, month, day, this);
        this.datePicker.setMaxDate(maxMillis);
        RelativeLayout r1 = dateDialogView.findViewById(R.id.r1);
        // The stored isWhiteStyle flag picks the header colour: SC15 when set, SC4 otherwise.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            r1.setBackgroundColor(context.getResources().getColor(R.color.SC15));
        } else {
            r1.setBackgroundColor(context.getResources().getColor(R.color.SC4));
        }
        Button dateCancel = dateDialogView.findViewById(R.id.usdate_cancel);
        Button dateOk = dateDialogView.findViewById(R.id.usdate_ok);
        dateCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10025, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                USDatePickerDialog.this.dismiss();
            }
        });
        dateOk.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10026, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener is allowed; OK then only closes the popup.
                if (USDatePickerDialog.this.dateSetListener != null) {
                    // Values are read from the picker at click time, and month comes back
                    // zero-based, so a date in March arrives with month 2.
                    USDatePickerDialog.this.dateSetListener.onDateSet(USDatePickerDialog.this.datePicker, USDatePickerDialog.this.datePicker.getYear(), USDatePickerDialog.this.datePicker.getMonth(), USDatePickerDialog.this.datePicker.getDayOfMonth());
                }
                USDatePickerDialog.this.dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(com.evtedex.commonlib.R.color.white)));
    }

    /**
     * Live changes are ignored; a date is reported only through the OK button.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Moves the shown date without notifying the listener; month is zero-based as in the
     * constructor.
     */
    public void updateDate(int year, int month, int day) {
        // When the Robust redirect reports the call as supported, it stands in for this body and
        // the method returns.
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 10024, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.datePicker.updateDate(year, month, day);
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth);
    }
}
