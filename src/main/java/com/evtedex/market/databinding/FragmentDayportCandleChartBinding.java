/*
 * Binds the sixteen required children of the fragment_dayport_candle_chart layout to typed fields,
 * with a RelativeLayout as the root. Either inflate method builds the view tree and passes its
 * root to bind. bind looks up each child by ID in a fixed order and throws on the first one
 * missing. It shares several IDs with the day candle chart binding, among them bar_chart,
 * chart_macd, combinedchart, chart_switcher and toplay. Here bar_chart, chart_macd and
 * combinedchart are typed as the chart library's BarChart and CombinedChart, and the layout adds
 * two image buttons, a MACD container and tip view, a high/low overlay and a time chart container.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.DrawMaxMinLayout;
import com.evtedex.market.R;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.MACDTipView;
import com.evtedex.market.view.MyCandleRelativeLayout;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.CombinedChart;

public final class FragmentDayportCandleChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ImageButton btnOpen;

  @NonNull
  public final ImageButton btnShowLand;

  @NonNull
  public final BarCombinedChart chartIv;

  @NonNull
  public final CombinedChart chartMacd;

  @NonNull
  public final ChartSwitcher chartSwitcher;

  @NonNull
  public final LinearLayout chartView;

  @NonNull
  public final DrawMaxMinLayout combinedHighLowLayout;

  @NonNull
  public final CombinedChart combinedchart;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout macdContainer;

  @NonNull
  public final ChartPriceLeftLay priceLay;

  @NonNull
  public final LinearLayout syncCharts;

  @NonNull
  public final MyCandleRelativeLayout timeChartView;

  @NonNull
  public final MACDTipView tipMacd;

  @NonNull
  public final ChartMaTopLay toplay;

  private FragmentDayportCandleChartBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart barChart, @NonNull ImageButton btnOpen, @NonNull ImageButton btnShowLand,
      @NonNull BarCombinedChart chartIv, @NonNull CombinedChart chartMacd,
      @NonNull ChartSwitcher chartSwitcher, @NonNull LinearLayout chartView,
      @NonNull DrawMaxMinLayout combinedHighLowLayout, @NonNull CombinedChart combinedchart,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout macdContainer,
      @NonNull ChartPriceLeftLay priceLay, @NonNull LinearLayout syncCharts,
      @NonNull MyCandleRelativeLayout timeChartView, @NonNull MACDTipView tipMacd,
      @NonNull ChartMaTopLay toplay) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnOpen = btnOpen;
    this.btnShowLand = btnShowLand;
    this.chartIv = chartIv;
    this.chartMacd = chartMacd;
    this.chartSwitcher = chartSwitcher;
    this.chartView = chartView;
    this.combinedHighLowLayout = combinedHighLowLayout;
    this.combinedchart = combinedchart;
    this.loadingProgress = loadingProgress;
    this.macdContainer = macdContainer;
    this.priceLay = priceLay;
    this.syncCharts = syncCharts;
    this.timeChartView = timeChartView;
    this.tipMacd = tipMacd;
    this.toplay = toplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayportCandleChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayportCandleChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. The root is added to parent only
    // afterwards, and only when attachToParent is true, so a true flag needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_dayport_candle_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayportCandleChartBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id just before its search, so a break leaves id on the first missing
    // view in lookup order. For example, if the first six views are found but chart_view is
    // absent, the exception names chart_view, and the nine IDs after it are never searched.
    missingId: {
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btn_open;
      ImageButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_show_land;
      ImageButton btnShowLand = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLand == null) {
        break missingId;
      }

      id = R.id.chart_iv;
      BarCombinedChart chartIv = ViewBindings.findChildViewById(rootView, id);
      if (chartIv == null) {
        break missingId;
      }

      id = R.id.chart_macd;
      // The generic lookup result is cast to CombinedChart on assignment. If the chart_macd
      // element is another class, a ClassCastException is thrown instead of the missing-view
      // error.
      CombinedChart chartMacd = ViewBindings.findChildViewById(rootView, id);
      if (chartMacd == null) {
        break missingId;
      }

      id = R.id.chart_switcher;
      ChartSwitcher chartSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (chartSwitcher == null) {
        break missingId;
      }

      id = R.id.chart_view;
      LinearLayout chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.combinedHighLowLayout;
      DrawMaxMinLayout combinedHighLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (combinedHighLowLayout == null) {
        break missingId;
      }

      id = R.id.combinedchart;
      CombinedChart combinedchart = ViewBindings.findChildViewById(rootView, id);
      if (combinedchart == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.macd_container;
      LinearLayout macdContainer = ViewBindings.findChildViewById(rootView, id);
      if (macdContainer == null) {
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

      id = R.id.time_chart_view;
      MyCandleRelativeLayout timeChartView = ViewBindings.findChildViewById(rootView, id);
      if (timeChartView == null) {
        break missingId;
      }

      id = R.id.tip_macd;
      MACDTipView tipMacd = ViewBindings.findChildViewById(rootView, id);
      if (tipMacd == null) {
        break missingId;
      }

      id = R.id.toplay;
      ChartMaTopLay toplay = ViewBindings.findChildViewById(rootView, id);
      if (toplay == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a RelativeLayout.
      return new FragmentDayportCandleChartBinding((RelativeLayout) rootView, barChart, btnOpen,
          btnShowLand, chartIv, chartMacd, chartSwitcher, chartView, combinedHighLowLayout,
          combinedchart, loadingProgress, macdContainer, priceLay, syncCharts, timeChartView,
          tipMacd, toplay);
    }
    // Resolves the saved numeric ID to its package:type/entry name for the message, thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
