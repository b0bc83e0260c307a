// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.interfaces.dataprovider;

import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.chartings.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {

    Transformer getTransformer(YAxis.AxisDependency axis);

    int getMaxVisibleCount();

    boolean isInverted(YAxis.AxisDependency axis);

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();

    float getYChartMin();

    float getYChartMax();

    @Override
    BarLineScatterCandleBubbleData getData();
}
