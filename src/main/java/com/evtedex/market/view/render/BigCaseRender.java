/*
 * Draws block-trade markers over the candle chart and opens or closes them when tapped. Each draw
 * pass takes the points from the first candle data set of a CandleCombinedChart. It converts each
 * point's x/y index to pixels with that set's transformer, and the point then draws its circle,
 * dashed line and text. On a touch-down the points are walked from last to first; the point whose
 * label rectangle was hit is toggled, open points that were not hit are closed, and the hit point
 * is swapped to the end of the list. Each width change is animated, and every frame asks the chart
 * to redraw.
 */
package com.evtedex.market.view.render;

import a.bbae.weight.util.BBAEPaint;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.market.view.chart.CandleCombinedChart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.BigCasePoint;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;
import com.github.mikephil.chartings.utils.Transformer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 说明：大宗交易渲染器
 */
public class BigCaseRender extends BaseCombinedChartRender {

    /**
     * Stays null when the chart is not a CandleCombinedChart. getBigCasePoints2 then returns null,
     * so nothing is drawn or toggled.
     */
    private CandleCombinedChart candleChart;
    /**
     * Read once in the constructor. When false, a touch-down never toggles any point.
     */
    private boolean clickable; // 开关是否开启
    /**
     * Defaults to 20 px unless the chart supplies a size. It is copied into the text paint only
     * when that paint is first created.
     */
    private float textSize = 20f;
    /**
     * Set as a side effect of getBigCasePoints2, and drawValues relies on that call running first.
     */
    private Transformer transformer;
    private Paint textPaint; //画笔
    private Paint dashPaint; // 虚线的画笔
    /**
     * Becomes true when a touch-down opened or closed a point and stays true until ACTION_UP or
     * ACTION_CANCEL. Moves in between return it unchanged.
     */
    private boolean touchActive = false; // 是否已经处理过触摸


    public BigCaseRender(CombinedChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        if (chart instanceof CandleCombinedChart) {
            candleChart = (CandleCombinedChart) chart;
            textSize = candleChart.getBigCasePointTextSize();
            clickable = candleChart.isBigCaseClickable();
        }
    }

    /**
     * Needs a non-empty rect. x is tested half-open from left to right, and the y band is widened
     * by 20 px on both sides. Example: with top 100 and bottom 130, y is accepted from 80 up to
     * but not including 150.
     */
    private boolean isTouchInRect(RectF rectF, float x, float y) {
        if (rectF == null) {
            return false;
        }
        return (rectF.left < rectF.right
                && rectF.top < rectF.bottom
                && x >= rectF.left
                && x < rectF.right
                && y >= (rectF.top - 20)
                && y < (rectF.bottom + 20));
    }

    /**
     * Returns null when there is no candle chart, no candle data, or the first data set is not a
     * visible CandleDataSet. Otherwise it refreshes transformer for that set's axis before
     * returning the set's point list.
     */
    private ArrayList getBigCasePoints2() {
        if (candleChart != null) {
            ChartData candleData = candleChart.getCandleData();
            if ((candleData != null)) {
                // Only the data set at index 0 is considered.
                IDataSet dataSet = (ICandleDataSet) candleData.getDataSetByIndex(0);
                if (dataSet instanceof CandleDataSet && dataSet.isVisible()) {
                    transformer = candleChart.getTransformer(dataSet.getAxisDependency());
                    return ((CandleDataSet) dataSet).getBigCasePoints();
                }
            }
        }
        return null;
    }

    /**
     * Created once and reused: 2 px stroke with a 4 px dash and a 4 px gap.
     */
    private Paint getDashPaint() {
        if (dashPaint == null) {
            dashPaint = new BBAEPaint();
            dashPaint.setAntiAlias(true);
            dashPaint.setStrokeWidth(2); //设置线宽
            dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
            dashPaint.setTextSize(DensityUtil.dip2px(BbEnv.getApplication(), 8));
        }
        return dashPaint;
    }

