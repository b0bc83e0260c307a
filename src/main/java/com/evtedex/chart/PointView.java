/*
 * Filled circle whose radius comes from size (default 3dp) and whose color comes from color
 * (default mainTextColor), both read from PointView attributes. It measures itself to a square of
 * twice the radius and draws the circle centered in that square.
 */
package com.evtedex.chart;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class PointView extends ViewWithKit {
    final Paint paint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);

    int color;
    float size;


    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        size = array.getDimension(R.styleable.PointView_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        color = array.getColor(R.styleable.PointView_color, ContextCompat.getColor(context, R.color.mainTextColor));
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // Center (size, size) with radius size exactly fills the measured square from the top-left
        // corner, so padding does not move the circle.
        canvas.drawCircle(size, size, size, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. A size of 4.2 px gives 8.4 + 0.5 = 8.9, truncated to
        // 8 px per side.
        setMeasuredDimension((int) (size * 2 + 0.5F), (int) (size * 2 + 0.5F));
    }

    public void setPointColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setSize(float size) {
        this.size = size;
        // Triggers a redraw only; the new size reaches the measured square at the next measure
        // pass.
        invalidate();
    }
}
