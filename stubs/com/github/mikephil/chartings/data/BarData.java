// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import com.github.mikephil.chartings.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }
}