    /**
     * Created on first use with the text size held at that moment. Text is centred horizontally on
     * its x.
     */
    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new BBAEPaint();
            textPaint.setAntiAlias(true);
            textPaint.setStrokeWidth(2); //设置线宽
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            textPaint.setFakeBoldText(false);
            textPaint.setStyle(Paint.Style.FILL);
        }
        return textPaint;
    }

    /**
     * Cancels any running animator on each label first, so two animations never write the same
     * width. The new one starts from the current width, so reversing mid-way continues smoothly.
     * It runs toward the maximum in 500 ms when opening and toward the minimum in 300 ms when
     * closing.
     */
    private void animatePoint(final BigCasePoint point) {
        for (final BigCasePoint.Point txtPoint : point.mPointList) {
            if (txtPoint.valueAnimator != null) {
                txtPoint.valueAnimator.cancel();
            }
            ValueAnimator valueAnimator;
            if (point.isOpen) {
                valueAnimator = ValueAnimator.ofFloat(txtPoint.pointCurrentWidth, txtPoint.pointMaxWidth);
            } else {
                valueAnimator = ValueAnimator.ofFloat(txtPoint.pointCurrentWidth, txtPoint.pointMinWidth);
            }
            valueAnimator.setDuration(point.isOpen ? 500 : 300);
            // Tension 2 gives overshoot when opening and anticipation when closing; both curves
            // end at exactly 1. Example at input 0.5: opening gives 0.25 × (−1.5 + 2) + 1 = 1.125,
            // 12.5% past the target, and closing gives 0.25 × (1.5 − 2) = −0.125, a brief move
            // backward.
            valueAnimator.setInterpolator(new Interpolator() {
                float tension = 2.0f;

                @Override
                public float getInterpolation(float input) {
                    float result;
                    if (point.isOpen) {
                        input -= 1.0f;
                        result = (input) * input * ((tension + 1) * input + tension) + 1.0f;
                    } else {
                        result = input * input * ((tension + 1) * input - tension);
                    }
                    return result;
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores the width and triggers a redraw so the next draw pass shows the new
                    // width.
                    txtPoint.pointCurrentWidth = (float) animation.getAnimatedValue();
                    candleChart.reflash();//重绘界面
                }
            });
            valueAnimator.start();
            // Kept so a later toggle or onDetachedFromWindow can cancel it.
            txtPoint.valueAnimator = valueAnimator;
        }
    }

    /**
     * Pixel positions are recomputed from the indices on every pass, so markers follow scrolling
     * and zooming. The content bottom and right are passed as drawing limits.
     */
    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        ArrayList<BigCasePoint> bigCasePoints = getBigCasePoints2();
        if (CollectionUtils.isNotEmpty(bigCasePoints) && transformer != null) {
            for (BigCasePoint point : bigCasePoints) {
                float[] xyPos = getTouchPointByValues(transformer, point.getxIndex(), point.getyIndex());
                point.setxPos(xyPos[0]);
                point.setyPos(xyPos[1]);
                point.drawCircleAndLine(c, mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(), getTextPaint(), getDashPaint());
            }
        }
    }

    /**
     * 销毁：取消所有动画并清空点列表
     */
    @Override
    public void onDetachedFromWindow() {
        // Cancels and drops every label animator so no update listener keeps redrawing after
        // detach, then empties the point list.
        ArrayList<BigCasePoint> bigCasePoints = getBigCasePoints2();
        if (CollectionUtils.isNotEmpty(bigCasePoints)) {
            for (BigCasePoint point : bigCasePoints) {
                if (CollectionUtils.isNotEmpty(point.mPointList)) {
                    for (BigCasePoint.Point txtPoint : point.mPointList) {
                        if (txtPoint.valueAnimator != null) {
                            txtPoint.valueAnimator.cancel();
                            txtPoint.valueAnimator = null;
                        }
                    }
                }
            }
            bigCasePoints.clear();
        }
    }

    /**
     * 触摸方法
     */
    @Override
    public boolean onTouchListener(View root, MotionEvent event) {
        ArrayList<BigCasePoint> bigCasePoints = getBigCasePoints2();
        if (clickable && event.getAction() == MotionEvent.ACTION_DOWN && CollectionUtils.isNotEmpty(bigCasePoints)) {
            int topIndex = -1;
            // The last point is drawn last in drawValues, so it sits on top. The loop starts there
            // so that the topmost hit wins.
            int selIndex = bigCasePoints.size() - 1;
            boolean hasOpen = false;
            for (int i = selIndex; i >= 0; i--) {
                BigCasePoint point = bigCasePoints.get(i);
                if (!CollectionUtils.isEmpty(point.mPointList)) {
                    for (BigCasePoint.Point txtPoint : point.mPointList) {
                        // A null rect means the label was never drawn. The point is closed without
                        // animation and cannot be hit.
                        if (txtPoint.rectF == null) { // 说明没被过绘制，不允许触摸
                            point.isOpen = false;
                            continue;
                        }
                        // topIndex == -1 limits toggling to the first hit found from the top.
                        if (isTouchInRect(txtPoint.rectF, event.getX(), event.getY()) && topIndex == -1) {
                            hasOpen = true;
                            point.isOpen = !point.isOpen;
                            animatePoint(point);
                            topIndex = i;
                            break;
                        } else {
                            // For a point not hit, an open point is closed and the loop stops at
                            // that first label checked. This also happens to points below one that
                            // was already toggled.
                            if (point.isOpen) {
                                point.isOpen = false;
                                hasOpen = true;
                                animatePoint(point);
                                break;
                            }
                        }
                    }
                }
            }
            // Swapping the toggled point to the end makes it draw over the others from now on.
            if (topIndex != -1) { // 如果需要移动顺序才移动
                if (topIndex != selIndex) {
                    Collections.swap(bigCasePoints, topIndex, selIndex); // 将最后打开的放到最上面
                }
            }
            // Redraws on every accepted touch-down, even when nothing changed.
            candleChart.reflash();
            // True makes CombinedRender stop passing this event to later renderers.
            touchActive = hasOpen;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 抬起或取消时重置触摸状态
            touchActive = false;
        }
        return touchActive;
    }
}
