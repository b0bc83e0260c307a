/*
 * Immutable value handed to ICrosshairRenderer.drawCrosshair: the crosshair point x,y, the
 * left/right/top/bottom bounds its lines span, and one color with separate stroke widths for the
 * horizontal and vertical lines.
 */
package com.github.jalvitra.klinechart.base;

public final class CrosshairLayout {
    public final float x;
    public final float y;
    public final float left;
    public final float right;
    public final float top;
    public final float bottom;
    public final int color;
    public final float horizontalLineWidth;
    public final float verticalLineWidth;

    /**
     * Stores each argument as given; x and y are not clamped to the bounds here.
     */
    public CrosshairLayout(
            float x,
            float y,
            float left,
            float right,
            float top,
            float bottom,
            int color,
            float horizontalLineWidth,
            float verticalLineWidth) {
        this.x = x;
        this.y = y;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.color = color;
        this.horizontalLineWidth = horizontalLineWidth;
        this.verticalLineWidth = verticalLineWidth;
    }
}
