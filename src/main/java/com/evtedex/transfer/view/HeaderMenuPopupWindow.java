/*
 * A full-width filter panel for a transfer history list. The user picks a date range and, unless
 * that choice is hidden, a direction of all, in or out, then confirms to pass the choice to a
 * callback. Construction inflates the layout, finds the views and resets the filter to defaults,
 * and only then attaches listeners. On every dismissal the supplied background view is set back to
 * full opacity.
 */
package com.evtedex.transfer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtedex.liberation.view.ChooseDateView;
import com.evtedex.liberation.view.FlowRadioGroup;
import com.evtedex.transfer.R;
import com.evtedex.transfer.interfaces.HeaderPopupWindowCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HeaderMenuPopupWindow extends PopupWindow {
    private Activity activity;
    private HeaderPopupWindowCallBack callback;
    private View contentView, backgroundView;

    public ChooseDateView chooseDateView;
    private FlowRadioGroup radioGroup;
    private TextView statusTitle;
    private Button confirmButton, resetButton;
    private RadioButton allRadioButton;

    /**
     * Direction code handed to the callback: 0 for all, 1 for in, 2 for out.
     */
    private int selectedType;
    private String statusText;
    /**
     * When true, the direction choice and its title are hidden, and the reset label is empty.
     */
    private boolean hideFilter;

    public int mainTextColor;

    /**
     * The context must be an Activity, since it is cast to one and used for strings; any other
     * Context throws ClassCastException here.
     */
    public HeaderMenuPopupWindow(Context context, View backgroundView, HeaderPopupWindowCallBack callback, boolean hideFilter) {
        super(context);
        this.activity = (Activity) context;
        this.backgroundView = backgroundView;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_header_menu, null);
        this.callback = callback;
        this.hideFilter = hideFilter;

        setContentView(contentView);
        initialize();
    }

    private void bindViews() {
        chooseDateView = contentView.findViewById(R.id.dateview);
        radioGroup = contentView.findViewById(R.id.radioGroup);
        statusTitle = contentView.findViewById(R.id.status_title);
        confirmButton = contentView.findViewById(R.id.confirm);
        resetButton = contentView.findViewById(R.id.reset);
        allRadioButton = contentView.findViewById(R.id.rb_all);

        if (hideFilter) {
            radioGroup.setVisibility(View.GONE);
            statusTitle.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Maps the checked button to its code and label; any other id leaves both values
        // unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_all) {
                selectedType = 0;
                statusText = activity.getResources().getString(R.string.transferhistory_all);
            } else if (checkedId == R.id.rb_in) {
                selectedType = 1;
                statusText = activity.getResources().getString(R.string.transferhistory_in);
            } else if (checkedId == R.id.rb_out) {
                selectedType = 2;
                statusText = activity.getResources().getString(R.string.transferhistory_out);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An invalid date range keeps the panel open and skips the callback; the click is
                // still tracked.
                if (!chooseDateView.checkDate()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Dates come from the date view at click time; type and label come from the last
                // radio change or reset.
                callback.OnClickHeaderMenu(chooseDateView.getStartDate(), chooseDateView.getEndDate(), selectedType, statusText);
                // Dismiss runs after the callback, and it also triggers the alpha restore through
                // the dismiss listener.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                resetFilter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void resetFilter() {
        // With hideFilter the label is empty; otherwise it is the all label. The type is 0 either
        // way.
        statusText = hideFilter ? "" : activity.getResources().getString(R.string.transferhistory_all);
        selectedType = 0;
        allRadioButton.setChecked(true);
        chooseDateView.resetDate(-3);
    }

    private void initialize() {
        bindViews();
        // The reset runs before the listeners exist, so checking the all button here does not go
        // through the radio listener. statusText and selectedType are set directly instead.
        resetFilter();
        bindListeners();

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent background; with focusable and outside-touchable on, a tap outside closes
        // the panel.
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setOnDismissListener(new DismissListener());
    }

    private class DismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * Sets the alpha of the view passed at construction; the dismiss listener calls it with 1.0 to
     * make that view fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        backgroundView.setAlpha(bgAlpha);
    }
}
