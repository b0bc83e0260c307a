/*
 * Draws the image through a matrix built from two parts: baseMatrix fits the whole image centred
 * in the view, and userMatrix holds the zoom and pan from gestures. applyMatrix combines them
 * after every change. A new image or a double tap clears the user part, and a new size refits the
 * base part and keeps the user part.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that fits the view and can be zoomed with two fingers (1x to 4x), moved while zoomed, and
 * reset with a double tap.
 */
public class ScaleImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Zoom of userMatrix relative to the fitted image, kept between 1 and MAX_SCALE.
     */
    private float userScale = 1f;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, userScale * factor));
                // The step is cut to what reaches the clamped scale: at 3.5 a factor of 1.5 would
                // give 5.25, so the step becomes 4 / 3.5, about 1.14.
                factor = target / userScale;
                userScale = target;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (userScale > 1f) {
                    // Scroll distances are old minus new position, so they are negated to move the
                    // image with the finger; at 1x moving is off.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                userScale = 1f;
                userMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fields are set only after the superclass constructor returns, so a call made while it
        // runs finds userMatrix null.
        if (userMatrix == null) {
            return;
        }
        userScale = 1f;
        userMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Keeps a parent such as a pager from taking the gesture while the image is zoomed or
            // two fingers are down.
            getParent().requestDisallowInterceptTouchEvent(userScale > 1f || event.getPointerCount() > 1);
        }
        // Returns true to receive the rest of each gesture.
        return true;
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without an image, a view size or an intrinsic size, the base stays identity.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // User changes apply after the fit, so their focus points and distances are in view
        // pixels.
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}
