/*
 * Draws a stroked ring with the percent shown as an arc. A full circle goes down first in the
 * background color, then a round-capped arc in the main color starts at the top and sweeps
 * clockwise by the clamped percent. Ring width, colors and percent are read by readAttributes,
 * either from layout attributes at construction or from a style resource through setAppearance.
 * The circle rectangle is recomputed on size changes and after setAppearance, because the ring
 * width insets it, and onDraw only reads it.
 */
package com.evtedex.chart.percent;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.R;

/**
 * Ring that fills clockwise from the top by the percent, 0 to 1.
 */
public class CirclePercentView extends View {
    protected final Context context;
    protected final Paint paint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * c is the ring's circle, centered in the view; d is free for subclasses.
     */
    protected final RectF c = new RectF();
    protected final RectF d = new RectF();
    /**
     * Ring width in pixels.
     */
    protected float e;
    protected float percent;
    protected int color;
    protected int backgroundColor;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        readAttributes(a);
        a.recycle();
    }

    private void readAttributes(TypedArray a) {
        e = a.getDimension(R.styleable.CirclePercentView_circlePercentRingWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        color = a.getColor(R.styleable.CirclePercentView_circlePercentColor,
                ContextCompat.getColor(context, R.color.chart_legend_text_color));
        backgroundColor = a.getColor(R.styleable.CirclePercentView_circlePercentBackgroundColor,
                ContextCompat.getColor(context, R.color.chart_empty_color));
        // The percent falls back to its current value, so a style without this attribute keeps an
        // earlier setPercent value instead of resetting it to 0.
        percent = a.getFloat(R.styleable.CirclePercentView_circlePercentValue, percent);
    }

    /**
     * Applies the ring attributes of a style.
     */
    public void setAppearance(int resid) {
        TypedArray a = context.obtainStyledAttributes(resid, R.styleable.CirclePercentView);
        readAttributes(a);
        a.recycle();
        // A new ring width changes the circle's inset, and onSizeChanged does not run again on its
        // own, so the rectangle is rebuilt here.
        calcCircleRect();
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calcCircleRect();
    }

    /**
     * The largest circle that fits inside the padding, pulled in by half the ring width.
     */
    protected void calcCircleRect() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Insetting by half the ring width keeps the centered stroke inside the content box.
        // Example: a 100 by 60 content area with a 6 px ring gives size 60 and radius 27, so the
        // stroke reaches 30 from the center. The radius is clamped at 0 when the ring is wider
        // than the space.
        float radius = Math.max(0, size / 2f - e / 2f);
        c.set(cx - radius, cy - radius, cx + radius, cy + radius);
        d.set(c);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is set on every draw because one paint serves both arcs and e can change
        // through setAppearance.
        paint.setStrokeWidth(e);
        paint.setColor(backgroundColor);
        canvas.drawArc(c, 0, 360, false, paint);
        // Values above 1 draw a full ring and negatives draw only the background. Example: 0.25
        // sweeps 90 degrees from -90, the top, to the right side.
        float sweep = Math.max(0f, Math.min(1f, percent)) * 360f;
        if (sweep > 0) {
            paint.setColor(color);
            canvas.drawArc(c, -90, sweep, false, paint);
        }
    }
}
