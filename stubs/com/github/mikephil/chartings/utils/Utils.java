// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;

/**
 * Text measuring and unit helpers shared by the charts and renderers.
 */
public abstract class Utils {

    private static final Rect TEXT_BOUNDS = new Rect();
    private static final Paint.FontMetrics FONT_METRICS = new Paint.FontMetrics();

    /**
     * Density-independent pixels to pixels, using the system display metrics.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        TEXT_BOUNDS.set(0, 0, 0, 0);
        paint.getTextBounds(demoText, 0, demoText.length(), TEXT_BOUNDS);
        return TEXT_BOUNDS.height();
    }

    /**
     * Height of one line of text (ascent to descent) for the paint's current text size.
     */
    public static float getLineHeight(Paint paint) {
        paint.getFontMetrics(FONT_METRICS);
        return FONT_METRICS.descent - FONT_METRICS.ascent;
    }

    /**
     * Draws an x-axis label so that the point (x, y) falls at the given fraction of the text box:
     * anchor (0.5, 0) puts the middle of the text's top edge on the point, anchor (0.5, 1) the
     * middle of its bottom edge. A non-zero angle rotates the text around the point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, PointF anchor, float angleDegrees) {
        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);

        float width = paint.measureText(text);
        paint.getFontMetrics(FONT_METRICS);
        float lineHeight = FONT_METRICS.descent - FONT_METRICS.ascent;
        float offsetX = -width * anchor.x;
        float offsetY = -FONT_METRICS.ascent - lineHeight * anchor.y;

        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, x + offsetX, y + offsetY, paint);
            c.restore();
        } else {
            c.drawText(text, x + offsetX, y + offsetY, paint);
        }

        paint.setTextAlign(originalAlign);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
