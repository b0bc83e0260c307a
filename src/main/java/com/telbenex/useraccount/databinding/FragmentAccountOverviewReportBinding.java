/*
 * Binds the fragment_account_overview_report layout: a LinearLayout root holding four PieChart
 * views and one DynamicSummary. inflate builds the tree from the layout and passes its root to
 * bind. bind resolves the five children by id in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first missing id. Fields are final and set only by the
 * private constructor, so the binding stays tied to one tree.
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
import com.telbenex.useraccount.view.DynamicSummary;
import com.evtedex.chart.pie.PieChart;

public final class FragmentAccountOverviewReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart pieChartLoss;

  @NonNull
  public final PieChart pieChartOrder;

  @NonNull
  public final PieChart pieChartProduct;

  @NonNull
  public final PieChart pieChartProfit;

  @NonNull
  public final DynamicSummary summaryGaikuang;

  private FragmentAccountOverviewReportBinding(@NonNull LinearLayout rootView,
      @NonNull PieChart pieChartLoss, @NonNull PieChart pieChartOrder,
      @NonNull PieChart pieChartProduct, @NonNull PieChart pieChartProfit,
      @NonNull DynamicSummary summaryGaikuang) {
    this.rootView = rootView;
    this.pieChartLoss = pieChartLoss;
    this.pieChartOrder = pieChartOrder;
    this.pieChartProduct = pieChartProduct;
    this.pieChartProfit = pieChartProfit;
    this.summaryGaikuang = summaryGaikuang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountOverviewReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOverviewReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind
    // requires; when attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_account_overview_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountOverviewReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pie_chart_loss;
      // findChildViewById is generic, so if the view under this id is not a PieChart the
      // assignment fails with ClassCastException rather than yielding null.
      PieChart pieChartLoss = ViewBindings.findChildViewById(rootView, id);
      if (pieChartLoss == null) {
        break missingId;
      }

      id = R.id.pie_chart_order;
      PieChart pieChartOrder = ViewBindings.findChildViewById(rootView, id);
      if (pieChartOrder == null) {
        break missingId;
      }

      id = R.id.pie_chart_product;
      PieChart pieChartProduct = ViewBindings.findChildViewById(rootView, id);
      if (pieChartProduct == null) {
        break missingId;
      }

      id = R.id.pie_chart_profit;
      PieChart pieChartProfit = ViewBindings.findChildViewById(rootView, id);
      if (pieChartProfit == null) {
        break missingId;
      }

      id = R.id.summary_gaikuang;
      DynamicSummary summaryGaikuang = ViewBindings.findChildViewById(rootView, id);
      if (summaryGaikuang == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new FragmentAccountOverviewReportBinding((LinearLayout) rootView, pieChartLoss,
          pieChartOrder, pieChartProduct, pieChartProfit, summaryGaikuang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
