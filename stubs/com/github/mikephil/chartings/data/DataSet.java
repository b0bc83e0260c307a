// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import android.graphics.Color;

import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.formatter.DefaultValueFormatter;
import com.github.mikephil.chartings.formatter.ValueFormatter;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;
import com.github.mikephil.chartings.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries sorted by x index with their colours and drawing settings. NaN values count as missing:
 * they are skipped when the y range is computed and leave gaps when drawn.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> mYVals;
    protected float mYMax = 0f;
    protected float mYMin = 0f;

    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mVisible = true;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private ValueFormatter mValueFormatter;
    private int mValueColor = Color.BLACK;
    private float mValueTextSize = Utils.convertDpToPixel(17f);

    public DataSet(List<T> yVals, String label) {
        mLabel = label;
        mYVals = yVals != null ? yVals : new ArrayList<T>();
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax(0, Integer.MAX_VALUE);
    }

    /**
     * Extends the y range by the entry at position index; a NaN value leaves it as it is.
     */
    protected void calcMinMax(T e, int index) {
        float v = e.getVal();
        if (v < mYMin) {
            mYMin = v;
        }
        if (v > mYMax) {
            mYMax = v;
        }
    }

    /**
     * With no value between start and end, the minimum stays Float.MAX_VALUE and the maximum
     * -Float.MAX_VALUE, so the set adds nothing to the chart's y range.
     */
    @Override
    public void calcMinMax(int start, int end) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (int i = 0; i < mYVals.size(); i++) {
            T e = mYVals.get(i);
            if (e != null && e.getXIndex() >= start && e.getXIndex() <= end) {
                calcMinMax(e, i);
            }
        }
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public List<T> getYVals() {
        return mYVals;
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    /**
     * Binary search over the x indices; when no entry has this x index the one with the nearest
     * x index is returned (the lower one on a tie), null only for an empty set.
     */
    @Override
    public T getEntryForXIndex(int xIndex) {
        int index = getEntryIndexForXIndex(xIndex);
        return index < 0 ? null : mYVals.get(index);
    }

    protected int getEntryIndexForXIndex(int xIndex) {
        if (mYVals.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mYVals.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int x = mYVals.get(mid).getXIndex();
            if (x == xIndex) {
                return mid;
            } else if (x < xIndex) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        if (low >= mYVals.size()) {
            return mYVals.size() - 1;
        }
        if (high < 0) {
            return 0;
        }
        int distLow = xIndex - mYVals.get(high).getXIndex();
        int distHigh = mYVals.get(low).getXIndex() - xIndex;
        return distHigh < distLow ? low : high;
    }

    @Override
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        if (e != null && e.getXIndex() == xIndex) {
            return e.getVal();
        }
        return Float.NaN;
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        if (mYVals.isEmpty()) {
            mYMin = Float.MAX_VALUE;
            mYMax = -Float.MAX_VALUE;
        }
        calcMinMax(e, mYVals.size());
        return mYVals.add(e);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    /**
     * Colours repeat when there are more entries than colours.
     */
    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new DefaultValueFormatter(1);
        }
        return mValueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColor = color;
    }

    @Override
    public int getValueTextColor() {
        return mValueColor;
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }
}
