/*
 * Gives typed access to the trade_report_trend_fragment layout. Under its LinearLayout root are a
 * TradeReportLineChartView, a TopNavigation, two TextViews, a RelativeLayout, a LinearLayout and
 * one untyped View. The inflate methods create the tree and pass it to bind. bind resolves the
 * seven children by id in order and constructs the binding only when none is missing. A returned
 * instance therefore has every field set, while a broken layout fails at bind time with the first
 * missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.TradeReportLineChartView;
import com.evtedex.commonlib.view.navigation.TopNavigation;

public final class TradeReportTrendFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TradeReportLineChartView reportTrendLineChart;

  @NonNull
  public final RelativeLayout reportTrendLineOne;

  /**
   * Typed only as View, so whatever widget the layout places under this id is accepted.
   */
  @NonNull
  public final View reportTrendLineTwo;

  @NonNull
  public final LinearLayout reportTrendLnContent;

  @NonNull
  public final TextView reportTrendNoData;

  @NonNull
  public final TopNavigation reportTrendSelectBt;

  @NonNull
  public final TextView reportTrendTvMe;

  /**
   * Private, so each instance is created by bind after all seven lookups have returned non-null
   * views.
   */
  private TradeReportTrendFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TradeReportLineChartView reportTrendLineChart,
      @NonNull RelativeLayout reportTrendLineOne, @NonNull View reportTrendLineTwo,
      @NonNull LinearLayout reportTrendLnContent, @NonNull TextView reportTrendNoData,
      @NonNull TopNavigation reportTrendSelectBt, @NonNull TextView reportTrendTvMe) {
    this.rootView = rootView;
    this.reportTrendLineChart = reportTrendLineChart;
    this.reportTrendLineOne = reportTrendLineOne;
    this.reportTrendLineTwo = reportTrendLineTwo;
    this.reportTrendLnContent = reportTrendLnContent;
    this.reportTrendNoData = reportTrendNoData;
    this.reportTrendSelectBt = reportTrendSelectBt;
    this.reportTrendTvMe = reportTrendTvMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeReportTrendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the tree is returned detached and the root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeReportTrendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it. Attaching is
    // then done manually, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.trade_report_trend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeReportTrendFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.report_trend_line_chart;
      // The custom chart type is taken from this assignment; a different view class under this id
      // throws ClassCastException here.
      TradeReportLineChartView reportTrendLineChart = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendLineChart == null) {
        break missingId;
      }

      id = R.id.report_trend_line_one;
      RelativeLayout reportTrendLineOne = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendLineOne == null) {
        break missingId;
      }

      id = R.id.report_trend_line_two;
      // Since the target is plain View, this lookup checks presence only.
      View reportTrendLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendLineTwo == null) {
        break missingId;
      }

      id = R.id.report_trend_ln_content;
      LinearLayout reportTrendLnContent = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendLnContent == null) {
        break missingId;
      }

      id = R.id.report_trend_no_data;
      TextView reportTrendNoData = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendNoData == null) {
        break missingId;
      }

      id = R.id.report_trend_select_bt;
      // A view under this id that is not a TopNavigation fails the implicit cast instead of the
      // null check.
      TopNavigation reportTrendSelectBt = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendSelectBt == null) {
        break missingId;
      }

      id = R.id.report_trend_tv_me;
      TextView reportTrendTvMe = ViewBindings.findChildViewById(rootView, id);
      if (reportTrendTvMe == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before the binding is built.
      return new TradeReportTrendFragmentBinding((LinearLayout) rootView, reportTrendLineChart,
          reportTrendLineOne, reportTrendLineTwo, reportTrendLnContent, reportTrendNoData,
          reportTrendSelectBt, reportTrendTvMe);
    }
    // If, say, the chart and both line views resolve but report_trend_ln_content does not, id
    // holds that id when the block is left. The exception names it and the last three lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
