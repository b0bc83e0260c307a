/*
 * A Checkable control that pairs a CheckBox with a styled text label. The checked state lives only
 * in the inner CheckBox, and isChecked, setChecked and toggle all delegate to it. init inflates
 * checkbox_layout into this frame and applies optional XML attributes: the initial check, the
 * text, a text colour defaulting to body2TextColor02 and a text size defaulting to 11sp. It then
 * enlarges the box's touch area and installs a listener that only reports clicks to analytics. The
 * public setters return this so calls can be chained.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.AnimaUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 前选框+特殊样式文字
 */

public class CheckBoxLayout extends FrameLayout implements Checkable{
    private CheckBox checkBox;
    private AppCompatTextView contentText;

    public CheckBoxLayout(Context context) {
        super(context);
        init(context,null);
    }

    public CheckBoxLayout(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CheckBoxLayout(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.checkbox_layout,this,true);
        checkBox = findViewById(R.id.checkbox);
        contentText = findViewById(R.id.tv_content);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxLayout);
            // Applied before the analytics listener is installed below, so the initial XML state
            // is not reported as a click.
            setChecked(ta.getBoolean(R.styleable.CheckBoxLayout_check_is_check,false));
            setText(ta.getString(R.styleable.CheckBoxLayout_check_text));
            applyTextColor(ta.getColor(R.styleable.CheckBoxLayout_check_text_color,getResources().getColor(R.color.body2TextColor02)));
            // getDimension returns pixels, and the 11sp default is converted to pixels as well,
            // because applyTextSize uses pixel units; at a scaled density of 2, 11sp becomes 22px.
            applyTextSize(ta.getDimension(R.styleable.CheckBoxLayout_check_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, getResources().getDisplayMetrics())));
            // The TypedArray is recycled right after its last read, as the platform requires.
            ta.recycle();

        }
        //设置填充区域为 CheckBox 补充可点击区域
        ViewUtil.setTouchDelegate(checkBox,50,50);
        // The default listener only reports the change to Sensors analytics.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private CheckBoxLayout applyTextColor(int color) {
        contentText.setTextColor(color);
        return this;
    }

    private CheckBoxLayout applyTextSize(float size) {
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    /**
     * A CompoundButton holds one listener, so this replaces the analytics listener set in init.
     */
    public CheckBoxLayout setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        checkBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public CheckBoxLayout setText(CharSequence content) {
        contentText.setText(content);
        return this;
    }

    public void startShakeAnimation(){
        startAnimation(AnimaUtils.getShakeAnimation());
    }

}
