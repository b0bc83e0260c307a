/*
 * Draws a line chart's highlighted points as a translucent halo with a solid dot, plus a rounded
 * value label on the point's horizontal line. drawHighlighted lets the base renderer draw its
 * highlight first. It then resolves each highlight to one or all data sets and converts the point
 * to pixels with the animation phases applied. It sets that set's highlight color on the shared
 * highlight paint and calls drawHighlightValue. Sizes and colors come from resources in the
 * constructor, and the setters replace them for the next draw.
 */
package com.evtedex.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.formatter.YAxisValueFormatter;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.renderer.LineChartRenderer;
import com.github.mikephil.chartings.utils.ViewPortHandler;

public class DayLineChartRenderer extends LineChartRenderer {

    private float dotRadius;
    private float haloRadius;
    private float valueTextSize;

    private float textPaddingHorizontal;
    private float textPaddingVertical;
    private float textMargin;

    private int valueBackgroundColor;
    private int valueTextColor;

    /**
     * Reused on every draw so that no objects are allocated while drawing.
     */
    private final RectF valueBox = new RectF();
    private final Rect valueTextBounds = new Rect();

    /**
     * The dot, halo and text sizes are converted from sp, so they follow the user's font scale;
     * paddings and margin are converted from dip, so they follow only screen density.
     */
    public DayLineChartRenderer(Context context, LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, context.getResources().getDisplayMetrics());
        haloRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics());
        valueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
        textPaddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        textPaddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        valueBackgroundColor = ContextCompat.getColor(context, R.color.chart_highlight_value_background_color);
        valueTextColor = ContextCompat.getColor(context, R.color.mainTextColor);
    }

    /**
     * dataPts holds the point's pixel x and y; the halo is drawn at alpha 100 under a fully opaque
     * dot, both in the color the caller set on the paint.
     */
    protected void drawHighlightValue(Canvas c, float[] dataPts, float value) {
        Paint.Style prevPaintStyle = mHighlightPaint.getStyle();
        float chartWidth = mViewPortHandler.getChartWidth();
        float halfChartWidth = chartWidth / 2.0f;
        float quarterChartWidth = halfChartWidth / 2.0f;
        float threeQuarterChartWidth = halfChartWidth + quarterChartWidth;

        float startX = dataPts[0];
        float startY = dataPts[1];

        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setAlpha(100);
        c.drawCircle(startX, startY, haloRadius, mHighlightPaint);
        mHighlightPaint.setAlpha(255);
        c.drawCircle(startX, startY, dotRadius, mHighlightPaint);

        // The label is always formatted with the left axis's formatter; without that axis or
        // formatter, only the dot and halo are drawn.
        YAxis yAxis = mChart.getAxis(YAxis.AxisDependency.LEFT);
        if (yAxis != null) {
            YAxisValueFormatter textFormat = yAxis.getValueFormatter();
            if (textFormat != null) {
                String text = textFormat.getFormattedValue(value, yAxis);
                mHighlightPaint.setTextSize(valueTextSize);
                mHighlightPaint.getTextBounds(text, 0, text.length(), valueTextBounds);

                float textWidth = valueTextBounds.width();
                float textWidthHalf = textWidth / 2.0f;
                // The label is centered by default and moved to a chart edge for points in the middle quarters
                float textStart = halfChartWidth;
                // For a 400 px wide chart, the quarter bounds are 100, 200 and 300. A point at
                // x=150 with 40 px text, 3 px margin and 5 px padding gives textStart 3+20+5=28,
                // so the box's left edge sits at 3, the margin. A point at x=250 puts the box
                // against the right edge instead.
                if (!(startX <= quarterChartWidth)) {
                    if (startX <= halfChartWidth) {
                        textStart = textMargin + textWidthHalf + textPaddingHorizontal;
                    } else if (startX <= threeQuarterChartWidth) {
                        textStart = chartWidth - textMargin - textWidthHalf - textPaddingHorizontal;
                    }
                }

                float textHeightHalf = valueTextBounds.height() / 2.0f;
                // The box is centered vertically on the point itself, so the label covers the dot
                // rather than sitting above it.
                valueBox.set(
                        textStart - textWidthHalf - textPaddingHorizontal,
                        startY - textHeightHalf - textPaddingVertical,
                        textStart + textWidthHalf + textPaddingHorizontal,
                        startY + textHeightHalf + textPaddingVertical
                );
                mHighlightPaint.setStyle(Paint.Style.FILL);
                mHighlightPaint.setColor(valueBackgroundColor);
                c.drawRoundRect(valueBox, 12, 12,  mHighlightPaint);
                mHighlightPaint.setColor(valueTextColor);
                mHighlightPaint.setTextAlign(Paint.Align.CENTER);
                // The box's center equals startY, so adding half the measured text height places
                // the baseline so that the text is roughly centered in the box.
                c.drawText(text, textStart, valueBox.centerY() + textHeightHalf, mHighlightPaint);
                mHighlightPaint.setStyle(prevPaintStyle);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // The base renderer draws first so that the dot and label are painted on top of its
        // output.
        super.drawHighlighted(c, indices);

        ChartData lineData = mChart.getLineData();
        for (Highlight indice : indices) {
            // A data set index of -1 applies the highlight to every data set; with no data sets
            // the range is empty and the highlight is skipped.
            int minDataSetIndex = indice.getDataSetIndex() == -1 ? 0 : indice.getDataSetIndex();
            int maxDataSetIndex = indice.getDataSetIndex() == -1 ? lineData.getDataSetCount() : indice.getDataSetIndex() + 1;
            int numDataSets = maxDataSetIndex - minDataSetIndex;
            if (numDataSets < 1) {
                continue;
            }
            for (int i = minDataSetIndex; i < maxDataSetIndex; i++) {
                ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(i);
                if (set == null || !set.isHighlightEnabled()) {
                    continue;
                }

                final int xIndex = indice.getXIndex();
                float xValue = xIndex;
                // Skips points beyond the part of the x range the horizontal animation has
                // revealed so far.
                if (xValue > mChart.getXChartMax() * mAnimator.getPhaseX()) {
                    continue;
                }

                final float yVal = set.getYValForXIndex(xIndex);
                // A NaN y value means the set has no value at this x index, so nothing is drawn
                // for it.
                if (Float.isNaN(yVal)) {
                    continue;
                }

                // The y value is scaled by the vertical animation phase so that the dot follows
                // the animated line, while the label still shows the unscaled value.
                final float[] pts = new float[]{xValue, mAnimator.getPhaseY() * yVal};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                // Set before each call because drawHighlightValue leaves the paint in the label's
                // text color.
                mHighlightPaint.setColor(set.getHighLightColor());
                drawHighlightValue(c, pts, yVal);
            }
        }
    }

    /**
     * Both radii are in pixels and replace the sp-based defaults.
     */
    public void setRadius(float dotRadius, float haloRadius) {
        this.dotRadius = dotRadius;
        this.haloRadius = haloRadius;
    }

    public void setTextMargin(float textMargin) {
        this.textMargin = textMargin;
    }

    public void setTextPaddingHorizontal(float textPaddingHorizontal) {
        this.textPaddingHorizontal = textPaddingHorizontal;
    }

    public void setTextPaddingVertical(float textPaddingVertical) {
        this.textPaddingVertical = textPaddingVertical;
    }

    public void setValueBackgroundColor(int valueBackgroundColor) {
        this.valueBackgroundColor = valueBackgroundColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
