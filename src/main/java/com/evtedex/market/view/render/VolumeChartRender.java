/*
 * Draws the touch marker and value label for the volume bars of a CombinedChart. The drawing is
 * done in drawExtras, and drawHighlighted is left empty. For each highlight it maps the x index to
 * a pixel, then turns the highlight's stored y pixel back into a chart value. It formats that
 * value with BigDecimalUtility and hands it to drawTouch from the base class.
 */
package com.evtedex.market.view.render;

import android.graphics.Canvas;

import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.BarDataSet;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.IBarDataSet;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;
import com.github.mikephil.chartings.utils.Transformer;

import java.math.BigDecimal;

public class VolumeChartRender extends BaseHighlightRender{
    /**
     * Scratch buffer shared by the x and y conversions inside the highlight loop.
     */
    final float[] pixelPoints = new float[2];

    public VolumeChartRender(CombinedChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {}

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        Chart chart = mChart.get();
        if(chart instanceof CombinedChart) {
            CombinedChart combinedChart = (CombinedChart) chart;
            Highlight[] indices = combinedChart.getHighlighted();
            ChartData barData = combinedChart.getBarData();
            if (barData != null) {
                // Only the first data set of the bar data is used, and it must be a visible
                // BarDataSet.
                IDataSet dataSet = (IBarDataSet) barData.getDataSetByIndex(0);
                if (dataSet instanceof BarDataSet && dataSet.isVisible()) {
                    Transformer trans = combinedChart.getTransformer(((BarDataSet) dataSet).getAxisDependency());
                    if (indices != null) {
                        for (Highlight high : indices) {
                            pixelPoints[0] = fixXIndex(high.getXIndex());
                            // The y comes from the pixel the highlight was drawn at, not from a
                            // bar entry, so the label shows the value under the touch line.
                            final float highDrawY = high.getDrawY();
                            trans.pointValuesToPixel(pixelPoints);
                            final float highPixelX = pixelPoints[0];
                            pixelPoints[1] = highDrawY;
                            //转换为原始值，已供格式化使用
                            trans.pixelsToValue(pixelPoints);
                            drawTouch(c, highPixelX, highDrawY, BigDecimalUtility.getSuitedUnitInteger(BigDecimal.valueOf(pixelPoints[1])));
                        }
                    }
                }
            }

        }
    }

}
