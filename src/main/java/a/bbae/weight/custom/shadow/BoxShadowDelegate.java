/*
 * Paints a rounded, filled rectangle with a blurred drop shadow behind a host ViewGroup, using
 * corner radius, shadow radius, offsets and colors read from the FrameLayoutWithShadow attribute
 * set. When a shadow will show, the constructor turns on the host's drawing and clears its own
 * background; the host must then call onDraw from its drawing pass. showShadow switches between
 * that painted shape and a plain rounded background drawable of the same color and corners.
 */
package a.bbae.weight.custom.shadow;

import a.bbae.weight.R;
import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BoxShadowDelegate {
    private final Context context;
    private final ViewGroup view;
    private int cornerRadius;
    private int shadowRadius;
    private int shadowOffsetX;
    private int shadowOffsetY;
    private int shadowColor;
    private boolean shadowEnabled = true;
    private int backgroundColor;
    private RectF rect;
    private Paint paint;

    // Background used when the shadow is hidden
    GradientDrawable backgroundDrawable;

    public BoxShadowDelegate(Context ctx, AttributeSet attrs, int defStyleAttr, ViewGroup view) {
        this.context = ctx;
        this.view = view;

        // With no host view nothing is read or allocated, and onDraw and showShadow return early.
        if (view != null) {
            rect = new RectF();
            paint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);

            TypedArray styledAttrs = ctx.obtainStyledAttributes(attrs, R.styleable.FrameLayoutWithShadow, 0, 0);
            readAttributes(styledAttrs);
            styledAttrs.recycle();

            if (shadowEnabled && shadowRadius > 0) {
                // ViewGroups skip their own drawing by default; clearing willNotDraw lets the
                // host's drawing pass run, and the background is cleared so only the painted shape
                // shows.
                view.setWillNotDraw(false);
                view.setBackgroundColor(0);
            }
        }
    }

    private void readAttributes(TypedArray styledAttrs) {
        // Dimensions are truncated to whole pixels, and every missing attribute falls back to its
        // default, so a later read resets fields it does not find.
        cornerRadius = styledAttrs.getDimensionPixelOffset(R.styleable.FrameLayoutWithShadow_shadowCornerRadius, 0);
        shadowRadius = styledAttrs.getDimensionPixelOffset(R.styleable.FrameLayoutWithShadow_shadowRadius, 0);
        shadowOffsetX = styledAttrs.getDimensionPixelOffset(R.styleable.FrameLayoutWithShadow_shadowOffsetX, 0);
        shadowOffsetY = styledAttrs.getDimensionPixelOffset(R.styleable.FrameLayoutWithShadow_shadowOffsetY, 0);
        shadowColor = styledAttrs.getColor(R.styleable.FrameLayoutWithShadow_shadowColor, Color.parseColor("#1A012141"));
        backgroundColor = styledAttrs.getColor(R.styleable.FrameLayoutWithShadow_shadowBackgroundColor, 0); // default it's transparent
    }

    public void onDraw(Canvas canvas) {
        if (view == null || !shadowEnabled || shadowRadius <= 0) {
            return;
        }
        // The shape is inset by half the blur radius on each side so the shadow has room inside
        // the view: a 200x100 view with shadowRadius 16 gives the rect (8, 8, 192, 92).
        int shadowPadding = shadowRadius / 2;
        int width = (int) (view.getWidth() * 1f);
        int height = (int) (view.getHeight() * 1f);
        rect.set(0 + shadowPadding, 0 + shadowPadding, width - shadowPadding, height - shadowPadding);
        paint.setColor(backgroundColor);
        paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        canvas.drawRoundRect(rect, cornerRadius * 1f, cornerRadius * 1f, paint);
    }

    public void setAppearance(int appearanceResID) {
        // Reads the same attributes from a style resource, overwriting all six fields.
        TypedArray styledAttrs = context.obtainStyledAttributes(appearanceResID, R.styleable.FrameLayoutWithShadow);
        readAttributes(styledAttrs);
        styledAttrs.recycle();
    }

    public void showShadow(boolean show) {
        this.shadowEnabled = show;
        if(view == null) return;
        if(show){
            view.setWillNotDraw(false);
            view.setBackgroundColor(0);
        }else{
            // The host stops drawing itself, so the shadow vanishes, and a GradientDrawable,
            // created once and reused, shows the background color with the same corner radius.
            view.setWillNotDraw(true);
            if (backgroundDrawable == null) {
                backgroundDrawable = new GradientDrawable();
            }
            backgroundDrawable.setColor(backgroundColor);

            // Set corner radius if needed
            backgroundDrawable.setCornerRadius(cornerRadius);

            // Apply the background drawable to the view
            view.setBackground(backgroundDrawable);
        }
        view.invalidate();
    }

}
