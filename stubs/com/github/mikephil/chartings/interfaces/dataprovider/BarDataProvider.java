// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.interfaces.dataprovider;

import com.github.mikephil.chartings.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BarData getBarData();
}
