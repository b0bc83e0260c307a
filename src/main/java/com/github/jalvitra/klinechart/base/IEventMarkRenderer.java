package com.github.jalvitra.klinechart.base;

import android.graphics.Canvas;

import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.BaseKLineChartView;
import com.github.jalvitra.klinechart.entity.KLineMarkEntity;

import java.util.List;

/**
 * Pluggable renderer for {@link KLineMarkEntity} markers on the K-Line timeline. The host hands
 * the renderer an already-resolved {@link EventMarkLayout}; the renderer draws and reports its
 * hit radius.
 */
public interface IEventMarkRenderer<T extends BaseKLineChartView> {
    /**
     * Draws one visible event-mark cluster for the marks grouped at this layout.
     */
    void drawMark(T view, Canvas canvas, EventMarkLayout layout, List<KLineMarkEntity> marks);

    /**
     * Returns the hit radius in pixels.
     */
    float getHitRadius();

    /** Called when the marker size changes. */
    default void onMarkSizeChanged(float sizePx) {
    }

    /**
     * Returns the label rendered on the mark: the {@link #getFormatter()} result when set and
     * non-null, {@link EventMarkStyle#labelOf(String)} otherwise.
     */
    default String labelOf(KLineMarkEntity mark) {
        // A null formatter result falls back for that mark only, and the other marks keep their
        // formatted labels.
        Formatter formatter = getFormatter();
        if (formatter != null) {
            String formatted = formatter.format(mark);
            if (formatted != null) {
                return formatted;
            }
        }
        // A null mark type maps to "?", but mark itself must be non-null here.
        return EventMarkStyle.labelOf(mark.getMarkType());
    }

    /**
     * Optional per-mark label override. Returning {@code null} falls back to the default
     * EventMarkStyle mapping, so partial overrides are supported.
     */
    @Nullable
    Formatter getFormatter();

    /**
     * Passing null removes the override, so every mark gets the EventMarkStyle label.
     */
    void setFormatter(@Nullable Formatter formatter);

    /**
     * A lambda can implement this. Null results are allowed and mean use the default label.
     */
    @FunctionalInterface
    interface Formatter {
        @Nullable
        String format(KLineMarkEntity mark);
    }
}
