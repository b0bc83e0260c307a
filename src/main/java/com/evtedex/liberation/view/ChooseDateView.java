/*
 * A compound view that holds a start and an end date, each shown as text and edited through a date
 * picker dialog that is built on first use. The two Calendar fields are the shared state.
 * initDefaultDates, the picker callbacks, resetDate and setCustomDate write them and refresh the
 * texts. checkDate, getStartDate and getEndDate read them, but only while the record time layout
 * is visible. Construction inflates the layout, looks up the views and dialog theme, wires
 * throttled clicks, then fills in the default range.
 */
package com.evtedex.liberation.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ChooseDateView extends LinearLayout {
    private Context context;
    private TextView startDateText;
    private TextView endDateText;
    private LinearLayout recordTimeLayout;
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Months added to today to get the default start; the default of -3 puts the start three
     * months before the end.
     */
    private int monthOffset = -3;
    private int dialogTheme;

    /**
     * Both calendars are cut to midnight before the offset is applied, so with -3 the range runs
     * from midnight three months ago to midnight today. The picker callbacks keep these zeroed
     * time fields, so later comparisons are by day.
     */
    private void initDefaultDates() {
        clearTime(startCalendar);
        clearTime(endCalendar);
        startCalendar.add(Calendar.MONTH, monthOffset);
        startDateText.setText(DateManager.getIns().parseYMDWithCalendar(startCalendar));
        endDateText.setText(DateManager.getIns().parseYMDWithCalendar(endCalendar));
    }

    private void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private DatePickerDialog startDialog;
    private DatePickerDialog endDialog;

    /**
     * Built once on first use. The picker's initial date is read from startCalendar at that
     * moment, while the callback reads the field each time it fires.
     */
    private DatePickerDialog getStartDialog() {
        if (startDialog == null) {
            startDialog = new DatePickerDialog(context, dialogTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker, int yearSelected,
                                      int monthOfYear, int dayOfMonth) {
                    // Picking the date already held changes nothing. Calendar and DatePicker both
                    // count months from 0, so the values compare and set directly.
                    if (yearSelected == startCalendar.get(Calendar.YEAR)
                            && monthOfYear == startCalendar.get(Calendar.MONTH)
                            && dayOfMonth == startCalendar.get(Calendar.DAY_OF_MONTH)) {
                        return;
                    }
                    startCalendar.set(yearSelected, monthOfYear, dayOfMonth);
                    startDateText.setText(DateManager.getIns().parseYMDWithCalendar(startCalendar));
                }
            }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return startDialog;
    }

    private DatePickerDialog getEndDialog() {
        if (endDialog == null) {
            endDialog = new DatePickerDialog(context, dialogTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                      int dayOfMonth) {
                    if (year == endCalendar.get(Calendar.YEAR)
                            && monthOfYear == endCalendar.get(Calendar.MONTH)
                            && dayOfMonth == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                        return;
                    }
                    endCalendar.set(year, monthOfYear, dayOfMonth);
                    endDateText.setText(DateManager.getIns().parseYMDWithCalendar(endCalendar));
                }
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return endDialog;
    }

    /**
     * Equal dates pass, since only a negative difference fails. When the layout is hidden no check
     * is made and true is returned.
     */
    public boolean checkDate() {
        if (recordTimeLayout.getVisibility() == VISIBLE) {
            if (endCalendar.getTime().getTime() - startCalendar.getTime().getTime() < 0) {
                ToastUtils.showShort(context, R.drawable.toast_symbol_warn, context.getString(R.string.trade_jssjbxdykssj));
                return false;
            }
        }
        return true;
    }

    /**
     * 获取结束时间段
     *
     * @return
     */
    public Calendar getEndDate() {
        // Returns the field itself, so the caller shares it with this view, and null while the
        // date row is hidden.
        if (recordTimeLayout.getVisibility() == VISIBLE)
            return endCalendar;
        return null;
    }

    /**
     * 获取开始时间段
     *
     * @return
     */
    public Calendar getStartDate() {
        if (recordTimeLayout.getVisibility() == VISIBLE)
            return startCalendar;
        return null;
    }

    /**
     * The theme comes from a stored style flag. It must be set here, before either dialog is
     * built, because each dialog takes the theme when it is constructed.
     */
    private void findViews() {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            dialogTheme = DatePickerDialog.THEME_HOLO_LIGHT;
        } else {
            dialogTheme = DatePickerDialog.THEME_HOLO_DARK;
        }
        startDateText = findViewById(R.id.transferhistory_starttime);
        endDateText = findViewById(R.id.transferhistory_endtime);
        recordTimeLayout = findViewById(R.id.record_time_layout);
    }

    private void bindClicks() {
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens the dialog once.
        RxView.clicks(findViewById(R.id.transferhistory_startlayout))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        getStartDialog().show();
                    }
                });
        RxView.clicks(findViewById(R.id.transferhistory_endlayout))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        getEndDialog().show();
                    }
                });
    }

    /**
     * The layout must be inflated before views are looked up. The text views must exist before
     * initDefaultDates writes to them.
     */
    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_choosedate, this);
        findViews();
        bindClicks();
        initDefaultDates();
    }

    public ChooseDateView(Activity context) {
        super(context);
        // The context field is set before initView, which inflates with it.
        this.context = context;
        initView();
    }

    public ChooseDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChooseDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Only dialogs that were built are touched, and their listeners are cleared before dismiss.
     */
    protected void onDestroy() {
        if (startDialog != null) {
            startDialog.setOnCancelListener(null);
            startDialog.setOnDismissListener(null);
            startDialog.setOnShowListener(null);
            startDialog.dismiss();
        }
        if (endDialog != null) {
            endDialog.setOnCancelListener(null);
            endDialog.setOnDismissListener(null);
            endDialog.setOnShowListener(null);
            endDialog.dismiss();
        }
    }

    /**
     * Zero keeps the previous offset, so resetDate(0) after resetDate(-1) still starts one month
     * back. The new calendars take the current time before initDefaultDates trims them.
     */
    public void resetDate(int monthOffset) {
        if (monthOffset != 0) {
            this.monthOffset = monthOffset;
        }
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        initDefaultDates();
    }

    /**
     * The given times are kept as they are, not trimmed to midnight, and both texts are refreshed.
     */
    public void setCustomDate(Date startTime, Date endTime) {
        startCalendar.setTime(startTime);
        endCalendar.setTime(endTime);
        startDateText.setText(DateManager.getIns().parseYMDWithCalendar(startCalendar));
        endDateText.setText(DateManager.getIns().parseYMDWithCalendar(endCalendar));
    }

}
