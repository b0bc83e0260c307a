/*
 * Wraps a piece of text so that all of it is drawn in one foreground color, or gives an empty
 * string when the text is null.
 */
package com.evtedex.commonlib.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

public class ForegroundColorSpanString implements ISpanString {
    private final CharSequence text;
    private final int color;

    public ForegroundColorSpanString(CharSequence text, int color) {
        this.text = text;
        this.color = color;
    }

    @NonNull
    @Override
    public CharSequence create() {
        if (text == null) {
            return "";
        } else {
            // The span runs from 0 to the text's full length, and INCLUSIVE_EXCLUSIVE extends the
            // color to text inserted at the start but not at the end.
            SpannableString spanString = new SpannableString(text);
            spanString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }
}
