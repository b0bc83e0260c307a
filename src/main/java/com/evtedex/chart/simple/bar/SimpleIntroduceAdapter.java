/*
 * Fills a SimpleIntroduceView for one x position of a FlatLineBarView. The title is the readable
 * form of that x value, and each row pairs an entry config label with the formatted value of the
 * matching entry. The caller supplies the number formatter, which must also cope with NaN for
 * missing entries.
 */
package com.evtedex.chart.simple.bar;

import android.content.Context;
import android.view.View;

import com.evtedex.chart.bar.FlatLineBarChart;
import com.evtedex.chart.bar.FlatLineBarView;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.data.LineBarChartEntry;
import com.evtedex.chart.simple.SimpleIntroduceView;

import java.util.ArrayList;
import java.util.List;

public class SimpleIntroduceAdapter<X extends FlatLineBarView.XAxis> implements FlatLineBarChart.IntroduceAdapter<X> {

    private final IValueFormatter valueFormatter;

    public interface IValueFormatter {
        CharSequence format(float value);
    }

    public SimpleIntroduceAdapter(IValueFormatter valueFormatter){
        this.valueFormatter = valueFormatter;
    }

    @Override
    public void bindView(View view, FlatLineBarView<X> chart, int position, int row) {
        if (view instanceof SimpleIntroduceView) {
            SimpleIntroduceView introduceView = (SimpleIntroduceView) view;

            ChartData<X, FlatLineBarView.EntrySet> chartData = chart.getData();

            introduceView.setTitle(chartData.getxValues().get(position).toReadable());

            var dataList = new ArrayList<SimpleIntroduceView.IData>();
            List<LineBarChartEntry> entries = chartData.getData().get(position).getEntries();
            var labels = chart.getEntryConfigs();

            // There is one row per entry slot reported by the chart, not per entry present. For
            // example, with three slots and two entries at this position, the third row keeps its
            // config label and passes NaN to the formatter; a slot with no config is labelled
            // "--".
            for (int i = 0; i < chart.getEntrySize(); i++) {
                var entry = entries != null && i < entries.size() ? entries.get(i) : null;
                var config = labels != null && i < labels.size() ? labels.get(i) : null;
                dataList.add(new SimpleIntroduceView.SimpleData(config == null ? "--" : config.getLabel(),
                        valueFormatter.format(entry == null ? Float.NaN : entry.getValue())));
            }

            introduceView.setData(dataList);
        }
    }

    @Override
    public View createView(Context context) {
        return new SimpleIntroduceView(context);
    }
}
