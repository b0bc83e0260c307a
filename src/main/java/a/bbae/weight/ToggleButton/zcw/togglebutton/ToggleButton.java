/*
 * Draws a switch whose look follows progress, a value from 0 to 1. As it rises, the track color
 * blends from the off border color to the on color, the white off fill shrinks away and the spot
 * slides from left to right. State calls set toggleOn at once, then animateTo moves progress over
 * 200 ms, redrawing on each frame. setIsToggleOn instead jumps progress straight to its end value.
 */
package a.bbae.weight.ToggleButton.zcw.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Switch drawn as a rounded track with a round spot. A click asks the result callback first when
 * one is set and toggles only if it returns true; otherwise it toggles and tells the change
 * listener. setToggleOn, setToggleOff and setIsToggleOn change the state without telling it.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * Asked before a click toggles; returning false leaves the switch as it is.
     */
    public interface OnToggleResult {
        boolean onToggle();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor = Color.parseColor("#4EBB7F");
    private final int offBorderColor = Color.parseColor("#DADBDA");
    private final int offColor = Color.WHITE;
    private final int spotColor = Color.WHITE;
    /**
     * Two dp in pixels, worked out once in the constructor; at density 3 it is 6 px.
     */
    private final float borderWidth;

    private boolean toggleOn;
    /**
     * 0 is off, 1 is on; animated between them.
     */
    private float progress;
    /**
     * Kept so that a new animation or setIsToggleOn can cancel the running one; otherwise two
     * animators would both keep writing progress.
     */
    private ValueAnimator animator;
    private OnToggleChanged onToggleChanged;
    private OnToggleResult onToggleResult;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setClickable(true);
        // With no result callback set, every click toggles.
        setOnClickListener(v -> {
            if (onToggleResult != null) {
                if (onToggleResult.onToggle()) {
                    toggle();
                }
            } else {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    public void setOnToggleResult(OnToggleResult onToggleResult) {
        this.onToggleResult = onToggleResult;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * Flips the state with animation and tells the change listener.
     */
    public void toggle() {
        toggleOn = !toggleOn;
        // toggleOn flips before the animation starts, so isToggleOn and the listener see the new
        // state while the drawing is still catching up.
        animateTo(toggleOn);
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(toggleOn);
        }
    }

    /**
     * Unlike toggle, this tells no listener; when the switch is already on, it animates from the
     * current progress to 1, which changes nothing on screen once progress is 1.
     */
    public void setToggleOn() {
        toggleOn = true;
        animateTo(true);
    }

    public void setToggleOff() {
        toggleOn = false;
        animateTo(false);
    }

    /**
     * Sets the state at once, without animation.
     */
    public void setIsToggleOn(boolean on) {
        toggleOn = on;
        if (animator != null) {
            animator.cancel();
        }
        // The cancel comes first, so no later update frame can overwrite this value.
        progress = on ? 1f : 0f;
        invalidate();
    }

    private void animateTo(boolean on) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current progress lets a reversal midway run smoothly, e.g. from 0.4
        // back to 0; every run lasts 200 ms, however short the distance.
        animator = ValueAnimator.ofFloat(progress, on ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 50 by 30 dp defaults apply under wrap_content or an unspecified spec; resolveSize
        // keeps an exact size and caps the default at an AT_MOST limit.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height, so both ends of the track are semicircles.
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(offBorderColor, onColor, progress));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The off fill shrinks away as the switch turns on, leaving the track color.
        float inset = borderWidth + (radius - borderWidth) * progress;
        // The inset reaches radius at progress 1, and the fill is then skipped; with radius 45 and
        // border 6, the inset is 6 at progress 0, 25.5 at 0.5 and 45 at 1.
        if (inset < radius) {
            rect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getPaddingLeft() + width - inset, getPaddingTop() + height - inset);
            paint.setColor(offColor);
            // The corner radius shrinks with the inset, so the fill keeps round ends inside the
            // smaller rect.
            canvas.drawRoundRect(rect, radius - inset, radius - inset, paint);
        }

        // The spot's center runs from one radius inside the left end to one radius inside the
        // right end, so it stays within the track; with width 150, radius 45 and no padding, cx is
        // 45 at 0, 75 at 0.5 and 105 at 1.
        float spotRadius = radius - borderWidth;
        float startX = getPaddingLeft() + radius;
        float endX = getPaddingLeft() + width - radius;
        float cx = startX + (endX - startX) * progress;
        // A track-colored circle, then a white circle smaller by half the border, leave a ring of
        // that width around the spot.
        paint.setColor(blend(offBorderColor, onColor, progress));
        canvas.drawCircle(cx, getPaddingTop() + radius, spotRadius, paint);
        paint.setColor(spotColor);
        canvas.drawCircle(cx, getPaddingTop() + radius, spotRadius - borderWidth / 2f, paint);
    }

    /**
     * Linear blend of each channel, where ratio 0 gives from and 1 gives to; the int cast
     * truncates, so a channel going from 200 to 100 at 0.25 gives 175.
     */
    private static int blend(int from, int to, float ratio) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }
}
