/*
 * Binds etf_options_trading_layout, a LinearLayout root with a single LineChart. inflate builds
 * the tree, and bind either resolves the chart or throws.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.github.mikephil.chartings.charts.LineChart;

public final class EtfOptionsTradingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart etfOptionsTradingLineChart;

  private EtfOptionsTradingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart etfOptionsTradingLineChart) {
    this.rootView = rootView;
    this.etfOptionsTradingLineChart = etfOptionsTradingLineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfOptionsTradingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfOptionsTradingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params here. addView below attaches it,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.etf_options_trading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfOptionsTradingLayoutBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block: a null lookup throws at once and
    // names etf_options_trading_line_chart by its full resource name.
    int id = R.id.etf_options_trading_line_chart;
    LineChart etfOptionsTradingLineChart = ViewBindings.findChildViewById(rootView, id);
    if (etfOptionsTradingLineChart == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root handed to bind to be a LinearLayout, or a ClassCastException
    // follows.
    return new EtfOptionsTradingLayoutBinding((LinearLayout) rootView, etfOptionsTradingLineChart);
  }
}
