/*
 * Draws the line chart as usual, then a pulsing dot on the last entry of the first data set.
 * drawData maps that entry to pixels with the left-axis transformer. drawPulse then paints a solid
 * dot and a translucent ring whose radius steps up at most once every 100 ms. Each pulse posts a
 * delayed check that invalidates the chart, which calls drawData again, so the pulse keeps itself
 * running. The animator listener set in the constructor suppresses the dot while a chart animation
 * is still playing.
 */
package com.evtedex.market.view.chart;

import a.bbae.weight.util.BBAEPaint;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.market.R;
import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.renderer.LineChartRenderer;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.ViewPortHandler;

public class TimeLineChartRender extends LineChartRenderer {

    private final Paint dotPaint;
    private final int minRadius;
    private final int maxRadius;

    /**
     * The ring radius in pixels. It grows by 2 per step until it reaches or passes maxRadius, then
     * resets to minRadius.
     */
    private int currentRadius;
    private long lastPulseTime;

    private float pointX;
    private float pointY;
    /**
     * Starts true so the dot shows on a chart that was never animated.
     */
    private boolean animationDone = true;
    /**
     * Reused on every frame so that mapping a point allocates no array.
     */
    private final float[] pixelPoint = new float[2];
    TimeLineChart chart;

    public TimeLineChartRender(TimeLineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
        this.dotPaint = new BBAEPaint();
        this.dotPaint.setAntiAlias(true);
        // 闪烁点的颜色
        this.dotPaint.setColor(ContextCompat.getColor(chart.getContext(), R.color.SC14));
        this.dotPaint.setStyle(Paint.Style.FILL);
        // Radii are converted from 2 dp and 5 dp to pixels with the application context.
        this.minRadius = DensityUtil.dip2px(BbEnv.getApplication(), 2f);
        this.maxRadius = DensityUtil.dip2px(BbEnv.getApplication(), 5f);
        this.currentRadius = this.minRadius;
        // On every animation frame, animationDone becomes true only once play time reaches the
        // duration. The chart is redrawn each time, so the dot appears on the frame that ends the
        // animation.
        animator.mListener = animation -> {
            animationDone = animation.getCurrentPlayTime() >= animation.getDuration();
            chart.postInvalidate();
        };
    }

    private void drawPulse(Canvas c) {
        if (animationDone && c != null) {
            dotPaint.setAlpha(255);
            // 画基准点
            c.drawCircle(this.pointX, this.pointY, minRadius, dotPaint);

            // 画扩散点
            if (isPulseReady()) {
                // Example: with minRadius 4 and maxRadius 10, successive steps give 6, 8, 10, and
                // then 4, because 10 < 10 fails and the radius resets.
                if (currentRadius < maxRadius) {
                    currentRadius += 2;
                } else {
                    currentRadius = minRadius;
                }
                lastPulseTime = System.currentTimeMillis();
            }
            // 扩散点半透明
            dotPaint.setAlpha(100);
            c.drawCircle(this.pointX, this.pointY, currentRadius, dotPaint);
            // Each drawn frame schedules this check. After 100 ms the last step is at least that
            // old, so the chart is invalidated again and the next pulse step is drawn.
            chart.postDelayed(() -> {
                if (isPulseReady()) {
                    chart.postInvalidate();
                }
            }, 100);
        }
    }

    // 获取实际坐标值
    private void updatePixelPoint(Transformer transformer, float xValue, float yValue) {
        pixelPoint[0] = xValue;
        pixelPoint[1] = yValue;
        transformer.pointValuesToPixel(pixelPoint);
        this.pointX = pixelPoint[0];
        this.pointY = pixelPoint[1];
    }

    private boolean isPulseReady() {
        return (System.currentTimeMillis() - lastPulseTime) >= 100;
    }

    // 在最后一个数据点上绘制闪烁点
    @Override
    public void drawData(Canvas c) {
        // The lines are drawn first so the dot sits on top of them.
        super.drawData(c);

        ChartData lineData = mChart.getLineData();
        if (lineData == null || lineData.getDataSetCount() <= 0) return;

        // Only the first data set is used. With no sets, no entries or a null last entry, nothing
        // is drawn.
        ILineDataSet dataSet = (ILineDataSet) lineData.getDataSetByIndex(0);
        if (dataSet != null && dataSet.getEntryCount() > 0) {
            int lastIndex = dataSet.getEntryCount() - 1;
            Entry e = dataSet.getEntryForIndex(lastIndex);
            if (e == null) {
                return;
            }

            // 更新 pixel 坐标
            updatePixelPoint(mChart.getTransformer(YAxis.AxisDependency.LEFT), e.getXIndex(), e.getVal());
            // 绘制
            drawPulse(c);
        }
    }
}
