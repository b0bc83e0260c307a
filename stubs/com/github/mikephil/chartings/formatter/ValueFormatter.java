// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.formatter;

import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.utils.ViewPortHandler;

/**
 * Formats the values drawn next to the chart's data points.
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
