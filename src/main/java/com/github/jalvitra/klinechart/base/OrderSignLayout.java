/*
 * Immutable position and style of one order sign, consumed by IOrderSignRenderer.drawOrderSign. It
 * holds the sign's center cx,cy, the bar anchor it refers to, a label and color, its size and
 * horizontal offset, and flags for bottom placement, a connector and a full line.
 */
package com.github.jalvitra.klinechart.base;

public final class OrderSignLayout {
    public final float cx;
    public final float cy;
    public final float anchorX;
    public final float anchorY;
    public final float size;
    public final float offsetX;
    public final String label;
    public final int color;
    public final boolean showOnBottom;
    public final boolean drawConnector;
    public final boolean isFullLine;

    /**
     * Argument order differs from field order: label and color come before size, and offsetX comes
     * near the end. Positional calls must follow this signature.
     */
    public OrderSignLayout(float cx,
                           float cy,
                           float anchorX,
                           float anchorY,
                           String label,
                           int color,
                           float size,
                           boolean showOnBottom,
                           boolean isFullLine,
                           float offsetX,
                           boolean drawConnector) {
        this.cx = cx;
        this.cy = cy;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.label = label;
        this.color = color;
        this.size = size;
        this.showOnBottom = showOnBottom;
        this.isFullLine = isFullLine;
        this.offsetX = offsetX;
        this.drawConnector = drawConnector;
    }
}
