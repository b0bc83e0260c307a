/*
 * Maps the trade_report_pie layout onto typed fields: a PieChart, a no-data TextView, a title
 * TextView and two inner LinearLayouts, all under a LinearLayout root. inflate builds the tree
 * from the layout resource and hands it to bind, and bind can also take a root inflated elsewhere.
 * Lookups run in field order. An instance is built only after all five children are found, so no
 * field is null on a returned binding.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.github.mikephil.chartings.charts.PieChart;

public final class TradeReportPieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart reportPieChart;

  @NonNull
  public final LinearLayout reportPieLn;

  @NonNull
  public final TextView reportPieNoData;

  @NonNull
  public final TextView reportPieTitle;

  @NonNull
  public final LinearLayout reportRightLn;

  /**
   * Private, so the only way to obtain an instance is bind, after every reference has been
   * checked.
   */
  private TradeReportPieBinding(@NonNull LinearLayout rootView, @NonNull PieChart reportPieChart,
      @NonNull LinearLayout reportPieLn, @NonNull TextView reportPieNoData,
      @NonNull TextView reportPieTitle, @NonNull LinearLayout reportRightLn) {
    this.rootView = rootView;
    this.reportPieChart = reportPieChart;
    this.reportPieLn = reportPieLn;
    this.reportPieNoData = reportPieNoData;
    this.reportPieTitle = reportPieTitle;
    this.reportRightLn = reportRightLn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeReportPieBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the new tree detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeReportPieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only supplies layout params. The manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trade_report_pie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeReportPieBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.report_pie_chart;
      // A view with this id that is not a PieChart fails on assignment with a ClassCastException
      // instead of the null check.
      PieChart reportPieChart = ViewBindings.findChildViewById(rootView, id);
      if (reportPieChart == null) {
        break missingId;
      }

      id = R.id.report_pie_ln;
      LinearLayout reportPieLn = ViewBindings.findChildViewById(rootView, id);
      if (reportPieLn == null) {
        break missingId;
      }

      id = R.id.report_pie_no_data;
      TextView reportPieNoData = ViewBindings.findChildViewById(rootView, id);
      if (reportPieNoData == null) {
        break missingId;
      }

      id = R.id.report_pie_title;
      TextView reportPieTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportPieTitle == null) {
        break missingId;
      }

      id = R.id.report_right_ln;
      LinearLayout reportRightLn = ViewBindings.findChildViewById(rootView, id);
      if (reportRightLn == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout, or this cast throws.
      return new TradeReportPieBinding((LinearLayout) rootView, reportPieChart, reportPieLn,
          reportPieNoData, reportPieTitle, reportRightLn);
    }
    // For example, if the chart and reportPieLn are found but report_pie_no_data is absent, id
    // still holds that id here and the exception names it. The title and right-side lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
