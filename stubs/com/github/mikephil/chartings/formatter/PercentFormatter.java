// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.formatter;

import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal digit and a percent sign, e.g. 12.34 as "12.3 %".
 */
public class PercentFormatter implements ValueFormatter {

    protected DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }
}
