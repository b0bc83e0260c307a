/*
 * A title bar that keeps its parent's behaviour and then moves the two guidelines of its
 * constraint layout inward. It clears both the begin and end values of each guideline and sets
 * guide_left to begin and guide_right to end at DeviceUtil.dip2px(50), applied once in the
 * constructor. If the layout id is not found, the bar stays as the parent built it.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;

public class WideBbaeTitleBar extends AutoSizeBbaeTitleBar{
    public WideBbaeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WideBbaeTitleBar(Context context) {
        this(context, null);
    }
    public WideBbaeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ConstraintLayout constraintLayout = findViewById(R.id.layout_title_constraint);
        if (constraintLayout == null){
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // The clone copies the current constraints, so only the guideline values set below change.
        constraintSet.clone(constraintLayout);
        // Passing -1 clears each side so only the one value set afterwards positions the
        // guideline.
        constraintSet.setGuidelineBegin(R.id.guide_left, -1);
        constraintSet.setGuidelineEnd(R.id.guide_left, -1);
        constraintSet.setGuidelineBegin(R.id.guide_left, DeviceUtil.dip2px(50));
        constraintSet.setGuidelineBegin(R.id.guide_right, -1);
        constraintSet.setGuidelineEnd(R.id.guide_right, -1);
        constraintSet.setGuidelineEnd(R.id.guide_right, DeviceUtil.dip2px(50));
        constraintSet.applyTo(constraintLayout);
    }
}
