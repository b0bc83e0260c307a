/*
 * Applies a given Typeface object to a span of text, including on platforms whose TypefaceSpan
 * only accepts family names. Drawing and measuring both set the typeface on the paint, and
 * applyStyle fakes bold or italic when the paint asks for a style that the typeface lacks. The
 * create factory picks the constructor that suits the running API level.
 */
package com.evtedex.commonlib.span;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Description:字体样式的TypefaceSpan，可用于加入自定义（非系统）字体。
 */
public class TypefaceSpan extends android.text.style.TypefaceSpan {
    private final Typeface typeface;

    @RequiresApi(api = Build.VERSION_CODES.P) public TypefaceSpan(@NonNull Typeface typeface) {
        super(typeface);
        this.typeface = typeface;
    }

    public TypefaceSpan(@Nullable String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Example: the paint's old typeface is BOLD_ITALIC (3) and the new one is BOLD (1). Then fake
     * = 3 & ~1 = 2, which is ITALIC, so only the skew is applied. When the old typeface is null,
     * want stays 0 and nothing is faked.
     */
    private void applyStyle(TextPaint paint) {
        Typeface old = paint.getTypeface();
        int want = 0;
        if (old != null) want = old.getStyle();
        int tf = typeface.getStyle();
        // styles the paint wants but the typeface lacks are faked
        int fake = want & ~tf;

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    public static TypefaceSpan create(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new TypefaceSpan(typeface);
        }
        // Below API P the typeface constructor cannot be used, so this falls back to the
        // family-name constructor while still keeping the typeface for applyStyle.
        return new TypefaceSpan("", typeface);
    }

    @Override public void updateDrawState(@NonNull TextPaint ds) {
        applyStyle(ds);
    }

    /**
     * Measuring applies the same typeface as drawing, so the measured width matches what is drawn.
     */
    @Override public void updateMeasureState(@NonNull TextPaint paint) {
        applyStyle(paint);
    }
}
