/*
 * Paint subclass that runs FontInjector.attachPaint at the end of each of its three constructors,
 * and passes any typeface given to setTypeface through FontInjector.attachTypeface before the base
 * Paint stores it.
 */
package a.bbae.weight.util;

import a.bbae.weight.font.FontInjector;

import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

public class BBAEPaint extends Paint {
    public BBAEPaint() {
        super();
        FontInjector.attachPaint(this);
    }

    public BBAEPaint(int flags) {
        super(flags);
        FontInjector.attachPaint(this);
    }

    public BBAEPaint(@NonNull Paint paint) {
        super(paint);
        FontInjector.attachPaint(this);
    }

    @Override
    public Typeface setTypeface(Typeface typeface) {
        return super.setTypeface(FontInjector.attachTypeface(typeface));
    }

}
