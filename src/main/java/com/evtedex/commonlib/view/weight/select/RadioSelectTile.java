/*
 * Tile that shows a row of radio buttons inside a FlexRadioGroup in the tile's center container,
 * one button per list item, plus an optional title, bottom tips and an error line. setOptions
 * rebuilds the buttons through a caller-supplied DataBinder that fills each button, and each
 * button keeps its list index. A tap recolors the buttons and records the index, notifying
 * OnItemSelectedListener only when the index changes; setSelectedPosition does the same without
 * notifying. Checked buttons use the theme's primary color and unchecked ones use color07.
 */
package com.evtedex.commonlib.view.weight.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.FlexRadioGroup;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.input.CommonTile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选option
 */
public class RadioSelectTile<T> extends CommonTile {
    protected LinearLayout mOptionsContainer;
    protected FlexRadioGroup mRadioGroupWrapper;
    protected View mErrorLine;
    protected TextView mErrorTxt;
    protected TextView mTitleTxt;
    protected TextView mBottomTips;

    protected List<T> dataList = new ArrayList<>();
    /**
     * Index into dataList of the checked option, or -1 for none. It is not reset when setOptions
     * swaps the list, so a long enough new list shows the same index checked.
     */
    protected int selectedPosition = -1;

    private OnItemSelectedListener selectListener;

    public RadioSelectTile(@NonNull Context context) {
        super(context);
    }

