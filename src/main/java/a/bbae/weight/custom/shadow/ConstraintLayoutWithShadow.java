/*
 * Wraps ConstraintLayout so a BoxShadowDelegate paints a rounded, shadowed background from the
 * layout's XML attributes, and exposes showShadow to toggle it.
 */
package a.bbae.weight.custom.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutWithShadow extends ConstraintLayout {

    final BoxShadowDelegate shadowDelegate;

    public ConstraintLayoutWithShadow(@NonNull Context context) {
        this(context, null);
    }

    public ConstraintLayoutWithShadow(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayoutWithShadow(@NonNull Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowDelegate = new BoxShadowDelegate(context, attrs, defStyleAttr, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ConstraintLayout's own onDraw runs first, so the delegate's shape is painted over
        // whatever that draws and still beneath the children.
        super.onDraw(canvas);
        // :draw shadow first, under layout's children
        shadowDelegate.onDraw(canvas);
    }

    /**
     * Switches between the painted shadow and a plain rounded background drawable.
     */
    public void showShadow(boolean show){
        shadowDelegate.showShadow(show);
    }
}
