// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.interfaces.datasets;

import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.formatter.ValueFormatter;

import java.util.List;

/**
 * A list of entries, sorted by x index, with its drawing settings and its y range.
 */
public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    int getEntryCount();

    /**
     * Recomputes the y range from the entries whose x index lies between start and end.
     */
    void calcMinMax(int start, int end);

    T getEntryForIndex(int index);

    /**
     * The entry at the x index, or the one nearest to it.
     */
    T getEntryForXIndex(int xIndex);

    /**
     * The y value at exactly this x index, NaN if there is none.
     */
    float getYValForXIndex(int xIndex);

    boolean addEntry(T e);

    List<T> getYVals();

    String getLabel();

    int getColor();

    int getColor(int index);

    void setColors(List<Integer> colors);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);
}
