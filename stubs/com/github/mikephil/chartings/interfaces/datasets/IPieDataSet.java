// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.interfaces.datasets;

import com.github.mikephil.chartings.data.Entry;

public interface IPieDataSet extends IDataSet<Entry> {

    float getSliceSpace();

    float getSelectionShift();
}
