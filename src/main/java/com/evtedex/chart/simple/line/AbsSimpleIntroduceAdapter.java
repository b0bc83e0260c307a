/*
 * A base for line-chart introduce adapters that render into a SimpleIntroduceView. bindView
 * resolves the x value and the first entry set's entry at the given index, then hands them to the
 * subclass hooks for the title, subtitle and rows. Missing or out-of-range data becomes null
 * arguments to those hooks rather than an exception, so every hook must accept null.
 */
package com.evtedex.chart.simple.line;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtedex.chart.line.LineChart;
import com.evtedex.chart.line.LineChartBase;
import com.evtedex.chart.simple.SimpleIntroduceView;
import com.evtedex.commonlib.utils.CollectionUtils;

import java.util.List;

import javax.annotation.Nullable;

public abstract class AbsSimpleIntroduceAdapter<X extends LineChartBase.XAxis, E extends LineChartBase.Entry> implements
        LineChart.IntroduceAdapter<X, E> {

    @Nullable
    public abstract CharSequence getTitle(@Nullable LineChartBase.XAxis xValue, @NonNull LineChartBase<X, E> chart, int index);

    @Nullable
    public abstract CharSequence getSubTitle(@Nullable LineChartBase.XAxis xValue, @NonNull LineChartBase<X, E> chart, int index);

    public abstract List<SimpleIntroduceView.IData> buildViewData(@Nullable LineChartBase.Entry entry);

    /**
     * Walks from chart data to entry set to entry, returning null at the first missing, empty or
     * too-short step. For example, setIndex 2 on a chart with two sets returns null.
     */
    @Nullable
    public E getEntry(@NonNull LineChartBase<X, E> chart, int setIndex, int entryIndex) {
        var data = chart.getData();
        if (data == null) return null;
        var entrySets = data.getData();
        if (CollectionUtils.isEmpty(entrySets)) return null;
        if (setIndex >= entrySets.size()) return null;
        var set = entrySets.get(setIndex);
        if (set == null) return null;
        var entries = set.getEntries();
        if (CollectionUtils.isEmpty(entries)) return null;
        if (entryIndex >= entries.size()) return null;
        return entries.get(entryIndex);
    }

    @Override
    public void bindView(View view, @NonNull LineChartBase<X, E> chart, int index) {
        var data = chart.getData();
        if (data == null) return;
        // Views of any other type are left untouched, and so are all views when the chart has no
        // data.
        if (view instanceof SimpleIntroduceView) {
            var simpleView = (SimpleIntroduceView) view;

            var xValues = data.getxValues();
            var entrySet = data.getData();

            var xValue = xValues != null && index < xValues.size() ? xValues.get(index) : null;

            simpleView.setTitle(getTitle(xValue, chart, index));
            simpleView.setSubTitle(getSubTitle(xValue, chart, index));

            LineChartBase.Entry entry = null;

            // Only the first entry set is consulted, so a chart with several series shows just the
            // first one's value here. buildViewData gets null when that set has no entry at this
            // index.
            if (entrySet != null && entrySet.size() > 0) {
                var set = entrySet.get(0);
                if (set != null) {
                    var entries = set.getEntries();
                    entry = entries != null && index < entries.size() ? entries.get(index) : null;
                }
            }

            simpleView.setData(buildViewData(entry));
        }
    }

    @Override
    public SimpleIntroduceView createView(Context context) {
        return new SimpleIntroduceView(context);
    }

}
