/*
 * Shows a title row with a left title text and a right text view. Callers reach the right view
 * through getRightView and set it up themselves, while setTitle only changes the left text.
 */
package com.evtedex.market.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.market.R;

public class FindTitleView extends LinearLayout {

    private View rootView;

    private TextView leftView;
    private TextView rightView;

    public FindTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent; addView gives it full width and wrapped height.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.find_title_layout, null);

        leftView = rootView.findViewById(R.id.find_title_tv_left);
        rightView = rootView.findViewById(R.id.find_title_tv_right);

        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Hands out the right text view so callers can set its text, style or click handling; this
     * class never writes to it.
     */
    public TextView getRightView() {
        return rightView;
    }

    /**
     * An empty or null title is ignored, so the left view keeps the text it had before, whether
     * from the layout or from an earlier call.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            leftView.setText(title);
        }
    }

    public FindTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FindTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FindTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
