// Stand-in for ShapeView (com.hjq.shape), not served by any registry: only the members this app calls.
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Builds a view's background shape: fill colour or left-to-right gradient, stroke, corner radii.
 * The starting values come from the layout attributes shape_radius, shape_solidColor,
 * shape_strokeColor and shape_strokeSize where the app declares them; building puts the shape on
 * the view as its background.
 */
public class ShapeDrawableBuilder {
    private static final String[] ATTR_NAMES = {"shape_radius", "shape_solidColor", "shape_strokeColor", "shape_strokeSize"};

    private final View view;
    /** top-left, top-right, bottom-right, bottom-left */
    private final float[] radii = new float[4];
    private int solidColor;
    private int[] solidGradientColors;
    private int strokeColor;
    private int strokeSize;
    private boolean fromAttributes;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        if (attrs != null) {
            readAttributes(view.getContext(), attrs);
        }
    }

    /** True when the layout gave the view at least one shape attribute. */
    public boolean hasAttributes() {
        return fromAttributes;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        return this;
    }

    public ShapeDrawableBuilder setBottomRightRadius(float radius) {
        radii[2] = radius;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        solidGradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        solidGradientColors = new int[]{startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeSize(int size) {
        strokeSize = size;
        return this;
    }

    /**
     * Builds the shape from the current values and sets it as the view's background.
     */
    public Drawable buildBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        if (solidGradientColors != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(solidGradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        if (strokeSize > 0) {
            drawable.setStroke(strokeSize, strokeColor);
        }
        view.setBackground(drawable);
        return drawable;
    }

    public void intoBackground() {
        buildBackgroundDrawable();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The attributes are looked up by name so that the view works whether or not the app
        // declares them; obtainStyledAttributes wants the ids in ascending order.
        int[] ids = new int[ATTR_NAMES.length];
        int count = 0;
        for (String name : ATTR_NAMES) {
            int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id != 0) {
                ids[count++] = id;
            }
        }
        if (count == 0) {
            return;
        }
        int[] sorted = new int[count];
        System.arraycopy(ids, 0, sorted, 0, count);
        Arrays.sort(sorted);
        TypedArray array = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < sorted.length; i++) {
                if (!array.hasValue(i)) {
                    continue;
                }
                fromAttributes = true;
                String name = context.getResources().getResourceEntryName(sorted[i]);
                switch (name) {
                    case "shape_radius":
                        setRadius(array.getDimension(i, 0));
                        break;
                    case "shape_solidColor":
                        solidColor = array.getColor(i, 0);
                        break;
                    case "shape_strokeColor":
                        strokeColor = array.getColor(i, 0);
                        break;
                    case "shape_strokeSize":
                        strokeSize = array.getDimensionPixelSize(i, 0);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            array.recycle();
        }
    }
}
