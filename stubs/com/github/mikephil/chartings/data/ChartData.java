// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.formatter.ValueFormatter;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The x values (one label per x index) and the data sets of a chart, with the y range over all
 * sets and per axis. A set without any value in range adds nothing to the range; an axis without
 * sets takes the other axis' range.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected float mYMax = 0f;
    protected float mYMin = 0f;
    protected float mLeftAxisMax = 0f;
    protected float mLeftAxisMin = 0f;
    protected float mRightAxisMax = 0f;
    protected float mRightAxisMin = 0f;

    private int mYValCount = 0;

    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = sets != null ? sets : new ArrayList<T>();
        init();
    }

    protected static <S> List<S> toList(S set) {
        List<S> list = new ArrayList<>();
        list.add(set);
        return list;
    }

    protected void init() {
        calcYValCount();
        calcMinMax(0, Integer.MAX_VALUE);
    }

    /**
     * Recomputes the y ranges from the entries whose x index lies between start and end.
     */
    public void calcMinMax(int start, int end) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;

        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            float min = set.getYMin();
            float max = set.getYMax();
            if (min > max) {
                continue;
            }
            mYMin = Math.min(mYMin, min);
            mYMax = Math.max(mYMax, max);
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, min);
                mLeftAxisMax = Math.max(mLeftAxisMax, max);
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, min);
                mRightAxisMax = Math.max(mRightAxisMax, max);
            }
        }

        if (mYMin > mYMax) {
            mYMin = 0f;
            mYMax = 0f;
        }
        if (mLeftAxisMin > mLeftAxisMax) {
            mLeftAxisMin = mRightAxisMin;
            mLeftAxisMax = mRightAxisMax;
        }
        if (mRightAxisMin > mRightAxisMax) {
            mRightAxisMin = mLeftAxisMin;
            mRightAxisMax = mLeftAxisMax;
        }
        if (mLeftAxisMin > mLeftAxisMax) {
            mLeftAxisMin = mRightAxisMin = mYMin;
            mLeftAxisMax = mRightAxisMax = mYMax;
        }
    }

    protected void calcYValCount() {
        mYValCount = 0;
        for (T set : mDataSets) {
            mYValCount += set.getEntryCount();
        }
    }

    /**
     * Call after entries or x values were added or removed.
     */
    public void notifyDataChanged() {
        init();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    /**
     * Number of entries over all data sets.
     */
    public int getYValCount() {
        return mYValCount;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public void addXValue(String xVal) {
        mXVals.add(xVal);
    }

    public void removeXValue(int index) {
        mXVals.remove(index);
    }

    /**
     * Average length in characters of the x values.
     */
    public float getXValAverageLength() {
        if (mXVals.isEmpty()) {
            return 1f;
        }
        float sum = 0f;
        for (String xVal : mXVals) {
            sum += xVal == null ? 0 : xVal.length();
        }
        return sum / mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * null when index is outside the data sets.
     */
    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d == null) {
            return;
        }
        mDataSets.add(d);
        init();
    }

    /**
     * Adds the entry to the data set at dataSetIndex.
     */
    @SuppressWarnings("unchecked")
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex < 0 || dataSetIndex >= mDataSets.size()) {
            return;
        }
        IDataSet<Entry> set = (IDataSet<Entry>) mDataSets.get(dataSetIndex);
        if (set.addEntry(e)) {
            calcYValCount();
            calcMinMax(0, Integer.MAX_VALUE);
        }
    }

    /**
     * The data set a highlight refers to.
     */
    public IDataSet<? extends Entry> getDataSetForHighlight(Highlight highlight) {
        return getDataSetByIndex(highlight.getDataSetIndex());
    }

    /**
     * The entry a highlight refers to, or the one nearest to its x index; null when its data set
     * does not exist.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        IDataSet<? extends Entry> set = getDataSetForHighlight(highlight);
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }

    public void setValueFormatter(ValueFormatter f) {
        for (T set : mDataSets) {
            set.setValueFormatter(f);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }
}
