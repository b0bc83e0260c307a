/*
 * A combined chart whose horizontal zoom, once data is set, is limited by turning a minimum and
 * maximum count of visible x values into the viewport's scale bounds. It holds top and bottom
 * extra spacing that the candle chart reads when it shifts a synced highlight into this chart's
 * space.
 */
package com.evtedex.market.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.chartings.charts.CombinedChart;

public class BarCombinedChart extends CombinedChart {

    private float topExtra = 0f;
    private float bottomExtra = 0f;

    public BarCombinedChart(Context context) {
        this(context, null);
    }

    /**
     * 需要自定义animate
     */
    public void animateCustom(int durationMillis) {
        animateY(durationMillis);
    }

    public float getBottomExtra() {
        return bottomExtra;
    }

    public float getTopExtra() {
        return topExtra;
    }

    public void setBottomExtra(int bottomExtra) {
        this.bottomExtra = bottomExtra;
    }

    public void setTopExtra(float topExtra) {
        this.topExtra = topExtra;
    }

    @Override
    public void setVisibleXRange(float minXRange, float maxXRange) {
        if (mData != null) {
            // With 200 x values, a minimum range of 20 gives a max scale of 200 / 20 = 10, and a
            // maximum range of 120 gives a min scale of about 1.67; the view itself is not moved.
            float maxScale = getXValCount() / minXRange;
            float minScale = getXValCount() / maxXRange;

            mViewPortHandler.setMinMaxScaleX(minScale, maxScale);
            return;
        }
        super.setVisibleXRange(minXRange, maxXRange);
    }

    public BarCombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleXEnabled(true);
        setAutoScaleMinMaxEnabled(true);
    }
}
