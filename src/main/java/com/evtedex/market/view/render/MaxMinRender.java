/*
 * Marks the highest high and the lowest low of the first candle data set, each with a price label
 * in a rounded outline box and a horizontal leader line from the candle point to the label.
 * drawValues finds the two extreme entries; drawExtremeLabel converts each to pixels and places
 * its label right of the point. The label moves up if it would pass the bottom, jumps past the
 * y-axis label column if it would collide with a y-axis label, and flips left of the point near
 * the right edge. The collision test reads the y-axis renderer's rightX, yPos and itemHeight, so
 * those must be current when drawValues runs.
 */
package com.evtedex.market.view.render;

import a.bbae.weight.util.BBAEPaint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.CandleData;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.utils.Transformer;

import java.util.List;

/**
 * 最值label渲染
 */
public class MaxMinRender extends BaseCombinedChartRender {

    private final int horizontalPadding;
    private final int verticalPadding;
    private final int labelOffset;
    /**
     * Shared axis renderer; its rightX, yPos[0..2] and itemHeight feed the overlap test and the
     * shift past the axis labels.
     */
    CandleYAxisRender yAxisRender;
    private Paint textPaint;
    private Paint rectPaint;
    private Paint linePaint;
    /**
     * Reused for both labels, so getRectHeight reports the most recently drawn box.
     */
    private RectF rect;
    private int textColor;
    private int rectColor;
    private int scale = 3;

