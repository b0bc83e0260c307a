package com.telbenex.smart.view.rangebar;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evtedex.commonlib.R;

/**
 * A thumb drawn from a bitmap, with an enlarged touch area around it.
 */
public class ThumbDrawable extends Drawable {

    /**
     * Set only in draw, so hits follow the last drawn position. The rect stays empty before the
     * first draw, so nothing hits it.
     */
    private Rect hitRect = new Rect();
    private final Paint paint;

    private Bitmap bitmap;

    private int drawY;
    private int yOffset;
    private int drawX;

    /**
     * The hit area extends by this much horizontally and by twice as much vertically.
     */
    private int hitPadding;

    /**
     * Nothing is animated; RangeBar reads this flag through isRunning to tell which thumb is being
     * dragged.
     */
    private boolean pressed;

    public ThumbDrawable(Context context, int drawableId) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        paint = new BBAEPaint();
        paint.setAntiAlias(true);
        yOffset = context.getResources().getDimensionPixelSize(R.dimen.dimens_8dp);
        hitPadding = context.getResources().getDimensionPixelSize(R.dimen.dimens_10dp);
    }

    /**
     * Marks the thumb as not pressed
     */
    public void animateToNormal() {
        pressed = false;
    }

    /**
     * Marks the thumb as pressed
     */
    public void animateToPressed() {
        pressed = true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Performs the internal drawing
     *
     * @param x      the x coordinate to draw
     * @param y      the y coordinate, shifted down by a fixed offset
     * @param canvas the Canvas object on which to draw
     */
    public void doDraw(int x, int y, Canvas canvas) {
        // Every y is shifted down by the fixed yOffset.
        drawY = y + yOffset;
        drawX = x ;
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {

        if(bitmap != null) {
            canvas.drawBitmap(bitmap, drawX, drawY, paint);
            // Example: hitPadding 10 and a 40 x 40 bitmap at (100, 50) give the rect (90, 30) to
            // (150, 110).
            hitRect.set(drawX  - hitPadding,
                    drawY - hitPadding * 2,
                    drawX + bitmap.getWidth() + hitPadding ,
                    drawY + bitmap.getHeight() + hitPadding * 2);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    public boolean isRunning() {
        return pressed;
    }

    /**
     * The x of the last draw; 0 before the first draw.
     */
    public int getLeft() {
        return drawX;
    }

    public boolean isInTargetZone(int x, int y) {
        boolean inXTarget = hitRect.contains(x, y);
        return inXTarget;
    }

    @Override
    public void setAlpha(int alpha) {
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
