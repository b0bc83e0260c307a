/*
 * Gives typed access to the fourteen chart, label and layout views of fragment_plate_chart under a
 * LinearLayout root. inflate builds the tree and calls bind. bind looks the fourteen views up in
 * alphabetical order of their id names, from bar_chart to tv_low, and stops at the first one that
 * is missing. Only when all are found does it cast the root and build the holder, so every field
 * of an instance is set.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.ChartPercentRightLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartTimeLay;
import com.evtedex.market.view.DrawOneDot;
import com.evtedex.market.view.MyRelativeLayout;
import com.evtedex.market.view.market.DetailsPlate;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.LineChart;

public final class FragmentPlateChartBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. None of the fourteen public fields points to it, because each
   * of them is found below the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final DetailsPlate detailsPlate;

  @NonNull
  public final DrawOneDot dotLayout;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final ChartTimeLay llTimes;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView plateAmount;

  @NonNull
  public final TextView plateVolume;

  @NonNull
  public final ChartPriceLeftLay priceLay;

  @NonNull
  public final ChartPercentRightLay rightLay;

  @NonNull
  public final MyRelativeLayout timeChartView;

  @NonNull
  public final LinearLayout topLineRight;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLow;

  /**
   * Four of the parameters are TextViews. Swapping their order here or at the call in bind still
   * compiles but connects the wrong labels.
   */
  private FragmentPlateChartBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
      @NonNull DetailsPlate detailsPlate, @NonNull DrawOneDot dotLayout,
      @NonNull LineChart linechart, @NonNull ChartTimeLay llTimes,
      @NonNull ProgressBar loadingProgress, @NonNull TextView plateAmount,
      @NonNull TextView plateVolume, @NonNull ChartPriceLeftLay priceLay,
      @NonNull ChartPercentRightLay rightLay, @NonNull MyRelativeLayout timeChartView,
      @NonNull LinearLayout topLineRight, @NonNull TextView tvHigh, @NonNull TextView tvLow) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.detailsPlate = detailsPlate;
    this.dotLayout = dotLayout;
    this.linechart = linechart;
    this.llTimes = llTimes;
    this.loadingProgress = loadingProgress;
    this.plateAmount = plateAmount;
    this.plateVolume = plateVolume;
    this.priceLay = priceLay;
    this.rightLay = rightLay;
    this.timeChartView = timeChartView;
    this.topLineRight = topLineRight;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlateChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlateChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view to parent by hand only if attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_plate_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlateChartBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that stopped the binding.
    missingId: {
      id = R.id.bar_chart;
      // findChildViewById returns null when the root is not a ViewGroup. In that case this first
      // lookup fails and bar_chart is the name reported.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.details_plate;
      DetailsPlate detailsPlate = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlate == null) {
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

      id = R.id.plate_amount;
      TextView plateAmount = ViewBindings.findChildViewById(rootView, id);
      if (plateAmount == null) {
        break missingId;
      }

      id = R.id.plate_volume;
      TextView plateVolume = ViewBindings.findChildViewById(rootView, id);
      if (plateVolume == null) {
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

      id = R.id.top_line_right;
      // This LinearLayout is a separate child found by search, not the root, even though both have
      // the same type.
      LinearLayout topLineRight = ViewBindings.findChildViewById(rootView, id);
      if (topLineRight == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed. A root of the wrong type is
      // therefore reported as a ClassCastException only when every child exists.
      return new FragmentPlateChartBinding((LinearLayout) rootView, barChart, detailsPlate,
          dotLayout, linechart, llTimes, loadingProgress, plateAmount, plateVolume, priceLay,
          rightLay, timeChartView, topLineRight, tvHigh, tvLow);
    }
    // For example, if both tv_high and tv_low are absent, only tv_high is named, because the
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
