// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.chartings.data.BarData;
import com.github.mikephil.chartings.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.chartings.renderer.BarChartRenderer;

/**
 * Chart of bar data, one bar per x index, drawn by a BarChartRenderer.
 */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        addHalfSlotSpace();
    }

    @Override
    public BarData getBarData() {
        return mData;
    }
}
