/*
 * Replaces the axis tick labels with up to three price tags at fixed heights: the content bottom
 * raised by bottomOffset, the vertical middle and the content top. For each slot it converts the
 * pixel to a value through the transformer, fills a padded rectangle in backgroundColor and writes
 * the formatted value inside it. Tag geometry is exposed in itemHeight, rightX and yPos. When the
 * axis has two or fewer entries, the inherited label drawing is used instead.
 */
package com.evtedex.market.view.render;

import a.bbae.weight.util.BBAEPaint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DensityUtil;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.renderer.YAxisRenderer;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

/**
 * Y轴标签渲染，固定绘制底、中、顶三个带背景的价格标签
 */
public class CandleYAxisRender extends YAxisRenderer {


    /**
     * The colour is reapplied on every fetch, so setBackgroundColor affects the next draw.
     */
    private Paint fillPaint;
    /**
     * 0 is a fully transparent ARGB colour, so tags have no visible fill until a colour is set.
     */
    private int backgroundColor = 0;
    /**
     * itemHeight and rightX only grow through Math.max and are never reset here.
     */
    public float itemHeight = 0;
    public float rightX = 0;
    public float[] yPos = new float[3];
    /**
     * Order is left, top, right, bottom.
     */
    private final float[] labelPadding = {
            DensityUtil.dip2px(BbEnv.getApplication(), 4F), DensityUtil.dip2px(BbEnv.getApplication(), 2f), //左上
            DensityUtil.dip2px(BbEnv.getApplication(), 4F), DensityUtil.dip2px(BbEnv.getApplication(), 2f), //右下
    };

    /**
     * Pixels left clear below the bottom tag.
     */
    private final float bottomOffset;


    public CandleYAxisRender(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, float bottomOffset) {
        super(viewPortHandler, yAxis, trans);
        this.bottomOffset = bottomOffset;
    }


    private Paint getFillPaint() {
        if (null == fillPaint) {
            fillPaint = new BBAEPaint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        fillPaint.setColor(backgroundColor);
        return fillPaint;
    }


    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // draw
        float[] mEntries = mYAxis.mEntries;
        if (null != mEntries && mEntries.length > 2) {
            // 忽略原有坐标点，固定按照底、中、顶三个点渲染
            //计算高度
            float top = mViewPortHandler.contentTop();
            float bottom = mViewPortHandler.contentBottom() - bottomOffset;
            float mid = (top + bottom) / 2F;
            // NaN inputs are only counted through the monitor, when one exists. Drawing still goes
            // ahead.
            if (Float.isNaN(bottomOffset) && null != BbEnv.getIns().getMonitor()) {
                BbEnv.getIns().getMonitor().sendEventCount("countly", "tech_chart_nan_1", 1);
            }

            if (Float.isNaN(mViewPortHandler.contentBottom()) && null != BbEnv.getIns().getMonitor()) {
                BbEnv.getIns().getMonitor().sendEventCount("countly", "tech_chart_nan_2", 1);
            }

            // Slots are ordered bottom, middle, top; slot 0 is the one drawn upward.
            yPos[0] = bottom;
            yPos[1] = mid;
            yPos[2] = top;
            float[] mEntryPixels = {0, 0};

            // With top labels disabled, the loop stops before the top slot, so only bottom and
            // middle are drawn.
            for (int i = 0; i < yPos.length && (mYAxis.isDrawTopYLabelEntryEnabled() || i < yPos.length - 1); i++) {
                // draw label, 知道象素点，求value值
                mEntryPixels[1] = yPos[i];
                mTrans.pixelsToValue(mEntryPixels);
                String label = mYAxis.getValueFormatter().getFormattedValue(mEntryPixels[1], mYAxis);
                int bw = (int) (fixedPosition);
                float textH = Utils.calcTextHeight(mAxisLabelPaint, label);
                // The value is read half a text height inside the tag: upward for the bottom slot,
                // downward for the others. Example: bottom 500, text height 20 and 4 px vertical
                // padding give a box from 472 to 500, with the value read at 490.
                float addHeight = (textH / 2F) * (i > 0 ? 1 : -1);
                float b = yPos[i] + addHeight;
                int bh = (int) yPos[i];

                mEntryPixels[1] = b;
                mTrans.pixelsToValue(mEntryPixels);
                String labelR = mYAxis.getValueFormatter().getFormattedValue(mEntryPixels[1], mYAxis);
                int w = Utils.calcTextWidth(mAxisLabelPaint, labelR);

                // 加上padding
                int er = (int) (w + labelPadding[0] + labelPadding[2]) + bw;
                int eb = (int) (textH + labelPadding[1] + labelPadding[3]) + bh;
                int eh = eb - bh;
                boolean isReverse = i == 0;
                // The bottom tag is flipped to extend above its y so it stays inside the content
                // area. Middle and top tags extend downward from their y.
                if (isReverse) {//倒置
                    eb = eb - eh;
                    bh = bh - eh;
                }
                itemHeight = Math.max(itemHeight, eh);

                rightX = Math.max(rightX, er);
                Rect rect = new Rect(bw, bh, er, eb);

                c.drawRect(rect, getFillPaint());

                // draw label, inside the bounds of the axis
                Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
                // Centres the text vertically in the rectangle using the font's top and bottom
                // metrics.
                float txtY = rect.centerY() - (metrics.bottom - metrics.top) / 2 - metrics.top;
                c.drawText(labelR, labelPadding[0] + fixedPosition, txtY, mAxisLabelPaint);


                // Widens the axis's max width to fit the tag. It never shrinks here.
                if (mYAxis.getMaxWidth() == Float.POSITIVE_INFINITY || mYAxis.getMaxWidth() < rect.width()) {
                    mYAxis.setMaxWidth(rect.width());
                }

            }
        } else {
            super.drawYLabels(c, fixedPosition, positions, offset);
        }

    }


    /**
     * 设置标签背景色
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
