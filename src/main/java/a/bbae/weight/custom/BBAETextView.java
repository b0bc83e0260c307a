/*
 * AppCompatTextView that registers itself with FontInjector after construction and runs each
 * typeface set on it through FontInjector.attachTypeface.
 */
package a.bbae.weight.custom;

import a.bbae.weight.font.FontInjector;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class BBAETextView extends AppCompatTextView {

    public BBAETextView(@NonNull Context context) {
        this(context, null);
    }

    public BBAETextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBAETextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontInjector.attachView(this);
    }

    /**
     * The one-argument overload passes FontInjector's result to the superclass, null input
     * included.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(FontInjector.attachTypeface(tf));
    }
}
