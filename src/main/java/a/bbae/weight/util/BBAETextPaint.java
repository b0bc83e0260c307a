/*
 * TextPaint version of the same hook: each constructor, including the copy from another Paint,
 * ends with FontInjector.attachPaint on the new object, and setTypeface hands the platform setter
 * whatever FontInjector.attachTypeface returns.
 */
package a.bbae.weight.util;

import a.bbae.weight.font.FontInjector;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public class BBAETextPaint extends TextPaint {
    public BBAETextPaint() {
        super();
        FontInjector.attachPaint(this);
    }

    public BBAETextPaint(int flags) {
        super(flags);
        FontInjector.attachPaint(this);
    }

    public BBAETextPaint(@NonNull Paint paint) {
        super(paint);
        FontInjector.attachPaint(this);
    }

    @Override
    public Typeface setTypeface(Typeface typeface) {
        return super.setTypeface(FontInjector.attachTypeface(typeface));
    }

}
