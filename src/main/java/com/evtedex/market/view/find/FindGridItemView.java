/*
 * Fills one grid cell with a name, a center value and two bottom texts. updateView writes all four
 * at once, using "--" for an empty name, center or bottom-left text, while an empty bottom-right
 * text hides that cell. setPriceColor recolors only the center and bottom-left texts.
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

public class FindGridItemView extends LinearLayout {

    private View rootView;

    private TextView nameView;
    private TextView centerView;
    private TextView bottomLeftView;
    private TextView bottomRightView;

    public FindGridItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the size comes from the addView call below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.find_grid_item_layout, null);

        nameView = rootView.findViewById(R.id.find_grid_item_name);
        centerView = rootView.findViewById(R.id.find_grid_item_center_tv);
        bottomLeftView = rootView.findViewById(R.id.find_grid_item_bottom_left_tv);
        bottomRightView = rootView.findViewById(R.id.find_grid_item_bottom_right_tv);

        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Colors only the center and bottom-left texts; the name and bottom-right texts keep their
     * layout colors.
     */
    public void setPriceColor(int color){
        try {
            centerView.setTextColor(color);
            bottomLeftView.setTextColor(color);
        } catch (Exception e) {

        }
    }

    public void updateView(String name, String center, String bottomLeft, String bottomRight) {
        if(!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("--");
        }
        if(!TextUtils.isEmpty(center)) {
            centerView.setText(center);
        } else {
            centerView.setText("--");
        }
        if(!TextUtils.isEmpty(bottomLeft)) {
            bottomLeftView.setText(bottomLeft);
        } else {
            bottomLeftView.setText("--");
        }
        // The bottom-right text is optional: it is shown only when non-empty and is set to GONE
        // otherwise, so it takes no space. It must be made VISIBLE again here, because an earlier
        // call may have hidden it.
        if(!TextUtils.isEmpty(bottomRight)) {
            bottomRightView.setText(bottomRight);
            bottomRightView.setVisibility(VISIBLE);
        } else {
            bottomRightView.setVisibility(GONE);
        }
    }

    /**
     * Besides the one-argument form, only these two constructors exist, and each one inflates the
     * layout.
     */
    public FindGridItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FindGridItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
