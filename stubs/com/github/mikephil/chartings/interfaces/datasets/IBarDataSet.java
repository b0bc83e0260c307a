// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.interfaces.datasets;

import com.github.mikephil.chartings.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    /**
     * Share of one x slot left empty between two bars, 0 to 1.
     */
    float getBarSpace();

    int getHighLightAlpha();
}
