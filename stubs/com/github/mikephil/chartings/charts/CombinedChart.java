// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.chartings.data.BarData;
import com.github.mikephil.chartings.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.chartings.data.CandleData;
import com.github.mikephil.chartings.data.CombinedData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.chartings.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.chartings.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.chartings.renderer.CombinedChartRenderer;

import java.util.List;

/**
 * Chart of line, bar and candle data together, drawn in the draw order (later parts on top).
 */
public class CombinedChart extends BarLineChartBase<CombinedData>
        implements LineDataProvider, BarDataProvider, CandleDataProvider {

    /**
     * The kinds of data a combined chart can draw. Scatter data is not supported and is skipped.
     */
    public enum DrawOrder {
        BAR, LINE, CANDLE, SCATTER
    }

    /**
     * Set in init (which runs from the constructor), so it has no initialiser of its own.
     */
    protected DrawOrder[] mDrawOrder;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * With bar or candle data the x range gets half a slot of space on each side.
     */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (getBarData() != null || getCandleData() != null) {
            addHalfSlotSpace();
        }
    }

    /**
     * Like the base lookup, over the sets of all parts; the highlight names the part by its
     * position in CombinedData.getAllData().
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) {
            return null;
        }
        int xIndex = getXIndexByTouchPoint(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<BarLineScatterCandleBubbleData<?>> all = mData.getAllData();
        for (int dataIndex = 0; dataIndex < all.size(); dataIndex++) {
            List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = all.get(dataIndex).getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(i);
                float distance = distanceToValue(set, xIndex, y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(xIndex, set.getYValForXIndex(xIndex), dataIndex, i);
                }
            }
        }
        return best;
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) {
            return;
        }
        mDrawOrder = order;
    }
}
