/*
 * Horizontal scroll container for the line chart. It adds nothing to HorizontalScrollView and
 * meets ILineChartParent through inherited methods only.
 */
package com.evtedex.chart.line;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LineChartParent extends HorizontalScrollView  implements ILineChartParent{
    public LineChartParent(Context context) {
        super(context);
    }

    public LineChartParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
