/*
 * A CombinedChart subclass with no behavior of its own; its three constructors chain to the
 * superclass so it can be built in code or from XML.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.chartings.charts.CombinedChart;

public class DayStockChart extends CombinedChart {

  public DayStockChart(Context context) {
    this(context, null);
  }

  public DayStockChart(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DayStockChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
