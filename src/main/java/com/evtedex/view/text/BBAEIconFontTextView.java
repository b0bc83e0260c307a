/*
 * Text view that draws glyphs from the bundled icomoon font resource and centres them both by
 * gravity and by text alignment; the font and centring are applied in the three-argument
 * constructor.
 */
package com.evtedex.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evtedex.commonlib.R;

public class BBAEIconFontTextView extends BBAETextView {
    public BBAEIconFontTextView(@NonNull Context context) {
        this(context, null);
    }

    public BBAEIconFontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // All constructors funnel here with the theme's text view style, so the font and centering
        // below always apply.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BBAEIconFontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.icomoon));
        setGravity(Gravity.CENTER);
        // TEXT_ALIGNMENT_GRAVITY makes horizontal alignment follow the gravity just set, rather
        // than an alignment inherited from the parent.
        setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
    }
}
