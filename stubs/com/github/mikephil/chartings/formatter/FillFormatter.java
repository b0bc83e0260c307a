// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.formatter;

import com.github.mikephil.chartings.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;

/**
 * Gives the y value down (or up) to which a filled line data set is filled.
 */
public interface FillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
