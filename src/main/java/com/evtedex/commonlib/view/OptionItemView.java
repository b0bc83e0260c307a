/*
 * Builds a detail row in code: a vertical layout holding a horizontal label-and-value row and a
 * thin divider beneath it. setData fills both texts, and setLineBottomVisible lets a list hide the
 * divider, for example on its last row.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a detail list: the name on the left, the value on the right, and a divider below.
 */
public class OptionItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView valueView;
    private final View bottomLine;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One 16dp inset serves the row's sides, the value's start margin and the divider's start
        // margin, so the divider starts under the label.
        int padding = dp(16);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, dp(12), padding, dp(12));

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(ThemeCompat.helpTextColor(context));
        row.addView(nameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(ThemeCompat.mainTextColor(context));
        valueView.setGravity(Gravity.END);
        // Width 0 with weight 1 gives the value whatever width the label leaves, and END gravity
        // aligns its text to the right edge.
        LayoutParams valueParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        valueParams.setMarginStart(padding);
        row.addView(valueView, valueParams);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(ThemeCompat.lineColor(context));
        // Kept at least one pixel: on density 0.75, half a dp is 0.375 and rounds to 0, which
        // would make the divider vanish.
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lineParams.setMarginStart(padding);
        addView(bottomLine, lineParams);
    }

    public void setData(String name, String value) {
        nameView.setText(name);
        valueView.setText(value);
    }

    /**
     * Visibility of the divider: View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLineBottomVisible(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 12dp on density 2.75 gives 33 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