    public MaxMinRender(CombinedChart chart, CandleYAxisRender yAxisRender) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        this.yAxisRender = yAxisRender;
        horizontalPadding = DensityUtil.dip2px(BbEnv.getApplication(), 2);
        verticalPadding = DensityUtil.dip2px(BbEnv.getApplication(), 2);
        labelOffset = DensityUtil.dip2px(BbEnv.getApplication(), 10);
        textColor = ThemeCompat.colorId(BbEnv.getApplication(), R.color.SC4, R.color.SC1);
        rectColor = ThemeCompat.colorId(BbEnv.getApplication(), R.color.SC4, R.color.SC1);
    }

    /**
     * 绘制极限的label
     *
     * @param extremePt 需要绘制的点坐标
     */
    private void drawExtremeLabel(float[] extremePt, Transformer trans, Canvas c) {
        Paint textPaint = getTextPaint();
        textPaint.setColor(textColor);
        // Converts the (x index, price) pair to a pixel point.
        float[] pts = getTouchPointByValues(trans, extremePt[0], extremePt[1]);
        float ptX = pts[0];
        float ptY = pts[1];


        // 文字 占用宽度
        final String text = BBEnvHelper.decimalStrategy()
                .displayStockPrice(BBEnvHelper.toBigDecimal(extremePt[1]))
                .split()
                .getResult();

        float textWidth = textPaint.measureText(text);
        // Half the full text height minus the descent is the baseline offset that centres the text
        // on ptY: with ascent -12 and descent 3, (15)/2 - 3 = 4.5 px below the point.
        float textHeight = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();

        // 文字左坐标，默认绘制在点的右边
        float textX = ptX + labelOffset;
        if (textX < 0) {
            textX = 0;
        }

        float ptTop;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The box is relative to the text baseline: font top to bottom vertically, padded by
        // verticalPadding on both sides. It is drawn after translating to the text origin.
        RectF rectF = getRect(-verticalPadding, fontMetrics.top, textWidth + verticalPadding
                , fontMetrics.bottom);

        float textY = ptY + textHeight;
        // 判断文字是否超过 区域的底部。
        float macdBottomY = mViewPortHandler.contentBottom() - mViewPortHandler
                .offsetBottom();
        if (textY + rectF.bottom - macdBottomY > 0) {
            // 文字 + 矩形，超过绘制区域，上移显示。
            textY -= rectF.height() / 2;
        }
        // Shifts right only when the label starts left of the axis column's right edge and
        // vertically hits a y-axis label.
        if (textX < yAxisRender.rightX && isOverlapping(textY, rectF.height())) {
            textX = yAxisRender.rightX;
        }
        // On overflow past the right edge, the label goes left of the point and the leader line
        // ends at ptX - labelOffset instead of at the text start.
        if (textX + textWidth + verticalPadding > mViewPortHandler.contentRight()) {
            textX = ptX - textWidth - labelOffset;
            // 绘制在点的左边，折线右边，否则折线就与箭头交叉了。
            ptTop = ptX - labelOffset;
        } else {
            ptTop = textX;
        }

        c.drawText(text, textX, textY, textPaint);

        // save/restore keeps the translate from affecting the leader line and later labels.
        c.save();
        // 移动到绘制 rect 的位置。
        c.translate(textX, textY);
        c.drawRoundRect(rectF, horizontalPadding, horizontalPadding, getRectPaint());
        c.restore();

        // Horizontal at the point's y, stopping verticalPadding short of ptTop: with ptX 100,
        // labelOffset 10 and padding 2, the label starts at 110 and the line runs from 100 to 108.
        c.drawLine(ptX, ptY, ptTop - verticalPadding, ptY, getLinePaint());
    }

    /**
     * 获取蜡烛图的极值数据
     *
     * @param set 数据集
     * @return float[]{min x, min y, max x ,max y}
     */
    private float[] getExtremePoints(CandleDataSet set) {
        // The data set stores the indices of its max and min y; the max label uses that entry's
        // high and the min label its low.
        int maxIndex = set.getmYMax_index();
        int minIndex = set.getmYMin_index();

        List<CandleEntry> list = set.getYVals();
        CandleEntry maxEntry = list.get(maxIndex);
        CandleEntry minEntry = list.get(minIndex);
        return new float[]{
                minEntry.getXIndex(), minEntry.getLow(),
                maxEntry.getXIndex(), maxEntry.getHigh()
        };
    }

    private RectF getRect(float left, float top, float right, float bottom) {
        if (rect == null) {
            rect = new RectF(left, top, right, bottom);
        }
        rect.set(left, top, right, bottom);

        return rect;
    }

    private Paint getRectPaint() {
        if (rectPaint == null) {
            rectPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            rectPaint.setStrokeWidth(1);
            rectPaint.setColor(rectColor);
            rectPaint.setStyle(Paint.Style.STROKE);
        }

        return rectPaint;
    }

    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(DeviceUtil.sp2px(10, BbEnv.getApplication()));
        }
        return textPaint;
    }

    /**
     * True when y lies in neither of two gaps: between yPos[2] and yPos[1], and between yPos[1]
     * and yPos[0], each narrowed by item height and half the box height. With yPos {300, 200,
     * 100}, itemHeight 20 and box height 10, the gaps are (125, 185) and (215, 275): y 150 is
     * clear and y 200 overlaps.
     */
    private boolean isOverlapping(final float y, final float rectHeight) {
        float padding = rectHeight / 2;
        float y1 = yAxisRender.yPos[0];
        float y2 = yAxisRender.yPos[1];
        float y3 = yAxisRender.yPos[2];
        float itemHeight = yAxisRender.itemHeight;
        return !(y > y3 + itemHeight + padding && y < y2 - itemHeight / 2 - padding) && !(y >
                y2 + itemHeight / 2 + padding && y < y1 - itemHeight - padding);
    }

    private Paint getLinePaint() {
        if (linePaint == null) {
            linePaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            linePaint.setStrokeWidth(1);
            linePaint.setColor(rectColor);
            linePaint.setStyle(Paint.Style.STROKE);
        }
        return linePaint;
    }

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        Chart chart = mChart.get();
        if (chart instanceof CombinedChart) {
            CombinedChart combinedChart = (CombinedChart) chart;
            CandleData candleData = combinedChart.getCandleData();
            if (candleData == null) {
                return;
            }
            ICandleDataSet dataSet = candleData.getDataSetByIndex(0);
            if (!(dataSet instanceof CandleDataSet) || !dataSet.isVisible()) {
                return;
            }
            CandleDataSet candleDataSet = (CandleDataSet) dataSet;
            // Prevents getExtremePoints from indexing an empty entry list.
            if (candleDataSet.getYVals().isEmpty()) {
                return;
            }
            Transformer trans = combinedChart.getTransformer(dataSet.getAxisDependency());
            float[] extremePts = getExtremePoints(candleDataSet);
            // The min label is drawn first and the max second; both share the same paints and
            // rect.
            drawExtremeLabel(new float[]{extremePts[0], extremePts[1]}, trans, c);
            drawExtremeLabel(new float[]{extremePts[2], extremePts[3]}, trans, c);
        }
    }

    /**
     * Returns 0 until a label has been drawn, because the rect is created lazily.
     */
    public float getRectHeight() {
        if (rect == null) {
            return 0;
        }
        return rect.height();
    }

    /**
     * Nulling the cached paints makes their getters rebuild them with the new colour on the next
     * draw.
     */
    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
        rectPaint = null;
        linePaint = null;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Needs no paint reset, because textColor is applied to the paint each time a label is drawn.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
