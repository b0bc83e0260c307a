/*
 * Draws a scan overlay: a translucent mask around a centered square frame, L-shaped corner marks,
 * and a laser whose height in the frame follows an animator. The frame is sized in onSizeChanged,
 * the animator runs from attach until detach or destroyView, and each animation tick stores its
 * value and triggers onDraw. ScanConfig chooses between a thin line and a fading band.
 */
package com.evtedex.scanner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evtedex.scanner.ScanConfig;

/**
 * Dims everything but a centered square frame, draws its corners and sweeps a laser over it.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final float cornerLength;
    private final float cornerWidth;
    /**
     * Defaults to the LINE style, so the view can draw before setScanConfig is called.
     */
    private ScanConfig scanConfig = new ScanConfig.Builder().builder();
    private ValueAnimator animator;
    /**
     * 0 to 1, the laser's position from the frame's top.
     */
    private float laserProgress;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerLength = dp(20);
        cornerWidth = dp(3);
        maskPaint.setColor(0x99000000);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setScanConfig(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
        invalidate();
    }

    /**
     * Stops the laser.
     */
    public void destroyView() {
        if (animator != null) {
            animator.cancel();
            // Nulled so a second call, such as destroyView followed by detach, does nothing.
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is made on every attach since detach cancels and drops the previous
        // one.
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One sweep from top to bottom takes 2 s, then restarts at the top, repeating until
        // cancelled.
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            laserProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        destroyView();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is 70% of the shorter side: a 1080×1920 view gets a 756 px square at left 162,
        // top 582.
        float size = Math.min(w, h) * 0.7f;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        frame.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Four rectangles cover the top strip, the two sides and the bottom strip, leaving the
        // frame itself undimmed.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Each corner is two bars, one horizontal and one vertical, cornerLength long and
        // cornerWidth thick, drawn inside the frame edge.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, cornerPaint);

        // At progress 0.5 in a 756 px frame starting at 582, the laser sits at 582 + 378 = 960.
        float y = frame.top + frame.height() * laserProgress;
        int laserColor = 0xFF2B8CFF;
        if (scanConfig.getLaserStyle() == ScanConfig.LaserStyle.IMAGE) {
            // A band that fades out above the laser line.
            float bandTop = Math.max(frame.top, y - dp(60));
            // The gradient runs from the laser color at zero alpha at bandTop to half alpha at y;
            // clamping bandTop to the frame makes the band shrink to nothing as a sweep starts.
            laserPaint.setShader(new LinearGradient(0, bandTop, 0, y, laserColor & 0x00FFFFFF, 0x802B8CFF, Shader.TileMode.CLAMP));
            canvas.drawRect(frame.left, bandTop, frame.right, y, laserPaint);
            // Shader removed so a later LINE draw uses the solid color.
            laserPaint.setShader(null);
        } else {
            laserPaint.setColor(laserColor);
            // The line is 2 dp tall, centered on y and inset by the corner width at each side.
            canvas.drawRect(frame.left + cornerWidth, y - dp(1), frame.right - cornerWidth, y + dp(1), laserPaint);
        }
    }
}
