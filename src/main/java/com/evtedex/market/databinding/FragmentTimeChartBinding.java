/*
 * Wraps the fragment_time_chart layout in typed, final fields so callers reach its eleven child
 * views without casting or searching by id themselves. Both inflate overloads turn the layout into
 * views and then call bind. bind can also be called directly on a root that is already inflated.
 * It looks up each child in a fixed order, stops at the first one missing, and fails with that
 * child's resource name. When every child is found, it hands them, with the root, to the private
 * constructor. The root must be a RelativeLayout, because bind casts it without checking.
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

public final class FragmentTimeChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final DrawOneDot dotLayout;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final LinearLayout llChartLayout;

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
   * Private, so instances come only from bind, which has already checked every child reference for
   * null.
   */
  private FragmentTimeChartBinding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull DrawOneDot dotLayout, @NonNull LineChart linechart,
      @NonNull LinearLayout llChartLayout, @NonNull ChartDateLay llDates,
      @NonNull TradeHistoryView llPositionsLayout, @NonNull ChartTimeLay llTimes,
      @NonNull ProgressBar loadingProgress, @NonNull ChartPriceLeftLay priceLay,
      @NonNull ChartPercentRightLay rightLay, @NonNull MyRelativeLayout timeChartView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.dotLayout = dotLayout;
    this.linechart = linechart;
    this.llChartLayout = llChartLayout;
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
  public static FragmentTimeChartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params for the root.
    // Attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_time_chart, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but this branch needs it to be non-null whenever attachToParent
      // is true. addView puts the root after any existing children.
      parent.addView(root);
    }
    // Binding runs after attaching. If a child is missing, the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTimeChartBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // The checks run in field order. Each sets id before its lookup, so a break leaves id holding
    // the first missing id, and later ids are never looked up.
    missingId: {
      id = R.id.bar_chart;
      // findChildViewById searches only views below rootView, never rootView itself. It returns
      // null when rootView is not a ViewGroup, which makes bar_chart the id reported.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.dotLayout;
      DrawOneDot dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.linechart;
      LineChart linechart = ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
        break missingId;
      }

      id = R.id.ll_chart_layout;
      LinearLayout llChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (llChartLayout == null) {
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

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentTimeChartBinding((RelativeLayout) rootView, barChart, dotLayout, linechart,
          llChartLayout, llDates, llPositionsLayout, llTimes, loadingProgress, priceLay, rightLay,
          timeChartView);
    }
    // Turns the int id into its full package:type/entry name, so a missing dotLayout, for example,
    // is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException, so code that binds a changed layout
    // should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
