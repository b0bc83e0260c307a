/*
 * A full-width popup that lets the user pick a date range, either from preset radio options or
 * from a custom picker, and passes the chosen start and end dates to a TimePopupWindowCallBack.
 * The constructor inflates the layout, binds the views and builds one radio button per option
 * string, and only then attaches listeners, so checking the default id fires no callback. A preset
 * maps the checked id to a day offset, resets the picker with it and reports at once. The custom
 * option waits for the confirm button instead. Dismissing the popup restores the parent view's
 * alpha.
 */
package com.evtedex.liberation.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.liberation.R;
import com.evtedex.liberation.interfaces.TimePopupWindowCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

public class HeaderTimePopupWindow extends PopupWindow {

    private Activity activity;
    private View parentView;
    private TextView searchInput;
    public ChooseDateView chooseDateView;
    private LinearLayout confirmLayout;
    private Button confirmButton;
    private FlowRadioGroup radioGroup;
    private String initialText;
    /**
     * Raw list taken from the constructor's List<String>; each item is cast back to String when
     * its button is built.
     */
    private List options;
    private TimePopupWindowCallBack callBack;
    public int mainTextColor;

    /**
     * Zero while the custom option is active or before any selection; the presets set it to -1, -3
     * or -6. The confirm button acts only while it is zero.
     */
    private int dateOffset = 0;
    private View contentView;
    /**
     * Index of the option to check when the options are built and when reset runs.
     */
    private int defaultCheckedId = 0;

    public HeaderTimePopupWindow(Activity activity, View parentView, TimePopupWindowCallBack callBack, List<String> options,
                                 String initialText, int checkedId) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.callBack = callBack;
        this.options = options;
        this.initialText = initialText;
        defaultCheckedId = checkedId;
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_header_search, null);
        setContentView(contentView);
        initView();
    }

    private void initView() {
        bindViews();
        populateOptions();
        bindListeners();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with focusability and the transparent background below, this lets a touch
        // outside the window dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // DismissListener sets the parent alpha back to 1 on every dismiss, however the popup was
        // closed.
        setOnDismissListener(new DismissListener());
    }

    private void bindListeners() {
        // Radio button ids are the option indexes: 3 = custom range, otherwise a day offset is applied
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            L.td("HeaderTimePopupWindow", "checkedId callback", checkedId);
            // Custom range: show the picker and the confirm row, then wait; nothing is reported
            // until confirm is pressed.
            if (checkedId == 3) {
                chooseDateView.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                dateOffset = 0;
            } else if (checkedId == 2){
                // Example: id 2 gives offset -6, hides the custom controls and calls
                // applyDateRange, which may report the range and dismiss immediately.
                dateOffset = -6;
                chooseDateView.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                applyDateRange();
            } else if (checkedId == 1){
                dateOffset = -3;
                chooseDateView.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                applyDateRange();
            } else if (checkedId == 0){
                dateOffset = -1;
                chooseDateView.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                applyDateRange();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        // Clicks are ignored unless the custom option has set dateOffset to 0, and also when the
        // picker's dates fail checkDate; the popup then stays open. Every path records the click
        // before returning.
        confirmButton.setOnClickListener(v -> {
            if (dateOffset != 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return ;
            }
            if (!chooseDateView.checkDate()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            callBack.OnClickHeaderMenu(chooseDateView.getStartDate(), chooseDateView.getEndDate());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindViews() {
        searchInput = contentView.findViewById(R.id.search_inputedit);
        chooseDateView = contentView.findViewById(R.id.dateview);
        radioGroup = contentView.findViewById(R.id.radioGroup);
        confirmLayout = contentView.findViewById(R.id.confirm_layout);
        confirmButton = contentView.findViewById(R.id.confirm);
        searchInput.setText(initialText);
    }

    private void populateOptions() {
        // The picker is reset to offset -3 before the null check, so it holds a range even when
        // there are no options.
        chooseDateView.resetDate(-3);
        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        radioParams.setMargins(DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4),
                DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4));
        if (options == null) {
            return ;
        }
        int i = 0;
        for (Object o : options) {
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setTextColor(ContextCompat.getColorStateList(activity, R.color.check_boxs_textcolor));
            radioButton.setText((String) o);
            radioButton.setPadding(DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4),
                    DensityUtil.dip2px(activity, 7), DensityUtil.dip2px(activity, 4));
            // A drawable wrapping a null bitmap replaces the radio circle, so only the text and
            // the check_boxs background show.
            radioButton.setButtonDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));
            radioButton.setBackgroundResource(R.drawable.check_boxs);
            // Ids are assigned by position, so the order of the options decides which preset each
            // id stands for.
            radioButton.setId(i);
            radioGroup.addView(radioButton, radioParams);
            i ++;
        }
        // Runs before bindListeners, so this first check changes the selection without reporting a
        // range or dismissing.
        check(defaultCheckedId);
    }

    private void applyDateRange() {
        // Resets the picker by the current offset, then reports and dismisses only if checkDate
        // accepts the resulting dates.
        chooseDateView.resetDate(dateOffset);
        if (!chooseDateView.checkDate()) {
            return;
        }
        callBack.OnClickHeaderMenu(chooseDateView.getStartDate(), chooseDateView.getEndDate());
        dismiss();
    }

    /**
     * 控制背景的透明度
     */
    public void backgroundAlpha(float alpha) {
        // Applied to parentView, not to the popup itself; DismissListener brings it back to 1.
        parentView.setAlpha(alpha);//0.0-1.0
    }

    public void check(@TimeType int id) {
        // Does nothing when no button has this id, for example an id past the last option.
        RadioButton radioButton = radioGroup.findViewById(id);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    public void checkCustomDate(Date startDate, Date endDate) {
        // Checking id 3 goes through the group listener, which shows the picker and sets
        // dateOffset to 0, so the click below passes the confirm guard and reports these dates if
        // checkDate accepts them.
        chooseDateView.setCustomDate(startDate, endDate);
        check(3);
        confirmButton.performClick();
    }

    public void onDestroy() {
        if (chooseDateView != null) {
            chooseDateView.onDestroy();
        }
    }

    private class DismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Marker annotation with no members, kept in class files but not at runtime; it documents the
     * argument of check without limiting its values.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface TimeType{
    }

    public void reset() {
        // Skips when no buttons were built; the child index equals the id because ids were
        // assigned by position.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            ((RadioButton)radioGroup.getChildAt(defaultCheckedId)).setChecked(true);
            // Dates go back to the three-day preset; custom mode keeps the zero offset.
            dateOffset = defaultCheckedId == 3 ? 0 : -3;
            chooseDateView.resetDate(-3);
            chooseDateView.setVisibility(View.GONE);
        }
    }
}
