/*
 * Draws one string in an icon typeface, centred in the drawable's bounds, with a Paint set up once
 * in the constructor. In fixed mode the text is drawn at iconSize and centred using the font's
 * ascent and descent. In autoSize mode draw measures the glyph's tight bounds and rescales the
 * text size so the glyph's larger side matches the bounds' smaller side, then centres the measured
 * box. Intrinsic width and height are both iconSize.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.manager.TypeFaceManager;

public class IconFontDrawable extends Drawable {
    private final Paint paint;
    private final int iconSize;
    private final String iconText;
    private final Context context;
    private final boolean autoSize;
    private final Rect textBounds = new Rect();

    public IconFontDrawable(Context context, String iconText, Typeface iconfontTypeface, int iconSize, int iconColor) {
        this(context, iconText, iconfontTypeface, iconSize, iconColor, false);
    }

    public IconFontDrawable(Context context, String iconText, Typeface iconfontTypeface, int iconSize, int iconColor, boolean autoSize) {
        this.context = context;
        this.iconText = iconText;
        this.iconSize = iconSize;
        this.autoSize = autoSize;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setUnderlineText(false);
        this.paint.setTextSize(iconSize);
        this.paint.setColor(iconColor);

        // A null typeface falls back to the shared one from TypeFaceManager.
        if (iconfontTypeface == null) {
            iconfontTypeface = TypeFaceManager.getIns().getTypeFace();
        }
        this.paint.setTypeface(iconfontTypeface);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Auto mode needs non-empty bounds; otherwise drawing falls through to the fixed path.
        // LEFT alignment makes textBounds relative to the x origin, which the centring below
        // relies on.
        if (autoSize && !getBounds().isEmpty()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(iconSize);

            paint.getTextBounds(iconText, 0, iconText.length(), textBounds);

            int baseSize = Math.max(textBounds.width(), textBounds.height());
            int viewSize = Math.min(getBounds().width(), getBounds().height());

            // A zero-size glyph, such as a blank string, can't be scaled, so it is drawn in fixed
            // mode instead.
            if (baseSize > 0 && viewSize > 0) {
                // Example: iconSize 40, glyph measures 30px, bounds 60x90, so viewSize 60 and the
                // new size is 40*60/30 = 80. Glyph size does not scale exactly with text size, so
                // a second measurement follows.
                paint.setTextSize(iconSize * (float) viewSize / ((float) baseSize));

                paint.getTextBounds(iconText, 0, iconText.length(), textBounds);

                baseSize = Math.max(textBounds.width(), textBounds.height());
                // Correction pass: if the glyph now measures 59 instead of 60, the size becomes
                // 80*60/59, about 81.4.
                if (baseSize > 0 && baseSize != viewSize) {
                    paint.setTextSize(paint.getTextSize() * viewSize / ((float) baseSize));

                    paint.getTextBounds(iconText, 0, iconText.length(), textBounds);
                }

                // Moves the draw origin by the gap between the bounds' centre and the glyph box's
                // centre, so the glyph's ink, not its baseline, sits in the middle.
                float fixX = getBounds().exactCenterX() - textBounds.exactCenterX();
                float fixY = getBounds().exactCenterY() - textBounds.exactCenterY();
                canvas.drawText(iconText, fixX, fixY, paint);
                return;
            }
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(iconSize);

        float fixX = getBounds().centerX();
        // Ascent is negative and descent positive; with ascent -30 and descent 8 the baseline is
        // moved 11px below the centre, which centres the text vertically.
        float fixY = getBounds().centerY() - (paint.descent() + paint.ascent()) / 2;

        canvas.drawText(iconText, fixX, fixY, paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent because the glyph is anti-aliased and everything around it is left
        // undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return iconSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize;
    }
}
