/*
 * Shows one selectable date tile: a month/day label and a year label over a RadioButton. The
 * button's checked state sets the label colors and reports the tile's date to a listener. Colors
 * and the check background are chosen once at construction from the stored "isWhiteStyle" flag.
 * updateView stores the date and splits it into the two labels, and setClickAble with
 * setClickColor lets a container disable a tile and grey it out.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ImpreciseDate;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.market.R;

/**
 * 期权日期列表项
 */
public class OptionDateItemView extends LinearLayout {

    private TextView monthText;
    private TextView yearText;
    /**
     * Its background shows the checked state; initViews removes the default radio drawable.
     */
    private RadioButton checkButton;
    private OnCheckChangeListener checkListener;

    /**
     * The date last accepted by updateView, null until then; it is handed to the listener when the
     * tile is checked.
     */
    private String date;
    private boolean whiteStyle;
    /**
     * These colors are fixed at construction, so a later change to the stored style flag does not
     * affect an existing tile.
     */
    private int disabledColor;//不可选字体颜色
    private int monthUncheckedColor;//未选中颜色
    private int yearUncheckedColor;
    private int monthCheckedColor;//选中颜色
    private int yearCheckedColor;

    public OptionDateItemView(Context context) {
        super(context);
        initViews();
    }

    public OptionDateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OptionDateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OptionDateItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.option_date_item_view, this);
        monthText = view.findViewById(R.id.option_date_item_month_tv);
        yearText = view.findViewById(R.id.option_date_item_year_tv);
        checkButton = view.findViewById(R.id.option_date_item_check_button);
        // initColors must run before the background is chosen, because it is what sets whiteStyle.
        initColors();
        // A BitmapDrawable with no bitmap hides the radio circle, so only the background resource
        // marks the checked state.
        checkButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        if (whiteStyle) {
            checkButton.setBackgroundResource(com.evtedex.liberation.R.drawable.option_check_white);
        } else {
            checkButton.setBackgroundResource(com.evtedex.liberation.R.drawable.option_check_black);
        }
        bindCheckListener();
    }

    private void initColors() {
        whiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        if (whiteStyle) {
            monthUncheckedColor = getContext().getResources().getColor(R.color.SC4);
            disabledColor = getContext().getResources().getColor(R.color.tip_color_white);
            yearUncheckedColor = getContext().getResources().getColor(R.color.SC5);
            monthCheckedColor = getContext().getResources().getColor(R.color.SC1);
            yearCheckedColor = getContext().getResources().getColor(R.color.SC2);

        } else {
            monthUncheckedColor = getContext().getResources().getColor(R.color.SC1);
            disabledColor = getContext().getResources().getColor(R.color.SC4);
            yearUncheckedColor = getContext().getResources().getColor(R.color.SC2);
            monthCheckedColor = getContext().getResources().getColor(R.color.SC4);
            yearCheckedColor = getContext().getResources().getColor(R.color.SC5);
        }

    }


    private void bindCheckListener() {
        checkButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // On check, the listener is told the date first and then the checked colors are
                // applied; unchecking only recolors and fires no callback.
                if (b) {
                    if (null != checkListener) {
                        checkListener.onChecked(date);
                    }
                    monthText.setTextColor(monthCheckedColor);
                    yearText.setTextColor(yearCheckedColor);
                } else {
                    monthText.setTextColor(monthUncheckedColor);
                    yearText.setTextColor(yearUncheckedColor);
                }
            }
        });
    }

    public String getDate() {
        return date;
    }

    public void setChecked(boolean checked) {
        checkButton.setChecked(checked);
    }

    public void setClickAble(boolean enable) {
        checkButton.setEnabled(enable);
    }

    /**
     * true restores the checked or unchecked colors from the button's current state, and false
     * greys both labels with disabledColor. It does not change clickability, so callers pair it
     * with setClickAble.
     */
    public void setClickColor(boolean isDisable){
        if (isDisable){
            if (checkButton.isChecked()){
                monthText.setTextColor(monthCheckedColor);
                yearText.setTextColor(yearCheckedColor);
            }else {
                monthText.setTextColor(monthUncheckedColor);
                yearText.setTextColor(yearUncheckedColor);
            }

        }else {
            yearText.setTextColor(disabledColor);
            monthText.setTextColor(disabledColor);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkListener = listener;
    }

    /**
     * 选择监听
     */
    public interface OnCheckChangeListener {
        void onChecked(String date);
    }

    /**
     * The whole call is ignored when month is empty; year is set as given, even if empty.
     */
    public void updateText(String month, String year) {
        if (!TextUtils.isEmpty(month)) {
            monthText.setText(month);
            yearText.setText(year);
        }
    }

    /**
     * Null or empty input leaves the labels and the stored date unchanged.
     */
    public void updateView(String date) {
        if (!TextUtils.isEmpty(date)) {
            this.date = date;
            String[] array = date.split("-");
            // Three dash-separated parts are read as year-month-day: the month label comes from
            // DateManager.parseMD of the parsed date and the year label from the first part. Two
            // parts go straight in as month, then year. Any other count stores the date but leaves
            // the labels as they were.
            if (array.length == 3) {
                ImpreciseDate id = DateUtils.parse_ymd(date);
                String day = DateManager.getIns().parseMD(id);
                monthText.setText(day);
                yearText.setText(array[0]);
            } else if (array.length == 2) {
                monthText.setText(array[0]);
                yearText.setText(array[1]);
            }
        }
    }
}
