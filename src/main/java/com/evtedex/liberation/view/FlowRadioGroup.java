/*
 * Lays out radio buttons in rows that wrap when the next child would overflow the available width.
 * onMeasure splits the children into rows and stores each row's height in the rows and rowHeights
 * lists. onLayout reads those lists to place the children, so layout depends on a measure pass
 * having run first.
 */
package com.evtedex.liberation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗的可以换行的多行多列的RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {
    /**
     * Each entry is the ordered list of child views in one row; rowHeights holds that row's height
     * at the same index.
     */
    List rows;
    List rowHeights;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int rowCount = this.rows.size();
        for (int row = 0; row < rowCount; row++) {
            List list = (List) this.rows.get(row);
            int rowHeight = (Integer) this.rowHeights.get(row);
            for (int index = 0; index < list.size(); index++) {
                View view = (View) list.get(index);
                // Views that are GONE (8) take no space. Each placed view moves the next one right
                // by its width plus both side margins.
                if (view.getVisibility() != 8) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    int left = layoutParams.leftMargin + paddingLeft;
                    int top = layoutParams.topMargin + paddingTop;
                    view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
                    paddingLeft += view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                }
            }
            // After each row, x returns to the left padding and y moves down by that row's height.
            paddingLeft = getPaddingLeft();
            paddingTop += rowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        this.rows = new ArrayList();
        this.rowHeights = new ArrayList();
        List rowViews = new ArrayList();
        int childCount = getChildCount();
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        int lineWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            int measuredWidth = childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int measuredHeight = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            int newLineWidth = lineWidth + measuredWidth;
            // A row's space is the spec width minus horizontal padding. With 300 available and
            // three children each 120 wide including margins, the first two give 240 and the third
            // would make 360. So the row of 240 is closed and a new row starts at 120.
            if (newLineWidth > size - getPaddingLeft() - getPaddingRight()) {
                // 当前行放不下，换行
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                this.rowHeights.add(Integer.valueOf(lineHeight));
                this.rows.add(rowViews);
                rowViews = new ArrayList();
                lineWidth = measuredWidth;
            } else {
                // Within a row the height is the tallest child so far. After a wrap it restarts at
                // the wrapping child's height.
                measuredHeight = Math.max(measuredHeight, lineHeight);
                lineWidth = newLineWidth;
            }
            lineHeight = measuredHeight;
            rowViews.add(childAt);
            // The last child adds the open row's width and height to the totals, which the loop
            // otherwise does only on a wrap.
            if (index == childCount - 1) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
            }
        }
        // The open row is always stored after the loop, so with no children there is one empty row
        // of height 0.
        this.rowHeights.add(Integer.valueOf(lineHeight));
        this.rows.add(rowViews);
        int width = maxWidth + (getPaddingLeft() + getPaddingRight());
        int height = totalHeight + (getPaddingTop() + getPaddingBottom());
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. Under AT_MOST the width takes the content
        // size plus padding, otherwise the size from the spec. The height takes the spec size only
        // under EXACTLY, otherwise the content size plus padding.
        setMeasuredDimension(mode != Integer.MIN_VALUE ? size : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }
}
