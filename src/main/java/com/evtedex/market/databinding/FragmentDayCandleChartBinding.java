/*
 * Binds the eleven required children of the fragment_day_candle_chart layout to typed fields, with
 * a RelativeLayout as the root. Either inflate method builds the view tree from that layout and
 * hands its root to bind. bind searches for each child by ID in a fixed order and throws on the
 * first one absent. The finished object exposes the candle chart, three bar-type charts, price and
 * top overlays, the switcher, the grid background, containers and the progress bar, so callers
 * reach them without repeated lookups.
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
import com.evtedex.market.fragment.GridingLayout;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.evtedex.market.view.chart.CandleCombinedChart;

public final class FragmentDayCandleChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarCombinedChart barChart;

  @NonNull
  public final LinearLayout candleContainer;

  @NonNull
  public final BarCombinedChart chartIv;

  @NonNull
  public final BarCombinedChart chartMacd;

  @NonNull
  public final ChartSwitcher chartSwitcher;

  @NonNull
  public final CandleCombinedChart combinedchart;

  @NonNull
  public final GridingLayout gridBg;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ChartPriceLeftLay priceLay;

  @NonNull
  public final LinearLayout syncCharts;

  @NonNull
  public final ChartMaTopLay toplay;

  private FragmentDayCandleChartBinding(@NonNull RelativeLayout rootView,
      @NonNull BarCombinedChart barChart, @NonNull LinearLayout candleContainer,
      @NonNull BarCombinedChart chartIv, @NonNull BarCombinedChart chartMacd,
      @NonNull ChartSwitcher chartSwitcher, @NonNull CandleCombinedChart combinedchart,
      @NonNull GridingLayout gridBg, @NonNull ProgressBar loadingProgress,
      @NonNull ChartPriceLeftLay priceLay, @NonNull LinearLayout syncCharts,
      @NonNull ChartMaTopLay toplay) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.candleContainer = candleContainer;
    this.chartIv = chartIv;
    this.chartMacd = chartMacd;
    this.chartSwitcher = chartSwitcher;
    this.combinedchart = combinedchart;
    this.gridBg = gridBg;
    this.loadingProgress = loadingProgress;
    this.priceLay = priceLay;
    this.syncCharts = syncCharts;
    this.toplay = toplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayCandleChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayCandleChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be read against it, even though the attach
    // flag is fixed at false. The view is only added to parent below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_day_candle_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayCandleChartBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it holding the first missing ID in
    // the order below. For example, if bar_chart and candle_container are found but chart_iv is
    // not, the exception names chart_iv, and the remaining eight IDs are never searched.
    missingId: {
      id = R.id.bar_chart;
      BarCombinedChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.candle_container;
      LinearLayout candleContainer = ViewBindings.findChildViewById(rootView, id);
      if (candleContainer == null) {
        break missingId;
      }

      id = R.id.chart_iv;
      BarCombinedChart chartIv = ViewBindings.findChildViewById(rootView, id);
      if (chartIv == null) {
        break missingId;
      }

      id = R.id.chart_macd;
      BarCombinedChart chartMacd = ViewBindings.findChildViewById(rootView, id);
      if (chartMacd == null) {
        break missingId;
      }

      id = R.id.chart_switcher;
      ChartSwitcher chartSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (chartSwitcher == null) {
        break missingId;
      }

      id = R.id.combinedchart;
      // findChildViewById returns a generic View type, which is cast to CandleCombinedChart on
      // assignment. If the combinedchart element is another class, a ClassCastException is thrown
      // here, not the missing-view error.
      CandleCombinedChart combinedchart = ViewBindings.findChildViewById(rootView, id);
      if (combinedchart == null) {
        break missingId;
      }

      id = R.id.grid_bg;
      GridingLayout gridBg = ViewBindings.findChildViewById(rootView, id);
      if (gridBg == null) {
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

      id = R.id.sync_charts;
      LinearLayout syncCharts = ViewBindings.findChildViewById(rootView, id);
      if (syncCharts == null) {
        break missingId;
      }

      id = R.id.toplay;
      ChartMaTopLay toplay = ViewBindings.findChildViewById(rootView, id);
      if (toplay == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the view given
      // to bind to be a RelativeLayout.
      return new FragmentDayCandleChartBinding((RelativeLayout) rootView, barChart, candleContainer,
          chartIv, chartMacd, chartSwitcher, combinedchart, gridBg, loadingProgress, priceLay,
          syncCharts, toplay);
    }
    // Turns the saved numeric ID into its package:type/entry name for the message. The failure is
    // thrown as a NullPointerException rather than a custom type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
