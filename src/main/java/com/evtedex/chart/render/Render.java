/*
 * Stores the view passed to attach, which overrides must call through to, and leaves drawing to
 * onDraw.
 */
package com.evtedex.chart.render;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.CallSuper;

public abstract class Render<V extends View> {

    public V chart;

    @CallSuper
    public void attach(V view) {
        chart = view;
    }

    public abstract void onDraw(Canvas canvas);

}
