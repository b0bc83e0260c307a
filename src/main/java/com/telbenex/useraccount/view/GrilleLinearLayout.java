/*
 * Styles a vertical stack of card rows once inflation finishes. Each visible child gets a flat
 * color02 background, and every child except child 0 gets a 1dp top margin that separates it from
 * the row above. The first and last visible children then get top- and bottom-rounded shapes, or
 * one fully rounded shape when only one is visible. Hidden children are skipped, so
 * resetItemBackground must run again after a visibility change.
 */
package com.telbenex.useraccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.utils.DeviceUtil;

public class GrilleLinearLayout extends LinearLayout {
    public GrilleLinearLayout(Context context) {
        super(context);
    }

    public GrilleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrilleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resetItemBackground();
    }

    public void resetItemBackground() {
        View topView = null;
        View bottomView = null;

        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item.getVisibility() != View.VISIBLE) continue;

            if (topView == null) topView = item;
            item.setBackgroundColor(getResources().getColor(R.color.primaryCardBackgroundColor02));
            // Tests the raw child index, not the visible position, so a first visible child that
            // follows a hidden child 0 also gets the margin.
            if (i != 0) {
                LayoutParams lp = (LayoutParams) item.getLayoutParams();
                lp.topMargin = DeviceUtil.dip2px(1);
                item.setLayoutParams(lp);
            }

            bottomView = item;
        }

        // Equal references mean zero or one visible child; when the reference is null, no child is
        // visible and nothing is rounded.
        if (topView == bottomView) {
            if (topView != null) topView.setBackgroundResource(R.drawable.shape_bg_radius8_color02);
        } else {
            topView.setBackgroundResource(R.drawable.shape_bg_radius8_color02_top);
            bottomView.setBackgroundResource(R.drawable.shape_bg_radius8_color02_bottom);
        }
    }
}
