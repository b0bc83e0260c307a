/*
 * Positions its children with a ConstraintLayout Flow helper made in code, packing them from the
 * start edge and wrapping them into new rows with 12dp gaps both ways. Every later child, from XML
 * or code, passes through the addView override. That override gives the child an id if needed,
 * turns a MATCH_PARENT width into a constraint width and registers the child with the flow.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Form of preview items that flow from left to right and wrap into new rows; an item with width
 * MATCH_PARENT takes a row of its own.
 */
public class PreviewFormLayout extends ConstraintLayout {
    private final Flow flow;

    public PreviewFormLayout(Context context) {
        this(context, null);
    }

    public PreviewFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flow = new Flow(context);
        flow.setId(View.generateViewId());
        flow.setWrapMode(Flow.WRAP_CHAIN);
        flow.setHorizontalStyle(Flow.CHAIN_PACKED);
        flow.setHorizontalBias(0f);
        flow.setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START);
        flow.setVerticalAlign(Flow.VERTICAL_ALIGN_TOP);
        int gap = Math.round(12 * getResources().getDisplayMetrics().density);
        flow.setHorizontalGap(gap);
        flow.setVerticalGap(gap);
        // Width 0 tied to both parent edges makes the flow exactly as wide as this layout, which
        // is the width its rows wrap against.
        LayoutParams flowParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        flowParams.startToStart = LayoutParams.PARENT_ID;
        flowParams.endToEnd = LayoutParams.PARENT_ID;
        flowParams.topToTop = LayoutParams.PARENT_ID;
        // Calls the parent's addView directly so the flow is not registered as a member of itself.
        super.addView(flow, -1, flowParams);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == flow) {
            super.addView(child, index, params);
            return;
        }
        // Flow refers to its members by id, so a child without one gets a generated id first.
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        ViewGroup.LayoutParams childParams = params;
        if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Inside a flow a full-width item is sized by its constraints.
            LayoutParams matchParams = params instanceof LayoutParams
                    ? (LayoutParams) params : new LayoutParams(params);
            matchParams.width = LayoutParams.MATCH_CONSTRAINT;
            matchParams.matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_SPREAD;
            childParams = matchParams;
        }
        super.addView(child, index, childParams);
        flow.addView(child);
    }
}
