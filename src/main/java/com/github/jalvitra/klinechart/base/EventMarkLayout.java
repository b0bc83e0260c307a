package com.github.jalvitra.klinechart.base;

/**
 * Layout for one visible event mark on the K-Line timeline. {@link #cx}/{@link #cy} define it as a
 * circle; {@link #anchorX}/{@link #anchorY} identify the bar it belongs to.
 */
public final class EventMarkLayout {
    public final float cx;
    public final float cy;
    public final float anchorX;
    public final float anchorY;
    public final float size;
    public final float gap;
    public final boolean showOnBottom;
    public final boolean isFullLine;
    public final boolean drawConnector;
    public final boolean highlighted;
    /**
     * Extra marks hidden by stacking at this coordinate.
     */
    public final int overflowCount;
    public final boolean crossKLine;

    public EventMarkLayout(
            float cx,
            float cy,
            float anchorX,
            float anchorY,
            float size,
            float gap,
            boolean showOnBottom,
            boolean highlighted,
            boolean drawConnector,
            boolean isFullLine,
            int overflowCount) {
        // This overload keeps callers that do not pass crossKLine working. It sets crossKLine to
        // false.
        this(
                cx,
                cy,
                anchorX,
                anchorY,
                size,
                gap,
                showOnBottom,
                highlighted,
                drawConnector,
                isFullLine,
                false,
                overflowCount);
    }

    /**
     * The booleans go showOnBottom, highlighted, drawConnector, isFullLine, crossKLine, which is
     * not the field order. They are all booleans, so a swap compiles silently.
     */
    public EventMarkLayout(
            float cx,
            float cy,
            float anchorX,
            float anchorY,
            float size,
            float gap,
            boolean showOnBottom,
            boolean highlighted,
            boolean drawConnector,
            boolean isFullLine,
            boolean crossKLine,
            int overflowCount) {
        this.cx = cx;
        this.cy = cy;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.size = size;
        this.gap = gap;
        this.showOnBottom = showOnBottom;
        this.isFullLine = isFullLine;
        this.drawConnector = drawConnector;
        this.highlighted = highlighted;
        this.crossKLine = crossKLine;
        this.overflowCount = overflowCount;
    }

    /**
     * Returns the vertically-stacked center Y for the {@code index}-th mark at this bar. Stacking
     * direction follows {@link #showOnBottom}: downward when true, upward otherwise.
     */
    public float getCenterY(int index) {
        // Canvas Y grows downward, so +1 stacks marks below cy and -1 stacks them above.
        float direction = showOnBottom ? 1f : -1f;
        // cy is the edge the stack grows from, not the first center. With size 20 and gap 4, index
        // 0 is cy ± 10 and index 1 is cy ± 34.
        return cy + direction * (size / 2f + index * (size + gap));
    }
}
