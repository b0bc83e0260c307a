/*
 * Holds direct, final references to the summary, chart, refresh and image views of the
 * fragment_my_assets layout. Either inflate method builds that layout and passes its root to bind.
 * bind finds each required child by id in a fixed order, then constructs the binding from all of
 * them or throws an exception naming the first id it could not find. Because the constructor is
 * private, bind is the only path to an instance, and no field changes after it is built.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.view.DynamicSummary;
import com.evtedex.chart.percent.LinePercentGroupChart;
import com.evtedex.chart.pie.LinePieChart;
import com.evtedex.chart.pie.PieChart;
import com.evtedex.chart.view.PercentView;

/**
 * Implements ViewBinding with a FrameLayout root. Callers read the public final fields directly;
 * there are no getters apart from getRoot.
 */
public final class FragmentMyAssetsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind, so only a layout whose root is a FrameLayout
   * produces a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DynamicSummary assetSummaryAssets;

  @NonNull
  public final DynamicSummary assetSummaryCapitalOccupation;

  @NonNull
  public final DynamicSummary assetSummaryPosition;

  @NonNull
  public final DynamicSummary assetSummaryPurchasingPower;

  @NonNull
  public final DynamicSummary assetSummaryWithdrawableFunds;

  @NonNull
  public final PieChart attentionPieChart;

  @NonNull
  public final TextView btnRules;

  @NonNull
  public final PieChart cashPieChart;

  /**
   * This is a nested ConstraintLayout container, not a ConstraintLayout Group helper, so it lays
   * out its own children and its visibility hides them as a unit.
   */
  @NonNull
  public final ConstraintLayout circlePercentChartGroup;

  @NonNull
  public final LinePercentGroupChart industryPieChart;

  @NonNull
  public final ImageView myAssetsFakeDisplay;

  @NonNull
  public final PercentView optionPercentChart;

  @NonNull
  public final PercentView otherPercentChart;

  @NonNull
  public final PercentView portfolioPercentChart;

  @NonNull
  public final LinePieChart profitAndLossPieChart;

  /**
   * The root must be a FrameLayout and SwipeRefreshLayout does not extend FrameLayout, so this
   * refresh container is always a view below the root, never the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final PercentView stockPercentChart;

  /**
   * Receives the views in exactly the order bind looked them up and stores them without checks,
   * since bind has already ruled out null for each one.
   */
  private FragmentMyAssetsBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicSummary assetSummaryAssets,
      @NonNull DynamicSummary assetSummaryCapitalOccupation,
      @NonNull DynamicSummary assetSummaryPosition,
      @NonNull DynamicSummary assetSummaryPurchasingPower,
      @NonNull DynamicSummary assetSummaryWithdrawableFunds, @NonNull PieChart attentionPieChart,
      @NonNull TextView btnRules, @NonNull PieChart cashPieChart,
      @NonNull ConstraintLayout circlePercentChartGroup,
      @NonNull LinePercentGroupChart industryPieChart, @NonNull ImageView myAssetsFakeDisplay,
      @NonNull PercentView optionPercentChart, @NonNull PercentView otherPercentChart,
      @NonNull PercentView portfolioPercentChart, @NonNull LinePieChart profitAndLossPieChart,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull PercentView stockPercentChart) {
    this.rootView = rootView;
    this.assetSummaryAssets = assetSummaryAssets;
    this.assetSummaryCapitalOccupation = assetSummaryCapitalOccupation;
    this.assetSummaryPosition = assetSummaryPosition;
    this.assetSummaryPurchasingPower = assetSummaryPurchasingPower;
    this.assetSummaryWithdrawableFunds = assetSummaryWithdrawableFunds;
    this.attentionPieChart = attentionPieChart;
    this.btnRules = btnRules;
    this.cashPieChart = cashPieChart;
    this.circlePercentChartGroup = circlePercentChartGroup;
    this.industryPieChart = industryPieChart;
    this.myAssetsFakeDisplay = myAssetsFakeDisplay;
    this.optionPercentChart = optionPercentChart;
    this.otherPercentChart = otherPercentChart;
    this.portfolioPercentChart = portfolioPercentChart;
    this.profitAndLossPieChart = profitAndLossPieChart;
    this.refreshLayout = refreshLayout;
    this.stockPercentChart = stockPercentChart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Always returns the instance captured at construction; repeated calls never re-inflate.
    return rootView;
  }

  @NonNull
  public static FragmentMyAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's XML layout attributes are not resolved into LayoutParams
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets LayoutParams be created for the parent's type
    // while the view stays unattached, which keeps root as the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_my_assets, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws even though root may already
    // be inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyAssetsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // Each failed check breaks out to the throw, leaving id at the failing lookup. For instance,
    // if the first eight views are found but circle_percent_chart_group is missing, id remains
    // R.id.circle_percent_chart_group and the exception message names it.
    missingId: {
      id = R.id.asset_summary_assets;
      // Returns null if no view with this id exists under rootView. The result is cast to
      // DynamicSummary on assignment, so a differently typed view with this id raises
      // ClassCastException instead.
      DynamicSummary assetSummaryAssets = ViewBindings.findChildViewById(rootView, id);
      if (assetSummaryAssets == null) {
        break missingId;
      }

      id = R.id.asset_summary_capital_occupation;
      DynamicSummary assetSummaryCapitalOccupation = ViewBindings.findChildViewById(rootView, id);
      if (assetSummaryCapitalOccupation == null) {
        break missingId;
      }

      id = R.id.asset_summary_position;
      DynamicSummary assetSummaryPosition = ViewBindings.findChildViewById(rootView, id);
      if (assetSummaryPosition == null) {
        break missingId;
      }

      id = R.id.asset_summary_purchasing_power;
      DynamicSummary assetSummaryPurchasingPower = ViewBindings.findChildViewById(rootView, id);
      if (assetSummaryPurchasingPower == null) {
        break missingId;
      }

      id = R.id.asset_summary_withdrawable_funds;
      DynamicSummary assetSummaryWithdrawableFunds = ViewBindings.findChildViewById(rootView, id);
      if (assetSummaryWithdrawableFunds == null) {
        break missingId;
      }

      id = R.id.attention_pie_chart;
      PieChart attentionPieChart = ViewBindings.findChildViewById(rootView, id);
      if (attentionPieChart == null) {
        break missingId;
      }

      id = R.id.btn_rules;
      TextView btnRules = ViewBindings.findChildViewById(rootView, id);
      if (btnRules == null) {
        break missingId;
      }

      id = R.id.cash_pie_chart;
      PieChart cashPieChart = ViewBindings.findChildViewById(rootView, id);
      if (cashPieChart == null) {
        break missingId;
      }

      id = R.id.circle_percent_chart_group;
      ConstraintLayout circlePercentChartGroup = ViewBindings.findChildViewById(rootView, id);
      if (circlePercentChartGroup == null) {
        break missingId;
      }

      id = R.id.industry_pie_chart;
      LinePercentGroupChart industryPieChart = ViewBindings.findChildViewById(rootView, id);
      if (industryPieChart == null) {
        break missingId;
      }

      id = R.id.my_assets_fake_display;
      ImageView myAssetsFakeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (myAssetsFakeDisplay == null) {
        break missingId;
      }

      id = R.id.option_percent_chart;
      PercentView optionPercentChart = ViewBindings.findChildViewById(rootView, id);
      if (optionPercentChart == null) {
        break missingId;
      }

      id = R.id.other_percent_chart;
      PercentView otherPercentChart = ViewBindings.findChildViewById(rootView, id);
      if (otherPercentChart == null) {
        break missingId;
      }

      id = R.id.portfolio_percent_chart;
      PercentView portfolioPercentChart = ViewBindings.findChildViewById(rootView, id);
      if (portfolioPercentChart == null) {
        break missingId;
      }

      id = R.id.profit_and_loss_pie_chart;
      LinePieChart profitAndLossPieChart = ViewBindings.findChildViewById(rootView, id);
      if (profitAndLossPieChart == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stock_percent_chart;
      PercentView stockPercentChart = ViewBindings.findChildViewById(rootView, id);
      if (stockPercentChart == null) {
        break missingId;
      }

      // The cast makes a non-FrameLayout root fail with ClassCastException, even after every child
      // lookup has succeeded.
      return new FragmentMyAssetsBinding((FrameLayout) rootView, assetSummaryAssets,
          assetSummaryCapitalOccupation, assetSummaryPosition, assetSummaryPurchasingPower,
          assetSummaryWithdrawableFunds, attentionPieChart, btnRules, cashPieChart,
          circlePercentChartGroup, industryPieChart, myAssetsFakeDisplay, optionPercentChart,
          otherPercentChart, portfolioPercentChart, profitAndLossPieChart, refreshLayout,
          stockPercentChart);
    }
    // Converts the failing numeric id into its readable "package:type/entry" name for the message;
    // an id unknown to these resources makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException propagates through inflate unchanged, so callers get no
    // partially built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
