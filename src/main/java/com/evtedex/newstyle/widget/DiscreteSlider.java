/*
 * A view that draws a track, one dot for each step and a thumb at the current value. setStepCount
 * and setValue keep the value in range and redraw without telling the listener. A touch maps its x
 * to the nearest dot through positionX and nearestStep. moveTo then stores the step and tells the
 * listener, but only when the value really changes.
 */
package com.evtedex.newstyle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;

/**
 * Slider that stops only on stepCount evenly spaced positions (0 to stepCount - 1). A touch or a
 * drag moves the thumb to the nearest position.
 */
public class DiscreteSlider extends View {

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn the dp sizes of strokes, dots, thumb and height into pixels.
     */
    private final float density;
    /**
     * Starts at 2, the smallest count allowed, so positionX never divides by zero.
     */
    private int stepCount = 2;
    private int value;
    private OnValueChangeListener onValueChangeListener;

    public DiscreteSlider(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSlider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color05));
        trackPaint.setStrokeWidth(2 * density);
        activePaint.setColor(ContextCompat.getColor(context, R.color.primaryColor));
        activePaint.setStrokeWidth(2 * density);
    }

    /**
     * Number of positions, at least 2; the value is kept in range.
     */
    public void setStepCount(int stepCount) {
        // For example, with count 4 and value 5, the value becomes 3; a count of 0 or 1 becomes 2.
        this.stepCount = Math.max(2, stepCount);
        if (value > this.stepCount - 1) {
            value = this.stepCount - 1;
        }
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * Moves the thumb without telling the listener.
     */
    public void setValue(int value) {
        // With 4 steps, -1 becomes 0 and 9 becomes 3.
        this.value = Math.max(0, Math.min(stepCount - 1, value));
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32dp of height unless the spec fixes it; the width comes from the parent.
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float positionX(int step) {
        // The ends are inset by the thumb radius, so a thumb at either end stays inside the
        // padding.
        float start = getPaddingLeft() + thumbRadius();
        float end = getWidth() - getPaddingRight() - thumbRadius();
        // For example, width 200, density 1 and no padding give start 8 and end 192. Step 1 of 4
        // then sits at 8 + 184 × 1 / 3 ≈ 69.3.
        return start + (end - start) * step / (stepCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // The full track is drawn first, then the active part over it, from the first dot to the
        // value.
        canvas.drawLine(positionX(0), cy, positionX(stepCount - 1), cy, trackPaint);
        canvas.drawLine(positionX(0), cy, positionX(value), cy, activePaint);
        for (int i = 0; i < stepCount; i++) {
            // Dots at or below the value use the active color; the rest use the track color.
            canvas.drawCircle(positionX(i), cy, 3 * density, i <= value ? activePaint : trackPaint);
        }
        canvas.drawCircle(positionX(value), cy, thumbRadius(), activePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture, so a sideways drag keeps
                // reaching the slider.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Down, move and up each snap to the nearest step; moveTo ignores a repeat of the
                // same step. Cancel and other actions go to the default handling.
                moveTo(nearestStep(event.getX()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The comparison is strict, so a touch exactly midway goes to the lower step.
     */
    private int nearestStep(float x) {
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < stepCount; i++) {
            float distance = Math.abs(positionX(i) - x);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    private void moveTo(int step) {
        if (step == value) {
            return;
        }
        value = step;
        invalidate();
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(value);
        }
    }
}
