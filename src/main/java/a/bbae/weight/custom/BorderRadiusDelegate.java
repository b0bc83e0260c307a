/*
 * Draws a rounded-rectangle border on a host ViewGroup, with per-corner radii, color, stroke width
 * and paint style read from BorderLinearLayout attributes, and shows a pressed color while the
 * host is touched. The constructor turns on drawing for the host and makes its background
 * transparent; the host must pass its touch events to onTouchEvent and call preDraw with its
 * canvas. The border path is rebuilt from the host's current size on every preDraw.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;
import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class BorderRadiusDelegate {
    final ViewGroup host;
    private final Paint borderPaint;
    private final int radiusTopLeft;
    private final int radiusTopRight;
    private final int radiusBottomLeft;
    private final int radiusBottomRight;
    private final Path borderPath;
    private final RectF arcBounds;
    private final int borderColor;
    private final int pressedColor;
    private final int borderSize;

    public BorderRadiusDelegate(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup host) {
        this.host = host;
        host.setWillNotDraw(false);
        host.setBackgroundColor(Color.TRANSPARENT);
        arcBounds = new RectF();
        borderPath = new Path();
        borderPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderLinearLayout, 0, 0);
        final int radii = ta.getDimensionPixelOffset(R.styleable.BorderLinearLayout_radius, 0);
        // Each corner falls back to the shared radius, which defaults to 0.
        radiusTopLeft = ta.getDimensionPixelOffset(R.styleable.BorderLinearLayout_radiusTopLeft, radii);
        radiusTopRight = ta.getDimensionPixelOffset(R.styleable.BorderLinearLayout_radiusTopRight, radii);
        radiusBottomLeft = ta.getDimensionPixelOffset(R.styleable.BorderLinearLayout_radiusBottomLeft, radii);
        radiusBottomRight = ta.getDimensionPixelOffset(R.styleable.BorderLinearLayout_radiusBottomRight, radii);
        // Stored as an ordinal into Paint.Style (FILL 0, STROKE 1, FILL_AND_STROKE 2), defaulting
        // to STROKE; a value outside 0 to 2 makes the lookup below throw.
        final int borderStyle = ta.getInt(R.styleable.BorderLinearLayout_borderStyle, Paint.Style.STROKE.ordinal());
        borderColor = ta.getColor(R.styleable.BorderLinearLayout_borderColor, Color.TRANSPARENT);
        final float touchOpacity = ta.getFloat(R.styleable.BorderLinearLayout_touchOpacity, 0.7f);
        // By default the pressed color is the border color with its alpha replaced by
        // touchOpacity.
        pressedColor = ta.getColor(R.styleable.BorderLinearLayout_borderPressedColor, withAlpha(touchOpacity, borderColor));
        borderSize = ta.getDimensionPixelOffset(R.styleable.BorderLinearLayout_borderSize, dpToPx(1));

        borderPaint.setStrokeWidth(borderSize);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.values()[borderStyle]);
        ta.recycle();
    }

    /**
     * Clamps the opacity to 0 to 255; the shifted alpha and the low 24 color bits never overlap,
     * so the addition acts as a bitwise OR. Example: 0.7 gives 178 (0xB2), and 0xFF3366CC becomes
     * 0xB23366CC.
     */
    private int withAlpha(float touchOpacity, int borderColor) {
        int alpha = Math.min(0xFF, Math.max(0, (int) (touchOpacity * 255)));
        return (alpha << 24) + (borderColor & 0x00FFFFFF);
    }

    /**
     * Truncates toward zero: 1 dp at a density of 2.75 gives 2 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, host.getResources().getDisplayMetrics());
    }

    public void onTouchEvent(MotionEvent event) {
        // Events are ignored unless the host is enabled and clickable or long-clickable. Moves are
        // ignored too, so the pressed color stays until UP or CANCEL.
        if (!host.isEnabled() || !(host.isClickable() || host.isLongClickable())) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                borderPaint.setColor(pressedColor);
                host.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                borderPaint.setColor(borderColor);
                host.invalidate();
                break;
            default:
                break;
        }
    }

    public void preDraw(Canvas canvas) {
        // Insets the path by half the stroke width, rounded down by the shift: a 3 px border gives
        // 1.
        final float halfSize = borderSize == 0 ? 0 : borderSize >> 1;
        final float right = host.getWidth() - halfSize;
        final float bottom = host.getHeight() - halfSize;
        borderPath.reset();
        borderPath.moveTo(halfSize, radiusTopLeft);
        // Each arc box is a square of side twice the corner radius; with radius 8 and halfSize 1
        // the top-left box is (1, 1, 17, 17). The path runs clockwise, with arcs starting at -180,
        // -90, 0 and 90 degrees, each sweeping 90.
        arcBounds.set(halfSize, halfSize, halfSize + (radiusTopLeft << 1), halfSize + (radiusTopLeft << 1));
        borderPath.arcTo(arcBounds, -180, 90);
        borderPath.lineTo(right - radiusTopRight, halfSize);
        arcBounds.set(right - (radiusTopRight << 1), halfSize, right, halfSize + (radiusTopRight << 1));
        borderPath.arcTo(arcBounds, -90, 90);
        borderPath.lineTo(right, bottom - radiusBottomRight);
        arcBounds.set(right - (radiusBottomRight << 1), bottom - (radiusBottomRight << 1), right, bottom);
        borderPath.arcTo(arcBounds, 0, 90);
        borderPath.lineTo(halfSize + radiusBottomLeft, bottom);
        arcBounds.set(halfSize, bottom - (radiusBottomLeft << 1), halfSize + (radiusBottomLeft << 1), bottom);
        borderPath.arcTo(arcBounds, 90, 90);
        borderPath.close();
        // Draw path
        canvas.drawPath(borderPath, borderPaint);
    }
}
