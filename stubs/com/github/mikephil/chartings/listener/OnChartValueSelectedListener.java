// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.listener;

import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.highlight.Highlight;

/**
 * Told when a highlight is set or cleared through highlightValue(h, true).
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
