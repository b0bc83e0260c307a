/*
 * Pluggable drawing strategy for the crosshair, given the host view, canvas and a precomputed
 * CrosshairLayout.
 */
package com.github.jalvitra.klinechart.base;

import android.graphics.Canvas;

import com.github.jalvitra.klinechart.BaseKLineChartView;

public interface ICrosshairRenderer<T extends BaseKLineChartView> {
    void drawCrosshair(T view, Canvas canvas, CrosshairLayout layout);
}
