/*
 * Draws a MACD tip view across the top of the chart, plus the touch crosshair for highlighted
 * bars. The tip shows the GlobalQuote attached to a bar entry: the highlighted bar while a
 * highlight exists, otherwise the bar at the highest visible x index, refreshed in drawData and
 * reset. On every frame drawExtras measures the tip at the full chart width. The first nonzero
 * measured height becomes the chart's top viewport offset, so the plotted bars start below the
 * tip.
 */
package com.evtedex.market.view.render;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.market.view.MACDTipView;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.BarData;
import com.github.mikephil.chartings.data.BarDataSet;
import com.github.mikephil.chartings.data.BarEntry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.IBarDataSet;
import com.github.mikephil.chartings.utils.Transformer;

public class MacdHighlightRender extends BaseHighlightRender {
    private final boolean histogramMode;
    private MACDTipView tipView;
    /**
     * Set once the top offset has been applied; the offset is never recomputed after that.
     */
    private boolean offsetApplied = false;

    public MacdHighlightRender(CombinedChart chart, boolean macdMode) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        tipView = new MACDTipView(chart.getContext());
        histogramMode = macdMode;
        tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void drawTipView(Canvas c) {
        CombinedChart chart = getCombinedChart();
        // Exact chart width and an unspecified height let the tip report its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(chart.getWidth(), View.MeasureSpec.EXACTLY);
        tipView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = tipView.getMeasuredHeight();
        if (h > 0 && !offsetApplied) {
            // Replaces all four viewport offsets; only the top one is nonzero.
            chart.setViewPortOffsets(0, h, 0, 0);
            offsetApplied = true;
        }
        // Positioned at the canvas origin and sized up to the content right edge.
        tipView.layout(0, 0, (int) mViewPortHandler.contentRight(), h);
        tipView.draw(c);
    }

    private void updateTipData(BarEntry barEntry) {
        // Entries whose payload is not a GlobalQuote are ignored, and the tip keeps its previous
        // data.
        if (tipView == null || barEntry == null || !(barEntry.getData() instanceof GlobalQuote)) {
            return;
        }
        tipView.setData((GlobalQuote) barEntry.getData());
    }

    @Override
    public void drawData(Canvas c) {
        super.drawData(c);
        // When isHighlight is false, the tip tracks the newest visible bar on each data pass.
        if (!isHighlight && getBarDataSet() != null) {
            updateTipData(getBarDataSet().getEntryForXIndex(getCombinedChart().getHighestVisibleXIndex()));
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        CombinedChart chart = getCombinedChart();
        if (chart == null) {
            return;
        }
        Highlight[] highlights = chart.getHighlighted();
        float[] pts = new float[2];
        if (highlights != null && highlights.length > 0) {
            BarData barData = chart.getBarData();
            if (barData == null) {
                return;
            }
            // Reads only the first bar data set; if it is hidden or not a BarDataSet, nothing more
            // is drawn this frame.
            IBarDataSet dataSet = barData.getDataSetByIndex(0);
            if (!(dataSet instanceof BarDataSet) || !dataSet.isVisible()) {
                return;
            }
            BarDataSet barDataSet = (BarDataSet) dataSet;
            Transformer trans = chart.getTransformer(barDataSet.getAxisDependency());
            for (Highlight high : highlights) {
                // Converts the fixXIndex-adjusted index into a pixel x for the vertical crosshair
                // line.
                pts[0] = fixXIndex(high.getXIndex());
                // pixels
                trans.pointValuesToPixel(pts);
                float drawX = pts[0];
                // to gain the value from the pixel's coordinate
                pts[1] = high.getDrawY();
                trans.pixelsToValue(pts);

                updateTipData(barDataSet.getEntryForXIndex(high.getXIndex()));
                // Drawn once for each highlight after its data is set; with several highlights,
                // the last one's data stays visible.
                drawTipView(c);
                drawTouch(c, drawX, high.getDrawY(), f2s(pts[1]));
            }
        } else {
            // Without a highlight the tip still draws, keeping the plot offset and showing the
            // newest bar's data.
            drawTipView(c);
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (getBarDataSet() != null) {
            updateTipData(getBarDataSet().getEntryForXIndex(getCombinedChart().getHighestVisibleXIndex()));
        }
    }
}