    public RadioSelectTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioSelectTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);

        // Reads radio_title after the base attributes; the TypedArray is recycled before setTitle,
        // which needs only the string already read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RadioTile);
        String title = a.getString(R.styleable.RadioTile_radio_title);
        a.recycle();
        setTitle(title);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTxt = findViewById(R.id.txt_title);
        mBottomTips = findViewById(R.id.txt_tips);
        mErrorTxt = findViewById(R.id.txt_input_error);
        mErrorLine = findViewById(R.id.line_error);
        mOptionsContainer = new LinearLayout(getContext());
        mOptionsContainer.setId(View.generateViewId());
        mOptionsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The options row fills the center width, and the input underline is INVISIBLE so it still
        // keeps its space.
        setCenterContainer(mOptionsContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setInputLineVisibility(INVISIBLE);
    }

    public void setOptions(List<T> dataList, DataBinder<T> binder) {
        // A list equal to the current one, by List.equals, skips the rebuild. The binder is then
        // not reapplied. A null list clears the options.
        boolean choices = dataList == null || !dataList.equals(this.dataList);
        if (choices) {
            // The caller's list is kept by reference, so mutating it and passing the same instance
            // again compares equal to itself and does not rebuild.
            this.dataList = dataList == null ? new ArrayList<>() : dataList;
            mOptionsContainer.removeAllViews();
            // The group is created once and reused; it is added again because removeAllViews above
            // detached it from the options row.
            if (mRadioGroupWrapper == null) {
                mRadioGroupWrapper = new FlexRadioGroup(getContext());
                mRadioGroupWrapper.setId(View.generateViewId());
                mRadioGroupWrapper.setOrientation(LinearLayout.HORIZONTAL);
                mRadioGroupWrapper.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                mRadioGroupWrapper.removeAllViews();
            }
            mOptionsContainer.addView(mRadioGroupWrapper);
            // Each button is built with its index, which its click handler later reports.
            for (int i = 0; i < this.dataList.size(); i++) {
                RadioButton radioButton = createRadioButton(this.dataList.get(i), binder, i);
                mRadioGroupWrapper.addView(radioButton);
            }
        }
    }

    public T getSelectedItem() {
        // Needs a selection: when selectedPosition is -1, or lies past the end of a shorter
        // replacement list, List.get throws IndexOutOfBoundsException.
        return dataList.get(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        // The bounds come from the button count, so setOptions must have created the group first;
        // out-of-range positions are ignored.
        if (position >= 0 && position < mRadioGroupWrapper.getChildCount()) {
            for (int i = 0; i < mRadioGroupWrapper.getChildCount(); i++) {
                View v = mRadioGroupWrapper.getChildAt(i);
                if (v instanceof RadioButton) {
                    RadioButton r = (RadioButton) v;
                    r.setChecked(i == position);
                    setItemTextColor(r);
                }
            }
            // Passes false, so a selection made in code never reaches the OnItemSelectedListener.
            selectItem(position, false);
        }
    }

    /**
     * Records pos only when it differs from the current index, so tapping the option that is
     * already checked sends no callback; outterNotify decides whether the external listener hears
     * of the change.
     */
    private void selectItem(int pos, boolean outterNotify) {
        if (pos != selectedPosition) {
            selectedPosition = pos;
            if (outterNotify && selectListener != null)
                selectListener.onItemSelected(dataList.get(pos), pos);
        }
    }

    public RadioSelectTile<T> setTitle(String title) {
        // An empty or null title hides both the title row and its text.
        mTitleContent.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mTitleTxt.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mTitleTxt.setText(title);
        return this;
    }

    public RadioSelectTile<T> setBottomTips(String tips) {
        mBottomTips.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        mBottomTips.setText(tips);
        return this;
    }

    public RadioSelectTile<T> setError(CharSequence error) {
        return setError(error, ContextCompat.getColor(getContext(), R.color.SC8));
    }

    public RadioSelectTile<T> setError(CharSequence error, int errorColor) {
        // A null error is ignored and leaves any earlier error showing; otherwise the text and the
        // line get the same color.
        if (error != null) {
            mErrorTxt.setText(error);
            mErrorTxt.setTextColor(errorColor);
            mErrorLine.setBackgroundColor(errorColor);
            mInputBottomContainer.setVisibility(VISIBLE);
        }
        return this;
    }

    public void clearError() {
        mErrorTxt.setText("");
        // Only the text and the container are reset; the line keeps its last error color until the
        // next setError.
        mInputBottomContainer.setVisibility(GONE);
    }


    /**
     * Builds one option button; the binder supplies its content and the rest of the styling is
     * fixed here.
     */
    private RadioButton createRadioButton(Object data, DataBinder binder, final int i) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setId(View.generateViewId());
        radioButton.setTextSize(15);
        radioButton.setButtonDrawable(R.drawable.ic_radio_button_bg);
        radioButton.setBackgroundColor(Color.TRANSPARENT);
        radioButton.setLines(1);
        radioButton.setEllipsize(TextUtils.TruncateAt.END);
        binder.bindRadioButton(radioButton, data);
        // A button starts checked when its index matches the kept selection; for example, with
        // selectedPosition 1 the second button of a rebuilt list is checked.
        radioButton.setChecked(i == selectedPosition);
        setItemTextColor(radioButton);
        radioButton.setOnClickListener((v) -> {
            // By the time this runs, the tapped RadioButton is already checked, so it gets the
            // primary color; every other button is recolored from its own checked state.
            for (int j = 0; j < mRadioGroupWrapper.getChildCount(); j++) {
                View child = mRadioGroupWrapper.getChildAt(j);
                if (child instanceof RadioButton) {
                    setItemTextColor((RadioButton) child);
                }
            }
            selectItem(i, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The padding is 3dp left, 2dp top, 10dp right and 2dp bottom, converted to pixels.
        radioButton.setPadding(DeviceUtil.dip2px(3), DeviceUtil.dip2px(2), DeviceUtil.dip2px(10), DeviceUtil.dip2px(2));
        // The tag holds the option's index.
        radioButton.setTag(i);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        ThemeCompat.autoSizeTextView(radioButton, 5, 15);

        return radioButton;
    }

    private void setItemTextColor(RadioButton button) {
        button.setTextColor(button.isChecked() ? ThemeCompat.primaryColor(getContext()) : ContextCompat.getColor(getContext(), R.color.color07));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.selectListener = listener;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T data, int position);
    }

    public interface DataBinder<T> {
        void bindRadioButton(RadioButton button, T data);
    }
}
