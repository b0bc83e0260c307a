/*
 * Select tile restyled with 15sp title and content text, vertically centered content, a 60dp
 * minimum row height and a custom divider color. Its enabled state also switches the down arrow,
 * the input line and its click handling.
 */
package com.evtedex.commonlib.view.weight.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;

public class EnableSelectTile extends SelectTile {

    public EnableSelectTile(@NonNull Context context) {
        super(context);
    }

    public EnableSelectTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableSelectTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        if (mTitleTxt != null)
            mTitleTxt.setTextSize(15);
        if (mLine != null)
            mLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gapBackgroundColor04));
        if (mTvContent != null) {
            mTvContent.setTextSize(15);
            ((FrameLayout.LayoutParams) mTvContent.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        }

        // DeviceUtil converts 60dp to pixels for the current display.
        mCenterContent.setMinimumHeight(DeviceUtil.dip2px(60f));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            mDownArrow.setVisibility(VISIBLE);
            setInputLineVisibility(VISIBLE);
        } else {
            mDownArrow.setVisibility(GONE);
            setInputLineVisibility(GONE);
            // Passing null goes through SelectTile.setOnClickListener and clears the center, tail
            // and agent listeners. Enabling again does not restore them, so callers must set a
            // listener again.
            setOnClickListener(null);
        }
    }
}
