/*
 * Draws the crosshair for a highlighted point. A vertical line always crosses the touch x. When
 * the y lies in the drawing band it adds a horizontal line and two white dots, plus, for a y
 * inside the content area, a rounded label at the left or right edge. The constructor resolves all
 * sizes, from dp and sp, and all colors once. The paints are created lazily and re-styled on every
 * fetch. drawHighlighted sets isHighlight after the parent draws, and the flag stays true until
 * reset clears it.
 */
package com.evtedex.market.view.render;

import a.bbae.weight.util.BBAEPaint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

public class BaseHighlightRender extends BaseCombinedChartRender {
    /**
     * Used to halve the text height and line width when the label box is centered on the y
     * position.
     */
    protected static final float HALF = 0.5f;

    protected float mCircleRadius;
    protected float mCircleOuterRadius;
    protected Paint mLinePaint;
    private float lineWidth = 1f;
    protected float mBorderRadius;
    protected float mPricePadding;
    private float labelPadding;
    private float labelTextSize;

    private int labelTextColor;
    private int labelBackgroundColor;

    private int lineColor;

    protected boolean isHighlight = false;

    public BaseHighlightRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mCircleRadius = DensityUtil.dip2px(chart.getContext(), 3f);
        mCircleOuterRadius = DensityUtil.dip2px(chart.getContext(), 8f);
        mBorderRadius = DensityUtil.dip2px(chart.getContext(), 5f);
        mPricePadding = DensityUtil.dip2px(chart.getContext(), 8f);
        labelPadding = DensityUtil.dip2px(chart.getContext(), 2f);
        labelTextSize = DensityUtil.sp2px(chart.getContext(), 10f);
        // These colors are resolved once from pairs of resources and keep their values for the
        // renderer's lifetime.
        labelTextColor = ThemeCompat.colorId(mChart.get().getContext(), R.color.SC4, R.color.SC1);
        labelBackgroundColor = ThemeCompat.colorId(mChart.get().getContext(), R.color.SC7A50, R.color.SC4A50);
        lineColor = ThemeCompat.colorId(mChart.get().getContext(), R.color.SC4, R.color.SC1);
    }

    protected Paint mCirclePaint;

    protected Paint mRectPaint;

    protected Paint mTextPaint;

    protected float getDrawTop() {
        return 0;
    }

    /**
     * Lower limit for the horizontal line: content bottom plus the bottom offset, the same point
     * where drawTouch ends the vertical line.
     */
    protected float getDrawBottom() {
        return mViewPortHandler.contentBottom() + mViewPortHandler.offsetBottom();
    }

    protected Paint getLinePaint() {
        // The paint is created on first use. Its color and stroke width are applied on every call,
        // so a returned paint is always in that state even if an earlier caller changed it.
        if (mLinePaint == null) {
            mLinePaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }
        mLinePaint.setColor(lineColor);
        mLinePaint.setStrokeWidth(lineWidth);
        return mLinePaint;
    }

    private Paint getCirclePaint() {
        if (mCirclePaint == null) {
            mCirclePaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            mCirclePaint.setStyle(Paint.Style.FILL);
        }
        mCirclePaint.setColor(Color.WHITE);
        return mCirclePaint;
    }

    private Paint getRectPaint() {
        if (mRectPaint == null) {
            mRectPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            mRectPaint.setStyle(Paint.Style.FILL);
        }
        mRectPaint.setColor(labelBackgroundColor);
        return mRectPaint;
    }

    private Paint getTextPaint() {
        if (mTextPaint == null) {
            mTextPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }
        mTextPaint.setColor(labelTextColor);
        mTextPaint.setTextSize(labelTextSize);
        return mTextPaint;
    }

    /**
     * 绘制价格的价格和小圈
     */
    protected void drawTouch(Canvas canvas, float xpos, float ypos, String xLabel) {
        // The vertical line is drawn regardless of ypos. Everything after it requires ypos to lie
        // between getDrawTop and getDrawBottom, which subclasses may override.
        float drawBottom = mViewPortHandler.contentBottom() + mViewPortHandler.offsetBottom();
        float drawRight = mViewPortHandler.contentWidth();

        Paint linePaint = getLinePaint();
        canvas.drawLine(xpos, 0, xpos, drawBottom, linePaint);
        if (ypos < getDrawTop() || ypos > getDrawBottom()) return;

        canvas.drawLine(0, ypos, drawRight, ypos, linePaint);

        Paint cirPaint = getCirclePaint();
        // Alpha is set after getCirclePaint, because its setColor(WHITE) resets alpha to 255. The
        // inner dot uses 225 and the outer ring 100.
        cirPaint.setAlpha(225);
        canvas.drawCircle(xpos, ypos, mCircleRadius, cirPaint);
        cirPaint.setAlpha(100);
        canvas.drawCircle(xpos, ypos, mCircleOuterRadius, cirPaint);

        // The label needs non-blank text and a y within the content area, with the top included
        // and the bottom excluded. This range is narrower than the one that allows the lines.
        if (!StringUtil.isBlank(xLabel) && ypos >= mViewPortHandler.contentTop() && ypos < mViewPortHandler.contentBottom()) {
            drawLabel(canvas, xLabel, xpos, ypos);
        }
    }


    private void drawLabel(Canvas canvas, String text, float xPos, float yPos) {
        Paint paint = getTextPaint();
        float vWidth = mViewPortHandler.contentWidth();
        int height = Utils.calcTextHeight(paint, text);
        int width = Utils.calcTextWidth(paint, text);

        float left, right, top, bottom;
        left = mViewPortHandler.contentLeft() + mPricePadding;
        // The box is the text height plus labelPadding and half the line width on each side,
        // centered on yPos. For example, with height 20, padding 4 and width 1, top = y - 10 - 4 -
        // 0.5 = y - 14.5.
        top = yPos - (HALF * height) - labelPadding - (lineWidth * HALF);
        right = left + width + mCircleRadius;
        bottom = yPos + (HALF * height) + labelPadding + (lineWidth * HALF);

        // Touches in the left half place the box mPricePadding inside the content's left edge.
        // Touches past half the content width place it mPricePadding inside the right edge.
        if (xPos > (vWidth * HALF)) {
            right = mViewPortHandler.contentRight() - mPricePadding;
            left = right - width - mCircleRadius;
        }

        // The extra mCircleRadius on the right matches the text's offset from left, so the box is
        // the text width plus 2 × mCircleRadius wide.
        RectF rect = new RectF(left, top, right + mCircleRadius, bottom);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, getRectPaint());
        // Centers the text vertically. centerY minus half the font height gives the font's top,
        // and subtracting fontMetrics.top, which is negative, moves down to the baseline. For
        // example, centerY 100, top -12 and bottom 3 give 100 - 7.5 + 12 = 104.5.
        float baseLineY = rect.centerY() - (HALF * (fontMetrics.bottom - fontMetrics.top)) - fontMetrics.top;

        canvas.drawText(text, left + mCircleRadius, baseLineY, getTextPaint());
    }


    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
        super.drawHighlighted(canvas, indices);
        // Set only after the parent has drawn the highlights.
        isHighlight = true;
    }

    /**
     * Only clears the flag; nothing is redrawn here.
     */
    public void reset() {
        isHighlight = false;
    }

}
