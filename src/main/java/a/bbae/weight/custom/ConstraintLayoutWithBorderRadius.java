/*
 * ConstraintLayout that hands drawing and touches to a BorderRadiusDelegate, which it builds from
 * its own constructor arguments. preDraw gets the canvas before the layout draws, and the delegate
 * sees each touch event before normal handling, whose result is returned unchanged.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutWithBorderRadius extends ConstraintLayout {
    /**
     * Every constructor chains to the three-argument one, so the delegate is set before draw or
     * touch can run.
     */
    final BorderRadiusDelegate borderRadiusDelegate;

    public ConstraintLayoutWithBorderRadius(@NonNull Context context) {
        this(context, null);
    }

    public ConstraintLayoutWithBorderRadius(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayoutWithBorderRadius(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderRadiusDelegate = new BorderRadiusDelegate(context, attrs, defStyleAttr, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Called before super.draw, so whatever the delegate does to the canvas covers the layout
        // and all its children.
        borderRadiusDelegate.preDraw(canvas);
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        borderRadiusDelegate.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
