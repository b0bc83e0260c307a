// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.data.CandleData;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws candle data sets: a line from high to low (the shadow) and a body from open to close,
 * centred on the x index. Rising candles (close above open) use the increasing colour and style,
 * falling ones the decreasing, unchanged ones the neutral colour with a flat body.
 */
public class CandleStickChartRenderer extends DataRenderer {

    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float bodyHalf = 0.5f - set.getBodySpace();
        int count = Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
        float[] shadow = new float[4];
        float[] body = new float[4];

        for (int j = 0; j < count; j++) {
            CandleEntry e = set.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            int x = e.getXIndex();
            float open = e.getOpen() * phaseY;
            float close = e.getClose() * phaseY;

            int color;
            Paint.Style style;
            if (open > close) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else if (open < close) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.STROKE;
            }

            shadow[0] = x;
            shadow[1] = e.getHigh() * phaseY;
            shadow[2] = x;
            shadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(shadow);
            if (shadow[0] < mViewPortHandler.contentLeft() - 50f || shadow[0] > mViewPortHandler.contentRight() + 50f) {
                continue;
            }

            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            // When the shadow is not to match the candle, this stub always takes the set's colour
            // at j and ignores any shadow colour set on the data set, which the library uses when
            // one is set.
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor(j));
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            body[0] = x - bodyHalf;
            body[1] = Math.max(open, close);
            body[2] = x + bodyHalf;
            body[3] = Math.min(open, close);
            trans.pointValuesToPixel(body);

            mRenderPaint.setColor(color);
            if (body[1] == body[3]) {
                c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(body[0], body[1], body[2], body[3], mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null || candleData.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        List<ICandleDataSet> sets = candleData.getDataSets();
        float offset = Utils.convertDpToPixel(5f);
        float[] pt = new float[2];
        for (int i = 0; i < sets.size(); i++) {
            ICandleDataSet set = sets.get(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize());
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                CandleEntry e = set.getEntryForIndex(j);
                pt[0] = e.getXIndex();
                pt[1] = e.getHigh() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBounds(pt[0], pt[1])) {
                    continue;
                }
                drawValue(c, set.getValueFormatter(), e.getHigh(), e, i, pt[0], pt[1] - offset, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Highlight lines through the middle of the highlighted candle (halfway between high and low).
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            CandleEntry e = set.getEntryForXIndex(high.getXIndex());
            if (e == null || e.getXIndex() != high.getXIndex()) {
                continue;
            }
            float[] pts = new float[]{e.getXIndex(), (e.getHigh() + e.getLow()) / 2f * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawHighlightLines(c, pts, set.getHighLightColor(), set.getHighlightLineWidth(),
                    set.isVerticalHighlightIndicatorEnabled(), set.isHorizontalHighlightIndicatorEnabled());
        }
    }
}
