/*
 * Wraps text in an AbsoluteSizeSpan covering its whole length, so every character gets one fixed
 * text size. A null text yields an empty string.
 */
package com.evtedex.commonlib.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;

public class ResizeSpanString implements ISpanString {
    private final CharSequence text;
    private final int size;
    private final boolean dip;

    public ResizeSpanString(CharSequence text, int size) {
        // With dip false, AbsoluteSizeSpan treats size as pixels, so for example 14 means 14 px
        // rather than 14 dp.
        this(text, size, false);
    }

    public ResizeSpanString(CharSequence text, int size, boolean dip) {
        this.text = text;
        this.size = size;
        this.dip = dip;
    }

    @NonNull
    @Override
    public CharSequence create() {
        if (text == null) {
            return "";
        } else {
            SpannableString spanString = new SpannableString(text);
            // AbsoluteSizeSpan reads dip to decide whether size is in density-independent pixels
            // or raw pixels.
            spanString.setSpan(new AbsoluteSizeSpan(size, dip), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }
}
