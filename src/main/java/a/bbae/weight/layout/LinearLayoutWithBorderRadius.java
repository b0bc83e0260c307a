/*
 * A LinearLayout that hands the canvas and touch events to a BorderRadiusDelegate built from the
 * same attributes and style. The delegate gets the canvas before the layout draws its background
 * and children. It also sees every touch event before normal LinearLayout handling, whose result
 * is returned unchanged.
 */
package a.bbae.weight.layout;

import a.bbae.weight.custom.BorderRadiusDelegate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutWithBorderRadius extends LinearLayout {
    final BorderRadiusDelegate borderRadiusDelegate;

    public LinearLayoutWithBorderRadius(Context context) {
        this(context, null);
    }

    public LinearLayoutWithBorderRadius(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutWithBorderRadius(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderRadiusDelegate = new BorderRadiusDelegate(context, attrs, defStyleAttr, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // preDraw must run before super.draw so that anything it sets on the canvas applies to the
        // background and to all children.
        borderRadiusDelegate.preDraw(canvas);
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Anything the delegate returns is not used; only super decides whether the event is
        // consumed.
        borderRadiusDelegate.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
