/*
 * Wraps FrameLayout so a BoxShadowDelegate paints a rounded, shadowed background, configured by
 * the same attributes as the other shadow layout.
 */
package a.bbae.weight.custom.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FrameLayoutWithShadow extends FrameLayout {
    final BoxShadowDelegate shadowDelegate;
    public FrameLayoutWithShadow(@NonNull Context context) {
        this(context, null);
    }

    public FrameLayoutWithShadow(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutWithShadow(@NonNull Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowDelegate = new BoxShadowDelegate(context, attrs, defStyleAttr, this);
    }

    /**
     * Overrides draw instead of onDraw, so the shape is painted before anything from super.draw,
     * including any background drawable; when the shadow is off the delegate returns at once.
     */
    @Override
    public void draw(Canvas canvas) {
        // :draw shadow first, under layout's children
        shadowDelegate.onDraw(canvas);
        super.draw(canvas);
    }

}
