/*
 * Pluggable drawing strategy for one order sign, given the host view, canvas and a precomputed
 * OrderSignLayout.
 */
package com.github.jalvitra.klinechart.base;

import android.graphics.Canvas;

import com.github.jalvitra.klinechart.BaseKLineChartView;

public interface IOrderSignRenderer<T extends BaseKLineChartView> {
    void drawOrderSign(T view, Canvas canvas, OrderSignLayout layout);
}
