/*
 * Shows a row of selectable report periods plus a custom start/end date editor, and tells
 * registered listeners which period is chosen. setData rebuilds one equally weighted button per
 * period and selects the first. A click stores that button's TimePeriods tag as the current
 * period, switches between the fixed range text and the custom date fields, and notifies
 * listeners. For the custom type, the date fields open the picker engine and write picks back into
 * the period; the confirm button either starts editing or checks the range, commits the dates and
 * notifies listeners.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.extensions.ContextExt;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedDatePickerView extends FrameLayout {

    /**
     * Created in the constructor with the platform dialog picker.
     */
    private final SharedDatePickerHelper.IPickerEngine pickerEngine;
    private LinearLayout container;
    /**
     * Current period, read from the selected button's tag; null until setData has built a button.
     */
    private TimePeriods timePeriods;
    /**
     * Button of the selected period; setData resets it so the first new button selects itself.
     */
    private View selectedView;
    private TextView dateRangeText;

    private Group fixedDateGroup;
    private Group customDateGroup;
    private TextView startDateText;
    private TextView endDateText;
    private TextView confirmButton;

    /**
     * While true, the confirm button reads as a modify action and opens the start date picker
     * instead of confirming; confirming and entering the custom type set it back to true.
     */
    private boolean smartModifyMode = true;

    public SharedDatePickerView(@NonNull Context context) {
        this(context, null);
    }

    public SharedDatePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the picker layout into this view and wires the date fields and the confirm button;
     * setData adds the period buttons later.
     */
    public SharedDatePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pickerEngine = new SharedDatePickerHelper.SystemDatePicker(context);
        LayoutInflater.from(context)
                .inflate(R.layout.fragment_shared_data_picker, this, true);

        container = findViewById(R.id.container_selector);
        dateRangeText = findViewById(R.id.text_time_range);

        fixedDateGroup = findViewById(R.id.group_fixed_date);
        customDateGroup = findViewById(R.id.group_custom_date);
        startDateText = findViewById(R.id.selector_start_date);
        startDateText.setOnClickListener(this::onStartDateClick);
        endDateText = findViewById(R.id.selector_end_date);
        endDateText.setOnClickListener(this::onEndDateClick);
        confirmButton = findViewById(R.id.btn_date_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Tags the button with its period so onPeriodClick can read it back.
     */
    private View createPeriodView(TimePeriods timePeriods) {
        BBAETextView tv = new BBAETextView(getContext());
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.check_box_text_color));
        tv.setBackgroundResource(R.drawable.date_picker_background_color);
        tv.setText(timePeriods.name);
        int px2 = ContextExt.dpi(getContext(), 2);
        tv.setPadding(0, px2, 0, px2);
        tv.setOnClickListener(this::onPeriodClick);
        tv.setTag(timePeriods);
        ThemeCompat.autoSizeTextView(tv, 1, 14);
        // Only the first button of each fill clicks itself, which sets the current period and
        // notifies listeners during setData.
        if (selectedView == null) {
            // 主动选中一个
            tv.performClick();
        }
        return tv;
    }

    /**
     * Needs a selected period.
     */
    public String getCurrentDateRange() {
        return timePeriods.getCurrentDateRange();
    }

    public int getCurrentPeriodType() {
        // Falls back to type 1 before any period is loaded.
        if (timePeriods == null) {
            return 1;
        }
        return timePeriods.type;
    }

    public TimePeriods getCurrentTimePeriod() {
        return timePeriods;
    }

    /**
     * Raw set of OnSelectChangeListener; registering the same listener twice keeps one entry.
     */
    final Set listeners = new HashSet<>();

    /**
     * 选中的时间段或自定义日期变化时，通过 onDateChanged 通知
     */
    public interface OnSelectChangeListener {

        void onDateChanged(TimePeriods timePeriods);
    }

    /**
     * Listeners are called in HashSet order, not in registration order.
     */
    private void notifyDateChanged(TimePeriods timePeriods) {
        for (Object obj : listeners) {
            ((OnSelectChangeListener) obj).onDateChanged(timePeriods);
        }
    }

    public void registerOnSelectChangeListener(OnSelectChangeListener onDateSelectChangeListener) {
        listeners.add(onDateSelectChangeListener);
    }

    /**
     * 根据时间段列表设置选择视图
     */
    public void setData(List<TimePeriods> data) {
        // Clearing selectedView lets the first new button select itself; an empty list leaves no
        // buttons and keeps the old period.
        container.removeAllViews();
        selectedView = null;
        for (int i = 0; i < data.size(); i++) {
            TimePeriods timePeriods = data.get(i);
            // Each button gets an equal share of the width (weight 1, 20dp high) and a 10dp gap
            // after it, except the last; four periods give three gaps.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0,
                            ContextExt.dpi(getContext(), 20),
                            1);
            if (i < data.size() - 1) {
                layoutParams.rightMargin = DeviceUtil.dip2px(10);
            }
            container.addView(createPeriodView(timePeriods), layoutParams);
        }
    }

    private void onPeriodClick(final View v) {
        // Tapping the selected button again changes nothing and sends no notification.
        if (selectedView == v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = v;
        if (selectedView != null) {
            selectedView.setSelected(true);
            Object tag = selectedView.getTag();
            // The period is stored first, because the range text and the date texts read it before
            // listeners are told.
            if (tag instanceof TimePeriods) {
                timePeriods = (TimePeriods) tag;
                // 类型 9 为自定义时间段
                setCustomDateVisible(timePeriods.type == 9);
                dateRangeText.setText(getCurrentDateRange());
                refreshDateTexts();
                notifyDateChanged(timePeriods);
            } else {
                // A button without a period tag throws after the click is tracked.
                BBAEException exception = new BBAEException("view item not save periods to tag");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw exception;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearDateFocus() {
        setDateFocused(startDateText, false);
        setDateFocused(endDateText, false);
    }

    /**
     * Only the custom type opens a picker; tapping a date field leaves modify mode, so the next
     * confirm checks and commits.
     */
    private void onEndDateClick(View view) {
        if (timePeriods.type != 9) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        smartModifyMode = false;
        updateConfirmText();
        setDateFocused(endDateText, true);
        // Opens at the current end date; a pick updates the period's end date and both texts, and
        // dismissal clears the highlight.
        pickerEngine.pick(
                timePeriods.getDateHelper().getEndDate(),
                (v) -> {
                    timePeriods.updateCustomEndDate(v);
                    setDateFocused(endDateText, false);
                    refreshDateTexts();
                },
                this::clearDateFocus);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mirrors onEndDateClick for the start date.
     */
    private void onStartDateClick(View view) {
        if (timePeriods.type != 9) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        smartModifyMode = false;
        updateConfirmText();
        setDateFocused(startDateText, true);
        pickerEngine.pick(
                timePeriods.getDateHelper().getStartDate(),
                (v) -> {
                    timePeriods.updateCustomStartDate(v);
                    setDateFocused(startDateText, false);
                    refreshDateTexts();
                },
                this::clearDateFocus);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConfirmClick(final View v) {
        if (timePeriods.type != 9) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // In modify mode the first press opens the start date picker and turns the button into
        // confirm; nothing is committed yet.
        if (smartModifyMode) {
            startDateText.performClick();
            smartModifyMode = false;
            updateConfirmText();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // check date range
        Date startDate = timePeriods.getDateHelper().getStartDate();
        Date endDate = timePeriods.getDateHelper().getEndDate();
        // An end before the start is rejected unless both fall on the same day, so a same-day
        // range with the later start time passes; an end one day before the start shows a toast
        // and editing goes on.
        if (startDate.after(endDate) && !DataDealUtil.isSameDay(startDate, endDate)) {
            ToastUtils.shortToast(R.string.trade_jssjbxdykssj, getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The button returns to modify mode; then the custom dates are committed into the period
        // and listeners are notified.
        resetConfirmState();
        timePeriods.confirmCustomDate();

        notifyDateChanged(timePeriods);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetConfirmState() {
        smartModifyMode = true;
        updateConfirmText();
    }

    private void setDateFocused(TextView textView, boolean focused) {
        textView.setBackground(ContextCompat.getDrawable(getContext(), focused ? R.drawable.shape_date_focused : R.drawable.shape_date));
    }

    private void updateConfirmText() {
        confirmButton.setText(smartModifyMode ? R.string.smart_modify_do : R.string.sure);
    }

    private void refreshDateTexts() {
        if (timePeriods == null) {
            return;
        }
        startDateText.setText(timePeriods.getDateHelper().getDisplayStartDate());
        endDateText.setText(timePeriods.getDateHelper().getDisplayEndDate());
    }

    /**
     * Custom shows the start/end fields and hides the fixed range; entering it also returns the
     * button to modify mode.
     */
    private void setCustomDateVisible(boolean customDateVisible) {
        ViewUtil.setVisibleOr(customDateVisible, customDateGroup, fixedDateGroup);
        if (customDateVisible) {
            smartModifyMode = true;
            updateConfirmText();
        }
    }

    public void unregisterOnSelectChangeListener(OnSelectChangeListener listener) {
        listeners.remove(listener);
    }
}
