/*
 * Scroll-container calls a line chart relies on, matching HorizontalScrollView methods: scrolling,
 * full scroll, scroll listening, touch interception and layout.
 */
package com.evtedex.chart.line;

import android.view.View;

public interface ILineChartParent {
    void setOnScrollChangeListener(final View.OnScrollChangeListener l);

    boolean fullScroll(int direction);

    int getMeasuredWidth();

    void scrollTo(int x, int y);

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    void scrollBy(int x, int y);

    void smoothScrollTo(int x, int y);

    void smoothScrollBy(int dx, int dy);

    int getWidth();

    void requestLayout();
}
