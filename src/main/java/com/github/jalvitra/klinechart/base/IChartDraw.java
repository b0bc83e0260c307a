package com.github.jalvitra.klinechart.base;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvitra.klinechart.BaseKLineChartView;

/**
 * Draws one chart area (main chart or a sub chart) of a {@link BaseKLineChartView} from points
 * of type T.
 */
public interface IChartDraw<T> {

    /**
     * Draws the segment from the previous point to the current one, both already translated to
     * view x coordinates.
     */
    void drawTranslated(@Nullable T lastPoint, @NonNull T curPoint, float lastX, float curX,
                        @NonNull Canvas canvas, @NonNull BaseKLineChartView view, int position,
                        boolean showCross, float candleCurrentPrice);

    void drawTimeLine(@NonNull BaseKLineChartView view, @NonNull Canvas canvas, Path mLinPath, float x, float y);

    void drawBreathingLight(@NonNull BaseKLineChartView view, @NonNull Canvas canvas, float x, float y, float r);

    /**
     * Adds the point at x to the indicator lines; shouldReset starts new lines, shouldDraw paints
     * them.
     */
    void drawIndicatorLine(@NonNull T currentPoint, @NonNull Canvas canvas, @NonNull BaseKLineChartView view,
                           float x, boolean shouldReset, boolean shouldDraw);

    /**
     * Draws the legend of the point at position, starting at x on baseline y.
     */
    void drawText(@NonNull Canvas canvas, @NonNull BaseKLineChartView view, int position, float x, float y);

    float getMaxValue(T point);

    float getMinValue(T point);

    void setTypeface(Typeface typeface);
}
