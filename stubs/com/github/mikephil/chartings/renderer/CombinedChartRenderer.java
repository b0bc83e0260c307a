// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.chartings.data.CombinedData;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a combined chart through one sub renderer per entry of the chart's draw order (bar, line,
 * candle), in that order. The sub renderers are rebuilt when the chart gets a new draw order.
 * Each sub renderer gets only the highlights of its own part of the data.
 */
public class CombinedChartRenderer extends DataRenderer {

    protected WeakReference<Chart> mChart;

    protected List<DataRenderer> mRenderers = new ArrayList<>();

    private CombinedChart.DrawOrder[] mRenderersOrder;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<Chart>(chart);
        createRenderers(chart, animator, viewPortHandler);
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mRenderers.clear();
        mRenderersOrder = chart.getDrawOrder();
        for (CombinedChart.DrawOrder order : mRenderersOrder) {
            // Only BAR, LINE and CANDLE get a renderer here; any other draw order, which in the
            // library includes bubble and scatter data, falls to the default and draws nothing.
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                    break;
                case LINE:
                    mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
                    break;
                default:
                    break;
            }
        }
    }

    private void syncRenderers() {
        Chart chart = mChart.get();
        if (chart instanceof CombinedChart && ((CombinedChart) chart).getDrawOrder() != mRenderersOrder) {
            createRenderers((CombinedChart) chart, mAnimator, mViewPortHandler);
        }
    }

    public List<DataRenderer> getSubRenderers() {
        syncRenderers();
        return mRenderers;
    }

    @Override
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider dataProvider, int xAxisModulus) {
        super.calcXBounds(dataProvider, xAxisModulus);
        syncRenderers();
        for (DataRenderer renderer : mRenderers) {
            renderer.calcXBounds(dataProvider, xAxisModulus);
        }
    }

    @Override
    public void drawData(Canvas c) {
        syncRenderers();
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        syncRenderers();
        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        syncRenderers();
        for (DataRenderer renderer : mRenderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        syncRenderers();
        Chart chart = mChart.get();
        if (!(chart instanceof CombinedChart) || indices == null) {
            return;
        }
        CombinedChart combinedChart = (CombinedChart) chart;
        CombinedData data = combinedChart.getData();
        if (data == null) {
            return;
        }
        List<BarLineScatterCandleBubbleData<?>> allData = data.getAllData();
        for (DataRenderer renderer : mRenderers) {
            BarLineScatterCandleBubbleData<?> part = null;
            if (renderer instanceof BarChartRenderer) {
                part = combinedChart.getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                part = combinedChart.getLineData();
            } else if (renderer instanceof CandleStickChartRenderer) {
                part = combinedChart.getCandleData();
            }
            int dataIndex = part == null ? -1 : allData.indexOf(part);
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                if (h != null && h.getDataIndex() == dataIndex) {
                    own.add(h);
                }
            }
            if (!own.isEmpty()) {
                renderer.drawHighlighted(c, own.toArray(new Highlight[0]));
            }
        }
    }
}
