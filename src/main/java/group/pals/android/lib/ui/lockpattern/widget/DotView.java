/*
 * Draws one fixed-size circular dot, either as an outlined ring or, when highlighted, as a filled
 * disc, in a color that can be changed at runtime. Its size and stroke width come from dimension
 * resources at construction. Each setter stores the new value and requests a redraw, and onDraw
 * reads the current state on every pass.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import group.pals.android.lib.ui.lockpattern.R;

public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final float dotWidth;

    private int dotColor;
    private boolean isHighlight = false;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotColor = ContextCompat.getColor(context, R.color.pin_lock_dot_color);

        dotSize = getResources().getDimensionPixelSize(R.dimen.pin_lock_dot_size);
        dotWidth = getResources().getDimensionPixelSize(R.dimen.pin_lock_dot_width);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (isHighlight) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(dotWidth);
        paint.setColor(dotColor);

        // The stroke is centered on the circle's edge, so pulling the radius in by half the stroke
        // width keeps the whole ring inside the square; for example, a 16 px dot with a 2 px
        // stroke gives center 8 and radius 7, so the outer edge lands at 0 and 16.
        float center = dotSize / 2.f;
        float radius = center - (dotWidth / 2);
        canvas.drawCircle(center, center, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size from the parent's spec is discarded, so the view is always a dotSize square and
        // layout params cannot grow or shrink it.
        setMeasuredDimension(dotSize, dotSize);
    }

    public void setDotColor(@ColorInt int dotColor) {
        this.dotColor = dotColor;
        // postInvalidate rather than invalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
        postInvalidate();
    }
}
