// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.chartings.data.ChartData;

/**
 * What renderers read from the chart they draw.
 */
public interface ChartInterface {

    float getXChartMin();

    float getXChartMax();

    int getXValCount();

    int getWidth();

    int getHeight();

    RectF getContentRect();

    ChartData getData();
}
