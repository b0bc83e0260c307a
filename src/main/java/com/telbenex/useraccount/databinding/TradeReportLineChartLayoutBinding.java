/*
 * Wraps the trade_report_line_chart_layout tree, a LinearLayout root holding a
 * ChartPointRealLayout and a LineChart, as two public fields. Both inflate overloads end in bind.
 * bind resolves the two children by id in a fixed order and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.chart.ChartPointRealLayout;
import com.github.mikephil.chartings.charts.LineChart;

public final class TradeReportLineChartLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChartPointRealLayout reportTrendLinePoint;

  @NonNull
  public final LineChart tradeReportAccountLineChart;

  private TradeReportLineChartLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChartPointRealLayout reportTrendLinePoint,
      @NonNull LineChart tradeReportAccountLineChart) {
    this.rootView = rootView;
    this.reportTrendLinePoint = reportTrendLinePoint;
    this.tradeReportAccountLineChart = tradeReportAccountLineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeReportLineChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeReportLineChartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater take layout params from parent
    // without adding the view. The addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.trade_report_line_chart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeReportLineChartLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.report_trend_line_point;
      // The generic lookup takes its type from this assignment. A view with this id that is not a
      // ChartPointRealLayout fails with a ClassCastException rather than the missing-view error.
      ChartPointRealLayout reportTrendLinePoint = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendLinePoint == null) {
        break missingId;
      }

      id = R.id.trade_report_account_line_chart;
      LineChart tradeReportAccountLineChart = ViewBindings.findChildViewById(rootView, id);
      if (tradeReportAccountLineChart == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new TradeReportLineChartLayoutBinding((LinearLayout) rootView, reportTrendLinePoint,
          tradeReportAccountLineChart);
    }
    // getResourceName returns the qualified package:type/entry form of the id, so the message
    // identifies exactly which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
