/*
 * Base renderer for combined charts that gives subclasses shared helpers. They cover the
 * CombinedChart behind the renderer's chart reference, the first candle and bar data sets, and the
 * candle set's transformer. They also convert between pixels and chart values and format prices.
 * Each lookup returns null when the chart is missing, is not a CombinedChart, or has no matching
 * data, so callers must check the result.
 */
package com.evtedex.market.view.render;

import com.evtedex.commonlib.BBEnvHelper;
import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.interfaces.datasets.IBarDataSet;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;
import com.github.mikephil.chartings.renderer.CombinedChartRenderer;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import org.jetbrains.annotations.NotNull;

public class BaseCombinedChartRender extends CombinedChartRenderer {

    public BaseCombinedChartRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * 处理主图与其他的联合十字线问题，有可能超过主图范围
     */
    protected float fixXIndex(float xindex) {
        // Clamps to the visible index range. For example, with visible indices 10 to 50, 4 becomes
        // 10 and 60 becomes 50. Without a combined chart the value is returned unchanged.
        CombinedChart chart = getCombinedChart();
        if (chart != null) {
            if (xindex < chart.getLowestVisibleXIndex()) {
                xindex = chart.getLowestVisibleXIndex();
            }
            if (xindex > chart.getHighestVisibleXIndex()) {
                xindex = chart.getHighestVisibleXIndex();
            }
        }
        return xindex;
    }

    protected Transformer getTransformer() {
        CombinedChart chartView = getCombinedChart();
        IDataSet lineDataSet = getCandleDataSet();
        // Returns null unless the first candle set is a visible CandleDataSet. The transformer
        // follows that set's axis dependency.
        if (chartView == null || !(lineDataSet instanceof CandleDataSet) || !lineDataSet.isVisible()) {
            return null;
        }
        return chartView.getTransformer(lineDataSet.getAxisDependency());
    }

    protected CombinedChart getCombinedChart() {
        CombinedChart chartView = null;
        // get() on the chart reference can return null; null fails the instanceof test, so it also
        // yields null here.
        Chart localChart = mChart.get();
        if (localChart instanceof CombinedChart) {
            chartView = (CombinedChart) localChart;
        }
        return chartView;
    }

    protected IBarDataSet getBarDataSet() {
        CombinedChart chartView = getCombinedChart();
        IBarDataSet barDataSet = null;
        if (chartView != null) {
            ChartData data = chartView.getBarData();
            if (data != null) {
                // Only the first data set (index 0) is used. The cast expects the bar data to hold
                // IBarDataSet entries.
                barDataSet = (IBarDataSet) data.getDataSetByIndex(0);
            }
        }
        return barDataSet;
    }

    protected ICandleDataSet getCandleDataSet() {
        ICandleDataSet dateSet;
        CombinedChart chartView = getCombinedChart();
        dateSet = null;
        if (chartView != null) {
            ChartData data = chartView.getCandleData();
            if (data != null) {
                dateSet = (ICandleDataSet) data.getDataSetByIndex(0);
            }
        }
        return dateSet;
    }


    /**
     * 根据结果转成转成坐标系的坐标
     */
    protected float[] getValuesByTouchPoint(@NotNull Transformer transformer, float x, float y) {
        float[] valPts = {x, y};
        // pixelsToValue rewrites the array in place, so the same array comes back holding chart x
        // and y values.
        transformer.pixelsToValue(valPts);
        return valPts;
    }

    /**
     * 根据结果变成坐标系内的坐标
     */
    protected float[] getTouchPointByValues(@NotNull Transformer transformer, float xValue, float yValue) {
        float[] pts = {xValue, yValue};

        // pointValuesToPixel rewrites the array in place, turning values into pixel positions.
        transformer.pointValuesToPixel(pts);
        return pts;
    }

    protected String f2s(float val) {
        // The float goes through BigDecimal and the app's stock-price display strategy.
        return BBEnvHelper.decimalStrategy().displayStockPrice(BBEnvHelper.toBigDecimal(val)).getResult();
    }
}
