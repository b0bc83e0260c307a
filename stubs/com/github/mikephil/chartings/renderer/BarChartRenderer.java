// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.data.BarData;
import com.github.mikephil.chartings.data.BarEntry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.IBarDataSet;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws bar data sets: each bar centred on its x index, as wide as one slot less the bar space,
 * from 0 to its value times phaseY. Bars with a NaN value are left out.
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /**
     * Pixel corners (left, top, right, bottom) of the bar of entry e.
     */
    protected float[] barRect(IBarDataSet set, BarEntry e, Transformer trans) {
        float half = (1f - set.getBarSpace()) / 2f;
        float value = e.getVal() * mAnimator.getPhaseY();
        float[] pts = new float[]{
                e.getXIndex() - half, Math.max(value, 0f),
                e.getXIndex() + half, Math.min(value, 0f)};
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        // Every bar data set is centred on the same x index here, so several sets draw over one
        // another, whereas the library places the bars of several sets side by side in groups set
        // apart by the group space.
        for (IBarDataSet set : barData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
            // Unlike the library, no bar shadow is drawn here even where the chart enables bar
            // shadows, and a stacked entry becomes one bar of its total value in one colour rather
            // than one segment per stacked value.
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (e == null || Float.isNaN(e.getVal())) {
                    continue;
                }
                float[] r = barRect(set, e, trans);
                if (r[2] < mViewPortHandler.contentLeft() || r[0] > mViewPortHandler.contentRight()) {
                    continue;
                }
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(r[0], r[1], r[2], r[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || barData.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        List<IBarDataSet> sets = barData.getDataSets();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < sets.size(); i++) {
            IBarDataSet set = sets.get(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize());
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (Float.isNaN(e.getVal())) {
                    continue;
                }
                float[] r = barRect(set, e, trans);
                float x = (r[0] + r[2]) / 2f;
                if (!mViewPortHandler.isInBoundsX(x)) {
                    continue;
                }
                float y = e.getVal() >= 0 ? r[1] - offset : r[3] + offset + Utils.calcTextHeight(mValuePaint, "8");
                drawValue(c, set.getValueFormatter(), e.getVal(), e, i, x, y, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Covers a highlighted bar with the set's highlight colour at its highlight alpha.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXIndex(high.getXIndex());
            if (e == null || e.getXIndex() != high.getXIndex() || Float.isNaN(e.getVal())) {
                continue;
            }
            float[] r = barRect(set, e, mChart.getTransformer(set.getAxisDependency()));
            mHighlightPaint.setStyle(Paint.Style.FILL);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r[0], r[1], r[2], r[3], mHighlightPaint);
        }
    }
}
