/*
 * Shows a list of ReportPieItem values as a donut chart beside a column of legend rows, or shows a
 * no-data text when no value is positive. updateView checks the list, then builds the pie data and
 * resizes the legend column to one TradeReportItemView per item, with both using the same colour
 * list. Any exception during that rendering falls back to the no-data state. The chart takes no
 * touch input and hides its built-in legend, slice labels and value text.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.ReportPieItem;
import com.github.mikephil.chartings.animation.Easing;
import com.github.mikephil.chartings.charts.PieChart;
import com.github.mikephil.chartings.components.Legend;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.PieData;
import com.github.mikephil.chartings.data.PieDataSet;
import com.github.mikephil.chartings.formatter.PercentFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TradeReportPieView extends LinearLayout {
    private PieChart pieChart;
    private LinearLayout rightLayout, pieLayout;
    private TextView noDataText;

    public TradeReportPieView(Context context) {
        super(context);
        initView();
    }

    public TradeReportPieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TradeReportPieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TradeReportPieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void configurePieChart() {
        // Slices are sized by each value's share of the total.
        pieChart.setUsePercentValues(true);
        pieChart.setDescriptionColor(Color.TRANSPARENT);
        pieChart.setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        // The hole takes 65 percent of the radius and is transparent, so the chart draws as a
        // ring.
        pieChart.setHoleRadius(65);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setDrawCenterText(false);
        pieChart.setNoDataText("");
        pieChart.setTouchEnabled(false);
        pieChart.setEnabled(false);
        pieChart.setDrawSliceText(false);
        pieChart.highlightValues(null);

        Legend legend = pieChart.getLegend();
        legend.setTextColor(Color.WHITE);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setEnabled(false);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.trade_report_pie, this);
        pieChart = findViewById(R.id.report_pie_chart);
        rightLayout = findViewById(R.id.report_right_ln);
        pieLayout = findViewById(R.id.report_pie_ln);
        noDataText = findViewById(R.id.report_pie_no_data);
        configurePieChart();
    }

    /**
     * Returns true when no item has a value above zero; a null list, null items and null values
     * all count as empty, so 0, null, -3 gives true.
     */
    private boolean hasNoValues(List<ReportPieItem> list) {
        if (list != null) {
            for (ReportPieItem item : list) {
                if (item != null && item.value != null && item.value.compareTo(BigDecimal.ZERO) == 1)
                    return false;
            }
        }
        return true;
    }

    private void updateLegendItems(List<ReportPieItem> list, List<Integer> colors) {
        // Reuses existing rows and only adds or removes the difference; for example, 5 rows for 3
        // items gives a gap of -2, which removes the row at index 0 twice.
        int gap = list.size() - rightLayout.getChildCount();
        if (gap > 0) {
            for (int i = 0; i < gap; i++) {
                TradeReportItemView itemView = new TradeReportItemView(getContext());
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                rightLayout.addView(itemView, -1, -2);
            }
        } else if (gap < 0) {
            for (int i = 0; i > gap; i--) {
                rightLayout.removeViewAt(0);
            }
        }

        // colors.get(i) needs at least as many colours as there are items.
        for (int i = 0; i < list.size(); i++) {
            TradeReportItemView itemView = (TradeReportItemView) rightLayout.getChildAt(i);
            itemView.updateView(list.get(i), colors.get(i), i);
        }
    }

    private void setPieData(List<ReportPieItem> list, List<Integer> colors) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Every item needs a non-null value, yet hasNoValues only proves that one is positive.
            // An exception thrown here is caught in updateView, which then hides the chart and
            // shows the no-data text.
            yVals1.add(new Entry(list.get(i).value.floatValue(), i));
            // The x labels stay empty because slice text is off and the legend rows carry the
            // labels.
            xVals.add("");
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData pieData = new PieData(xVals, dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(7f);
        // Transparent text hides the percentage labels that PercentFormatter would print.
        pieData.setValueTextColor(Color.TRANSPARENT);
        pieChart.setData(pieData);
        // Animates the slices in over 800 ms.
        pieChart.animateY(800, Easing.EasingOption.EaseInOutQuad);
    }

    public void updateView(List<ReportPieItem> list) {
        if (list == null || list.size() == 0 || hasNoValues(list)) {
            pieLayout.setVisibility(GONE);
            noDataText.setVisibility(VISIBLE);
            return;
        }
        pieLayout.setVisibility(VISIBLE);
        noDataText.setVisibility(GONE);
        // The colours are added in end, centre, start order, so the first item gets the end
        // colour.
        int startColor = getResources().getColor(R.color.etf_sector_start_color);
        int centerColor = getResources().getColor(R.color.etf_sector_center_color);
        int endColor = getResources().getColor(R.color.etf_sector_end_color);
        try {
            List<Integer> colors = new ArrayList<>();
            colors.add(endColor);
            colors.add(centerColor);
            colors.add(startColor);
            this.setVisibility(VISIBLE);
            // The chart data is set before the legend rows, and a failure in either step leaves
            // the catch to hide the chart and show the no-data text.
            setPieData(list, colors);
            updateLegendItems(list, colors);
        } catch (Exception e) {
            e.printStackTrace();
            pieLayout.setVisibility(GONE);
            noDataText.setVisibility(VISIBLE);
        }
    }
}
