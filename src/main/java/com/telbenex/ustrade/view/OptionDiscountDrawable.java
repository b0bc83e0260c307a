/*
 * Draws a filled rounded rectangle with a small triangle of a second colour in its top-right
 * corner. Both shapes are rasterized into bitmaps whenever the bounds change. The draw method
 * composites them in an offscreen layer so that the triangle appears only where the rectangle has
 * pixels, which trims it to the rounded corner.
 */
package com.telbenex.ustrade.view;

import a.bbae.weight.util.BBAEPaint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.DeviceUtil;

public class OptionDiscountDrawable extends Drawable {

    private final int backgroundColor;
    private final int cornerColor;
    /**
     * The corner radius is 5 dp, converted to pixels once at construction.
     */
    private final float cornerRadius;
    private final Paint paint;

    private Bitmap backgroundBitmap;
    private Bitmap cornerBitmap;
    private RectF bounds;

    public OptionDiscountDrawable(int backgroundColor, int cornerColor) {
        this.backgroundColor = backgroundColor;
        this.cornerColor = cornerColor;
        this.cornerRadius = DeviceUtil.dip2px(5);
        this.paint = new BBAEPaint();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The bitmaps are null before any bounds are set and after empty bounds, and in that case
        // nothing is drawn.
        if (backgroundBitmap == null || cornerBitmap == null) {
            return;
        }
        // The separate layer limits the SRC_ATOP blend to these two bitmaps instead of whatever is
        // already on the canvas.
        final int saveLayer = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(backgroundBitmap, bounds.left, bounds.top, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(cornerBitmap, bounds.left, bounds.top, paint);
        // The xfermode is cleared so that the next background draw uses normal blending.
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go on the shared paint, so they affect both bitmaps.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final Paint shapePaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(Paint.Style.FILL);

        this.bounds = new RectF(bounds);

        if (bounds.isEmpty()) {
            backgroundBitmap = null;
            cornerBitmap = null;
            invalidateSelf();
            return;
        }

        final int height = bounds.height();

        // The triangle's legs are 12% of the height, truncated: a 50-pixel-high drawable gets
        // 6-pixel legs.
        final int cornerLength = (int) (height * 0.12f);

        final Path cornerPath = new Path();
        cornerPath.reset();
        // The path runs from the top-right corner down the right edge and back along the top, in
        // bitmap coordinates that start at 0,0.
        cornerPath.moveTo(bounds.width(), 0);
        cornerPath.lineTo(bounds.width(), cornerLength);
        cornerPath.lineTo(bounds.width() - cornerLength, 0);
        cornerPath.close();

        // Both bitmaps are rebuilt at full size on every non-empty bounds change.
        backgroundBitmap = Bitmap.createBitmap((int) this.bounds.width(), (int) this.bounds.height(), Bitmap.Config.ARGB_8888);
        final Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        shapePaint.setColor(backgroundColor);
        backgroundCanvas.drawRoundRect(new RectF(0, 0, this.bounds.width(), this.bounds.height()), cornerRadius, cornerRadius, shapePaint);

        cornerBitmap = Bitmap.createBitmap((int) this.bounds.width(), (int) this.bounds.height(), Bitmap.Config.ARGB_8888);
        final Canvas cornerCanvas = new Canvas(cornerBitmap);
        shapePaint.setColor(cornerColor);
        cornerCanvas.drawPath(cornerPath, shapePaint);

        invalidateSelf();
    }
}
