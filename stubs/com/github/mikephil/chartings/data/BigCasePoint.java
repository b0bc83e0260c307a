// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Event markers of one candle (splits, dividends, earnings). The markers hang below the candle's
 * low on a dashed line: each is a round badge with its title; an open marker widens (animated
 * through pointCurrentWidth) into a box that also shows its description.
 */
public class BigCasePoint {

    public final List<Point> mPointList;
    public boolean isOpen;

    private final float xIndex;
    private final float yIndex;
    private float xPos;
    private float yPos;

    private final int minorColor;
    private final int majorColor;
    private final int smallTextSize;
    private final int largeTextSize;

    /**
     * @param xIndex     x index of the candle
     * @param yIndex     value the markers hang from (the candle's low)
     * @param minorColor colour of the dashed line and of the description text
     * @param majorColor background of an open marker's box
     */
    public BigCasePoint(float xIndex, float yIndex, List<Point> pointList, int minorColor, int majorColor,
                        int smallTextSize, int largeTextSize) {
        this.xIndex = xIndex;
        this.yIndex = yIndex;
        this.mPointList = pointList;
        this.minorColor = minorColor;
        this.majorColor = majorColor;
        this.smallTextSize = smallTextSize;
        this.largeTextSize = largeTextSize;
    }

    public float getxIndex() {
        return xIndex;
    }

    public float getyIndex() {
        return yIndex;
    }

    public void setxPos(float xPos) {
        this.xPos = xPos;
    }

    public void setyPos(float yPos) {
        this.yPos = yPos;
    }

    /**
     * Draws the dashed line from (xPos, yPos) down to the markers and the markers stacked below
     * it, the last one ending at bottomY at most. A box that would pass rightX opens to the left.
     * Each marker's rectF is set to the area it covers, for hit tests. The paints are restored
     * afterwards.
     */
    public void drawCircleAndLine(Canvas canvas, float bottomY, float rightX, Paint textPaint, Paint dashPaint) {
        if (mPointList == null || mPointList.isEmpty()) {
            return;
        }
        float gap = smallTextSize / 2f;
        float rowHeight = 0f;
        for (Point point : mPointList) {
            rowHeight = Math.max(rowHeight, point.pointMinWidth);
        }
        int rows = mPointList.size();
        float stackHeight = rows * rowHeight + (rows - 1) * gap;
        float stackTop = yPos + rowHeight;
        if (stackTop + stackHeight > bottomY) {
            stackTop = bottomY - stackHeight;
        }

        int dashColor = dashPaint.getColor();
        Paint.Style dashStyle = dashPaint.getStyle();
        dashPaint.setColor(minorColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(xPos, yPos, xPos, stackTop, dashPaint);
        dashPaint.setColor(dashColor);
        dashPaint.setStyle(dashStyle);

        float textSize = textPaint.getTextSize();
        int textColor = textPaint.getColor();
        Paint.Align textAlign = textPaint.getTextAlign();
        Paint.Style textStyle = textPaint.getStyle();
        textPaint.setStyle(Paint.Style.FILL);

        float top = stackTop;
        for (Point point : mPointList) {
            float size = point.pointMinWidth;
            float radius = size / 2f;
            float centerY = top + rowHeight / 2f;

            textPaint.setTextSize(largeTextSize);
            float describeWidth = point.describe == null ? 0f : textPaint.measureText(point.describe);
            point.pointMaxWidth = size + gap + describeWidth + gap;

            float width = Math.max(size, point.pointCurrentWidth);
            float left = xPos - radius;
            boolean toLeft = left + width > rightX;
            if (toLeft) {
                left = xPos + radius - width;
            }
            if (point.rectF == null) {
                point.rectF = new RectF();
            }
            point.rectF.set(left, centerY - radius, left + width, centerY + radius);

            if (width > size) {
                textPaint.setColor(majorColor);
                canvas.drawRoundRect(point.rectF, radius, radius, textPaint);
                if (point.describe != null) {
                    canvas.save();
                    canvas.clipRect(point.rectF);
                    textPaint.setColor(minorColor);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    float textX = toLeft ? left + gap : xPos + radius + gap;
                    canvas.drawText(point.describe, textX, baseline(textPaint, centerY), textPaint);
                    canvas.restore();
                }
            }

            textPaint.setColor(point.color);
            canvas.drawCircle(xPos, centerY, radius, textPaint);
            if (point.title != null && !point.title.isEmpty()) {
                textPaint.setTextSize(smallTextSize);
                textPaint.setColor(majorColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(point.title.substring(0, 1), xPos, baseline(textPaint, centerY), textPaint);
            }
            top += rowHeight + gap;
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(textAlign);
        textPaint.setStyle(textStyle);
    }

    private static float baseline(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    /**
     * One marker: its title (the badge shows its first character), description, colour and
     * badge size. pointCurrentWidth runs between pointMinWidth (closed) and pointMaxWidth (open).
     */
    public static class Point {

        public final String title;
        public final String describe;
        public final int color;
        public final float pointMinWidth;
        public float pointMaxWidth;
        public float pointCurrentWidth;
        public RectF rectF;
        public ValueAnimator valueAnimator;

        public Point(String title, String describe, int color, int size) {
            this.title = title;
            this.describe = describe;
            this.color = color;
            this.pointMinWidth = size;
            this.pointMaxWidth = size;
            this.pointCurrentWidth = size;
        }
    }
}
