/*
 * Wraps the platform date picker dialog behind a small engine interface. pick shows a dialog at
 * the given date, with selection capped at the current moment, and reports the chosen day through
 * a handler. One SystemDatePicker reuses a single dialog and only moves its date on later calls;
 * each call's handler and dismiss action replace the earlier ones.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.view.ThemeCompat;

import java.util.Calendar;
import java.util.Date;

public class SharedDatePickerHelper {
    public static class SystemDatePicker implements IPickerEngine, DatePickerDialog.OnDateSetListener {
        private final Context context;

        private OnPickerHandler pickerHandler;
        private DatePickerDialog dialog;

        public SystemDatePicker(Context context) {
            this.context = context;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dateOfMonth) {
            // The result keeps the current time of day, because only year, month and day are
            // overwritten; month is zero-based in both DatePicker and Calendar.
            Calendar instance = Calendar.getInstance();
            instance.set(year, month, dateOfMonth);
            pickerHandler.onDatePicked(instance.getTime());
        }

        @Override
        public void pick(@NonNull Date time,
                         @NonNull OnPickerHandler pickerHandler,
                         @Nullable Runnable onDismiss) {
            // Stored on each call, so onDateSet reports to the handler of the latest pick.
            this.pickerHandler = pickerHandler;
            Calendar calendar = Calendar.getInstance();
            // 不能选择今天之后的日期
            long maxTime = calendar.getTime().getTime();
            calendar.setTime(time);
            // Built on the first call and reused; later calls only move its date.
            if (dialog == null) {
                dialog = new DatePickerDialog(context,
                        ThemeCompat.resources(3, 2),
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
            } else {
                dialog.updateDate(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
            }
            // Set again on each call so the dismiss action belongs to this pick.
            dialog.setOnDismissListener((d -> {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }));
            // The cap is applied on every show, so it tracks the time of each call.
            dialog.getDatePicker().setMaxDate(maxTime);
            dialog.show();
        }
    }

    public interface OnPickerHandler {
        void onDatePicked(Date date);
    }

    /**
     * Implemented by SystemDatePicker, which SharedDatePickerView uses.
     */
    public interface IPickerEngine {
        void pick(@NonNull Date time,
                  @NonNull OnPickerHandler pickerHandler,
                  @Nullable Runnable onDismiss);
    }
}
