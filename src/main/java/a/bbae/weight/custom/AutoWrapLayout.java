/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the width. onMeasure records each row's height in rowHeights and tags every child with its
 * row index; onLayout repeats the same wrapping and reads those tags and heights, so it relies on
 * the measure pass before it. The measured height is the sum of the row heights.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapLayout extends ViewGroup {

    /**
     * Taken from the width spec whatever its mode, so an AT_MOST spec of 1080 makes the view 1080
     * wide even when its children are narrower.
     */
    private int maxWidth;
    /**
     * Maps row index to row height as Integers; rebuilt on each measure.
     */
    private final List rowHeights = new ArrayList();

    public AutoWrapLayout(Context context) {
        super(context);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int curLeft = 0;
        int curTop = 0;
        int rowHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getMeasuredWidth() + curLeft > getWidth()) {
                curTop += rowHeight;
                curLeft = 0;
                rowHeight = 0;
            }
            // Positions start at this view's own top-left corner.
            child.layout(curLeft, curTop, curLeft + child.getMeasuredWidth(), curTop + child.getMeasuredHeight());
            curLeft += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());

            // A ViewGroup child whose first child has RelativeLayout params gets that view
            // stretched to its row's height and the child's own width. The size check stops the
            // new layout pass from repeating once sizes match.
            if (child instanceof ViewGroup) {
                View container = ((ViewGroup) child).getChildAt(0);
                if (container != null
                        && container.getLayoutParams() instanceof RelativeLayout.LayoutParams
                        && child.getTag() instanceof Integer
                ) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    Integer tag = (Integer) child.getTag();
                    if (tag < rowHeights.size()
                            && (lp.height < (Integer) rowHeights.get(tag) || lp.width < child.getMeasuredWidth())
                    ) {
                        // 使同一行的 RelativeLayout 高度一致
                        lp.height = (Integer) rowHeights.get(tag);
                        lp.width = child.getMeasuredWidth();
                        container.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        rowHeights.clear();

        int childCount = getChildCount();
        int curLeft = 0;
        int curTop = 0;
        int rowHeight = 0;
        int row = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Example at width 300 with children 120x40, 120x50, 120x30: the third would end at
            // 360, so row 0 closes with height 50, the third child gets tag 1, the last-child step
            // adds 30, and the measured height is 80.
            if (child.getMeasuredWidth() + curLeft > maxWidth) {
                curTop += rowHeight;
                // Every row is recorded, even one of zero height, so tags stay aligned.
                rowHeights.add(rowHeight);
                row++;
                curLeft = 0;
                rowHeight = 0;
            }
            curLeft += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Overwrites any tag the child already had.
            child.setTag(row);

            // The last child closes the final row; with no children rowHeights stays empty and the
            // height is 0.
            if (i == childCount - 1) {
                rowHeights.add(rowHeight);
            }
        }

        setMeasuredDimension(maxWidth, curTop + rowHeight);
    }
}
