/*
 * A Drawable that draws a string in a given typeface as an icon, sized to fill the bounds height
 * and centred by the bounds of its first character. Builder-style methods store colour, alpha,
 * typeface-related settings, size and padding. The paint settings live in an IconState.
 * onStateChange copies that state onto the TextPaint and keeps a snapshot, so it can skip the work
 * when neither the state set nor the IconState has changed. draw only sets the text size and
 * positions the text, so colour, alpha, typeface and style reach the paint only through
 * onStateChange. setAlpha and the framework's setState trigger it.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.CommonUtility;

import java.util.Arrays;

public class FontIconDrawable extends Drawable {

    private final Context context;

    private final IconState state;
    /**
     * Stays -1 until a size method runs; Drawable treats -1 as having no intrinsic size.
     */
    private int iconSize = -1;
    /**
     * Extra pixels already included in iconSize, and added once more to the intrinsic width.
     */
    private int padding;
    private Rect boundsRect;

    /**
     * Copy of state taken the last time it was applied to the paint; onStateChange compares
     * against it.
     */
    private IconState drawnState;

    private final TextPaint textPaint;
    private int[] lastStateSet;

    public FontIconDrawable(Context context, String text, Typeface typeface) {
        super();
        this.context = context;
        this.textPaint = createPaint();
        this.state = new IconState(context);
        this.state.text = text;
        this.state.typeface = typeface;
    }

    private Rect getBoundsRect() {
        // Created on first use and reused by every draw call.
        if (this.boundsRect == null) this.boundsRect = new Rect();
        return this.boundsRect;
    }

    private TextPaint createPaint() {
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(false);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public FontIconDrawable alpha(int alpha) {
        // Only stored; it reaches the paint at the next onStateChange.
        this.state.alpha = alpha;
        return this;
    }

    @Override
    public void clearColorFilter() {
        // Clears both the stored filter and the paint's filter immediately, without waiting for
        // onStateChange.
        this.state.colorFilter = null;
        this.textPaint.setColorFilter(null);
        invalidateSelf();
    }

    public FontIconDrawable color(int color) {
        this.state.color = color;
        return this;
    }

    public FontIconDrawable colorRes(int colorRes) {
        return this.color(context.getResources().getColor(colorRes));
    }

    public int dpToPx(Resources resources, int dp) {
        // Converts using the display density and truncates to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The text size equals the bounds height, so the glyph scales with whatever bounds are
        // set.
        this.textPaint.setTextSize(getBounds().height());

        Rect bounds = getBoundsRect();
        String text = state.text;
        // Only the first character is measured, so text must be non-empty; the whole string is
        // still drawn.
        this.textPaint.getTextBounds(text, 0, 1, bounds);

        // This baseline centres the measured glyph box vertically, putting its top at (H − h)/2.
        // Example: H 48 with bounds top -40 and bottom 2 (h 42) gives 3 + 42 − 2 = 43, so the
        // glyph spans 3 to 45. Both coordinates are measured from 0, not from the bounds' left and
        // top.
        float y = (getBounds().height() - bounds.height()) / 2f + bounds.height() - bounds.bottom;
        canvas.drawText(text, getBounds().width() / 2f, y, this.textPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.iconSize;
    }

    @Override
    public int getIntrinsicWidth() {
        // Padding counts again here. After sizePx(24, true), the bounds are 32 px with padding 8,
        // so the width is 40 while the height is 32.
        return this.iconSize + padding;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The update is skipped when the state set is unchanged, nothing marked the state dirty
        // and the snapshot still equals the live state. IconState.equals leaves out colorFilter,
        // which the filter setters push to the paint directly.
        if (Arrays.equals(lastStateSet, state) && drawnState != null && !this.state.isDirty) {
            if (drawnState.equals(this.state)) return false;
        }
        this.textPaint.setColor(this.state.color);
        this.textPaint.setAlpha(this.state.alpha);

        if (this.state.style != null) this.textPaint.setStyle(this.state.style);

        this.textPaint.setColorFilter(this.state.colorFilter);
        this.textPaint.setTypeface(this.state.typeface);

        int color = this.state.color;
        ColorStateList tintList = this.state.tintList;
        // A tint list overrides the plain colour for the current states, falling back to its own
        // default colour.
        if (tintList != null) {
            color = tintList.getColorForState(state, tintList.getDefaultColor());
        }
        this.textPaint.setColor(color);
        // Final alpha combines the colour's own alpha with state.alpha; for example, colour alpha
        // 128 and state alpha 128 give 64.
        this.textPaint.setAlpha(Color.alpha(color) * this.state.alpha / 255);
        this.state.isDirty = false;
        this.lastStateSet = state;
        // A separate copy, so later edits to state show up as differences from it.
        this.drawnState = new IconState(this.state);
        return true;
    }

    public FontIconDrawable rebuild() {
        // Only invalidates; it does not reapply state to the paint.
        invalidateSelf();
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
        this.state.alpha = alpha;
        this.state.isDirty = true;
        // onStateChange is called directly because the framework calls it only when the state set
        // changes.
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.state.colorFilter = colorFilter;
        this.textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public FontIconDrawable setPadding(int padding) {
        this.padding = padding;
        // Padding is added onto the current size, so each call grows the icon again, starting from
        // -1 if no size was set. Example: iconSize 24 with padding 8 gives 32x32 bounds.
        int size = this.iconSize + padding;
        this.iconSize = size;
        setBounds(0, 0, size, size);
        this.state.isDirty = true;
        return this;
    }

    @Override
    public boolean setState(@NonNull int[] stateSet) {
        return super.setState(stateSet);
    }

    public void setStyle(Paint.Style style) {
        // Stored and invalidated; the paint picks it up at the next onStateChange.
        this.state.style = style;
        invalidateSelf();
    }

    @Override
    public void setTintList(@Nullable ColorStateList tintList) {
        // Same as setStyle: the tint is read only when onStateChange recomputes the colour.
        this.state.tintList = tintList;
        invalidateSelf();
    }

    public FontIconDrawable sizeDp(int sizeDp, boolean addPadding) {
        return sizePx(dpToPx(context.getResources(), sizeDp), addPadding);
    }

    public FontIconDrawable sizePx(int sizePx, boolean addPadding) {
        if (addPadding) {
            // Padding is a third of the requested size and is added to it, so 24 px becomes
            // padding 8 and a 32 px square.
            sizePx += (this.padding = sizePx / 3);
        }
        this.iconSize = sizePx;
        setBounds(0, 0, sizePx, sizePx);
        this.state.isDirty = true;
        return this;
    }

    public FontIconDrawable sizeRes(int sizeRes, boolean addPadding) {
        return sizePx(this.context.getResources().getDimensionPixelSize(sizeRes), addPadding);
    }

    public FontIconDrawable sizeDp(int sizeDp) {
        return sizeDp(sizeDp, false);
    }

    public FontIconDrawable sizeRes(int sizeRes) {
        return sizeRes(sizeRes, false);
    }

    public FontIconDrawable sizePx(int sizePx) {
        return sizePx(sizePx, false);
    }

    /**
     * Snapshot of everything onStateChange applies, also serving as the drawable's ConstantState.
     */
    private static class IconState extends ConstantState {

        public Context context;
        public String text;
        public int color;
        public int alpha = 255;
        public Typeface typeface;
        public ColorFilter colorFilter;
        public ColorStateList tintList;
        public Paint.Style style;
        public boolean isDirty;

        public IconState(Context context) {
            this.context = context;
        }

        public IconState(IconState state) {
            this.context = state.context;
            this.text = state.text;
            this.color = state.color;
            this.alpha = state.alpha;
            this.typeface = state.typeface;
            this.colorFilter = state.colorFilter;
            this.tintList = state.tintList;
            this.style = state.style;
            // A copy always starts clean, whatever the source's flag.
            this.isDirty = false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IconState iconState = (IconState) o;
            // context is compared by identity; colorFilter and isDirty are not compared.
            return color == iconState.color &&
                    alpha == iconState.alpha &&
                    context == iconState.context &&
                    CommonUtility.equals(text, iconState.text) &&
                    CommonUtility.equals(tintList, iconState.tintList) &&
                    CommonUtility.equals(style, iconState.style) &&
                    CommonUtility.equals(typeface, iconState.typeface);
        }

        @Override
        public int getChangingConfigurations() {
            // Only the tint list contributes configuration changes.
            if (this.tintList != null) return this.tintList.getChangingConfigurations();
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // The new drawable gets only the context, text and typeface; colour, alpha, size, tint
            // and style are not carried over.
            return new FontIconDrawable(context, text, typeface);
        }
    }

}
