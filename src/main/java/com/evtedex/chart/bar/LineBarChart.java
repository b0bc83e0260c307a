/*
 * Supplies a different view to the parent chart and changes nothing else: each constructor passes
 * its arguments straight to FlatLineBarChart, and the one override decides which view is built.
 */
package com.evtedex.chart.bar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link FlatLineBarChart} that draws its groups with {@link LineBarView}.
 */
public class LineBarChart<X extends FlatLineBarView.XAxis> extends FlatLineBarChart<X> {

    public LineBarChart(@NonNull Context context) {
        super(context);
    }

    public LineBarChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBarChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds and returns a new LineBarView, so no view is shared between calls.
     */
    @Override
    protected FlatLineBarView<X> provideBarChart(Context context) {
        return new LineBarView<X>(context);
    }
}
