/*
 * Fills a recycled list row for a recommended portfolio: a header, the name, a two-slot legend
 * with percent changes, and a small line chart. setData picks the legend layout from whether
 * position.lines contains Benchmark. It then builds a ChartData whose x values come from
 * graphItems and whose series come from the names in lines. The colours from setColor tint the
 * percent texts by sign. A null position clears the chart to empty and leaves the rest of the row
 * as it was.
 */
package com.telbenex.smart.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioRecommend;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.line.LineChartBase;
import com.evtedex.chart.line.SimpleLineChart;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.hjq.shape.view.ShapeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecommendHolder {
    private View headerView;
    private TextView nameView;
    private TextView rightValueView;
    private TextView rightPnlView;
    /**
     * Round markers beside each legend entry; setData sets their fill colour for the chosen
     * layout.
     */
    private ShapeView rightPointView;
    private ViewGroup rightLayout;
    private TextView leftValueView;
    private TextView leftPnlView;
    private ShapeView leftPointView;
    private ViewGroup leftLayout;

    private SimpleLineChart lineChart;

    private int positiveColor;
    private int negativeColor;
    private int zeroColor;

    public RecommendHolder(RecyclerBaseViewHolder holder) {
        bindViews(holder);
    }

    /**
     * A visible count of zero and empty lists give a blank chart, used when setData gets no
     * position.
     */
    private void showEmptyChart() {
        ChartData chartData = new ChartData<>();
        chartData.setxValues(new ArrayList<>());
        chartData.setData(new ArrayList<>());
        lineChart.setVisibleCount(0);
        lineChart.setData(chartData);
        lineChart.invalidate();
    }

    private void bindViews(RecyclerBaseViewHolder holder) {
        headerView = holder.getView(R.id.lay_header);
        nameView = (TextView) holder.getView(R.id.totalassets_smart_name);
        lineChart = (SimpleLineChart) holder.getView(R.id.line_chart);
        leftLayout = (ViewGroup) holder.getView(R.id.lay_left);
        leftPointView = (ShapeView) holder.getView(R.id.point_left);
        leftValueView = (TextView) holder.getView(R.id.txt_left);
        leftPnlView = (TextView) holder.getView(R.id.txt_left_pnl);
        rightLayout = (ViewGroup) holder.getView(R.id.lay_right);
        rightPointView = (ShapeView) holder.getView(R.id.point_right);
        rightValueView = (TextView) holder.getView(R.id.txt_right);
        rightPnlView = (TextView) holder.getView(R.id.txt_right_pnl);

    }

    private CharSequence formatPercent(BigDecimal percent) {
        if (percent == null) {
            // Null percentages show as two dashes instead of a formatted value.
            return "--";
        }
        return BigDecimalUtility.withSignAndPercent(percent);
    }

    private void setPointColor(ShapeView shapeView, int color) {
        if (shapeView == null) {
            return;
        }
        shapeView.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
    }

    private void setValueColor(TextView textView, BigDecimal income) {
        if (textView == null) {
            return;
        }
        // Same sign rule as the position row: above zero uses positiveColor, below zero uses
        // negativeColor, and zero or null use zeroColor; a benchmarkPercent of -1.2 turns the text
        // negativeColor.
        if (income != null && income.compareTo(BigDecimal.ZERO) != 0) {
            if (income.compareTo(BigDecimal.ZERO) > 0) {
                textView.setTextColor(positiveColor);
            } else {
                textView.setTextColor(negativeColor);
            }
        } else {
            textView.setTextColor(zeroColor);
        }
    }

    public void setColor(int positive, int negative, int zero) {
        // setColor must be called before setData, which reads these colours for the percent texts.
        this.positiveColor = positive;
        this.negativeColor = negative;
        this.zeroColor = zero;
    }

    public void setData(PortfolioRecommend position, Context context) {
        if (context == null) {
            // Without a context no colours can be resolved, so the row is left unchanged.
            return;
        }
        if (position == null) {
            // Only the chart is reset for a null position; the header, name and legend keep what
            // the recycled row showed before.
            showEmptyChart();
            return;
        }
        headerView.setVisibility(position.showHeader ? View.VISIBLE : View.GONE);
        nameView.setText(position.portfolioName);

        List<String> lines = position.lines;
        // With a Benchmark line, the left slot shows this portfolio's stdConfigPercent with a
        // brand-colour marker, and the right slot is labelled as the benchmark with
        // benchmarkPercent beside an orange marker. Without it, the left slot is made invisible
        // and the right slot shows this portfolio's stdConfigPercent with the brand colour.
        if (lines != null && lines.contains("Benchmark")) {
            ViewUtil.visible(leftLayout);
            setPointColor(leftPointView, ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary));
            setValueColor(leftPnlView, position.stdConfigPercent);
            leftPnlView.setText(formatPercent(position.stdConfigPercent));
            rightValueView.setText(R.string.advisor_benchmark_n);

            setPointColor(rightPointView, ContextCompat.getColor(context, R.color.bbae_new_orange_9));
            setValueColor(rightPnlView, position.benchmarkPercent);
            rightPnlView.setText(formatPercent(position.benchmarkPercent));
        } else {
            ViewUtil.invisible(leftLayout);
            rightValueView.setText(R.string.advisor_this_portfolio_n);

            setPointColor(rightPointView, ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary));
            setValueColor(rightPnlView, position.stdConfigPercent);
            rightPnlView.setText(formatPercent(position.stdConfigPercent));
        }

        lineChart.setDrawBackground(false);
        lineChart.setDrawHighlight(false);
        lineChart.setDrawAxis(false);
        lineChart.setBottomExtraHeight(0f);

        // The x values and series lists are handed to chartData while still empty; the loops below
        // fill these same list objects, which the chart then reads.
        ChartData chartData = new ChartData<>();
        List xValues = new ArrayList<>();
        chartData.setxValues(xValues);
        List verticalEntrySets = new ArrayList<>();
        chartData.setData(verticalEntrySets);

        List<String> lines1 = position.lines;
        if (lines1 != null) {
            LineChartBase.EntrySet entrySetStdConfig = null;
            LineChartBase.EntrySet entrySetBenchmark = null;
            LineChartBase.EntrySet entrySetBp500 = null;
            // Each recognised name adds one series, in the order lines lists them, and other names
            // are skipped. If a name repeats, a new series replaces the reference, so only the
            // latest one receives points and the earlier one stays empty in the chart data.
            for (String line : lines1) {
                if (TextUtils.equals(line, "stdConfig")) {
                    entrySetStdConfig = new LineChartBase.EntrySet<>("stdConfig", ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary), new ArrayList<>());
                    entrySetStdConfig.setStrokeWidth(4f);
                    verticalEntrySets.add(entrySetStdConfig);
                } else if (TextUtils.equals(line, "Benchmark")) {
                    entrySetBenchmark = new LineChartBase.EntrySet<>("benchmark", ContextCompat.getColor(context, R.color.bbae_new_orange_9), new ArrayList<>());
                    entrySetBenchmark.setStrokeWidth(4f);
                    verticalEntrySets.add(entrySetBenchmark);
                } else if (TextUtils.equals(line, "bp500")) {
                    entrySetBp500 = new LineChartBase.EntrySet<>("bp500", ContextCompat.getColor(context, R.color.SC9), new ArrayList<>());
                    entrySetBp500.setStrokeWidth(4f);
                    verticalEntrySets.add(entrySetBp500);
                }
            }
            List<PortfolioRecommend.GraphItem> graphItems = position.graphItems;
            if (graphItems != null) {
                // Each graph item adds one x value and one point to every created series, so each
                // series that receives points matches the x axis length; for example, lines
                // [stdConfig, Benchmark] with 30 items yield 30 x values and two series of 30
                // points.
                for (PortfolioRecommend.GraphItem item : graphItems) {
                    xValues.add(new LineChartBase.SimpleXAxis(item.date));
                    if (entrySetStdConfig != null) {
                        entrySetStdConfig.getEntries().add(new LineChartBase.Entry(item.stdConfigValue));
                    }
                    if (entrySetBenchmark != null) {
                        entrySetBenchmark.getEntries().add(new LineChartBase.Entry(item.benchmarkValue));
                    }
                    if (entrySetBp500 != null) {
                        entrySetBp500.getEntries().add(new LineChartBase.Entry(item.bp500Value));
                    }
                }
            }
        }
        // The visible count equals the number of x values, so the whole range is shown; if lines
        // is null, no series or x values are added and the count is 0 even when graphItems has
        // data.
        lineChart.setVisibleCount(xValues.size());
        lineChart.setData(chartData);
        lineChart.invalidate();
    }
}
