package com.github.jalvitra.klinechart.base;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.BaseKLineChartView;

/**
 * The host resolves positions into CostLineLayout before calling drawCostLine.
 */
public interface ICostLineRenderer<T extends BaseKLineChartView> {
    void drawCostLine(T view, Canvas canvas, CostLineLayout layout);

    /**
     * Sets the drawable painted with the cost line. Defaults to a no-op for custom renderers.
     */
    default void setAnchorDrawable(@Nullable Drawable drawable) {
        // Intentionally empty: the capability is optional for custom renderers.
    }

    /**
     * The size is in pixels. Like the drawable setter, it is ignored unless a renderer overrides
     * it.
     */
    default void setAnchorSize(float anchorSizePx) {
        // Intentionally empty: the capability is optional for custom renderers.
    }
}
