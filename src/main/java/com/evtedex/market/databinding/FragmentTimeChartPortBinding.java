/*
 * Wraps the fragment_time_chart_port layout in typed, final fields covering eleven children and
 * the root. It mirrors the time-chart binding, except that a LinearLayout with id linear replaces
 * ll_chart_layout. Each inflate overload ends in bind, which checks every child in order and stops
 * at the first one absent. It then throws with that child's resource name, and only a complete set
 * reaches the constructor. bind casts the root to RelativeLayout, so the layout's top view must be
 * of that type.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.ChartDateLay;
import com.evtedex.market.view.ChartPercentRightLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartTimeLay;
import com.evtedex.market.view.DrawOneDot;
import com.evtedex.market.view.MyRelativeLayout;
import com.evtedex.market.view.market.TradeHistoryView;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.LineChart;

public final class FragmentTimeChartPortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final DrawOneDot dotLayout;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final ChartDateLay llDates;

  @NonNull
  public final TradeHistoryView llPositionsLayout;

  @NonNull
  public final ChartTimeLay llTimes;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ChartPriceLeftLay priceLay;

  @NonNull
  public final ChartPercentRightLay rightLay;

  @NonNull
  public final MyRelativeLayout timeChartView;

  /**
   * Private, so only bind creates instances, and it passes no null reference.
   */
  private FragmentTimeChartPortBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart barChart, @NonNull DrawOneDot dotLayout, @NonNull LinearLayout linear,
      @NonNull LineChart linechart, @NonNull ChartDateLay llDates,
      @NonNull TradeHistoryView llPositionsLayout, @NonNull ChartTimeLay llTimes,
      @NonNull ProgressBar loadingProgress, @NonNull ChartPriceLeftLay priceLay,
      @NonNull ChartPercentRightLay rightLay, @NonNull MyRelativeLayout timeChartView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.dotLayout = dotLayout;
    this.linear = linear;
    this.linechart = linechart;
    this.llDates = llDates;
    this.llPositionsLayout = llPositionsLayout;
    this.llTimes = llTimes;
    this.loadingProgress = loadingProgress;
    this.priceLay = priceLay;
    this.rightLay = rightLay;
    this.timeChartView = timeChartView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeChartPortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeChartPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only shapes layout params, and
    // attaching happens separately.
    View root = inflater.inflate(R.layout.fragment_time_chart_port, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The root is added as the last
      // child.
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing child throws after parent has
    // changed.
    return bind(root);
  }

  @NonNull
  public static FragmentTimeChartPortBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Assigning id before each lookup means a break leaves id at the first absent child. For
    // example, a missing linear is reported even if linechart is also absent.
    missingId: {
      id = R.id.bar_chart;
      // Searches only the descendants of rootView. A root that is not a ViewGroup yields null, so
      // bar_chart would be reported.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.dotLayout;
      DrawOneDot dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.linechart;
      LineChart linechart = ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
        break missingId;
      }

      id = R.id.ll_dates;
      ChartDateLay llDates = ViewBindings.findChildViewById(rootView, id);
      if (llDates == null) {
        break missingId;
      }

      id = R.id.ll_positions_layout;
      TradeHistoryView llPositionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPositionsLayout == null) {
        break missingId;
      }

      id = R.id.ll_times;
      ChartTimeLay llTimes = ViewBindings.findChildViewById(rootView, id);
      if (llTimes == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.price_lay;
      ChartPriceLeftLay priceLay = ViewBindings.findChildViewById(rootView, id);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.right_lay;
      ChartPercentRightLay rightLay = ViewBindings.findChildViewById(rootView, id);
      if (rightLay == null) {
        break missingId;
      }

      id = R.id.time_chart_view;
      MyRelativeLayout timeChartView = ViewBindings.findChildViewById(rootView, id);
      if (timeChartView == null) {
        break missingId;
      }

      // All eleven children were found. The cast fails with ClassCastException if the root is not
      // a RelativeLayout.
      return new FragmentTimeChartPortBinding((RelativeLayout) rootView, barChart, dotLayout, linear,
          linechart, llDates, llPositionsLayout, llTimes, loadingProgress, priceLay, rightLay,
          timeChartView);
    }
    // getResourceName gives the package:type/entry form of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException rather than an inflation error type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
