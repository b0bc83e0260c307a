/*
 * Binds the fragment_account_target_distribution_report layout, whose LinearLayout root holds a
 * FrameLayout container, one DistributionSummaryView and two DistributionTopView instances.
 * Callers either inflate a fresh tree, optionally adding it to a parent, or call bind on an
 * existing root; both routes end in bind. bind resolves the four children in declaration order. A
 * missing child stops the lookup there and produces a NullPointerException naming it, so a
 * half-filled binding is never created.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.report.v2.account.DistributionSummaryView;
import com.telbenex.useraccount.account.fragment.report.v2.account.DistributionTopView;

public final class FragmentAccountTargetDistributionReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerAnnualDistribution;

  @NonNull
  public final DistributionSummaryView distributionSummary;

  /**
   * topLoss and topProfit share one type and are told apart only by id, so swapping their ids in
   * the layout would still bind without error.
   */
  @NonNull
  public final DistributionTopView topLoss;

  @NonNull
  public final DistributionTopView topProfit;

  private FragmentAccountTargetDistributionReportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerAnnualDistribution,
      @NonNull DistributionSummaryView distributionSummary, @NonNull DistributionTopView topLoss,
      @NonNull DistributionTopView topProfit) {
    this.rootView = rootView;
    this.containerAnnualDistribution = containerAnnualDistribution;
    this.distributionSummary = distributionSummary;
    this.topLoss = topLoss;
    this.topProfit = topProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTargetDistributionReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountTargetDistributionReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params during inflation; attaching happens
    // afterwards via addView, so the returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_account_target_distribution_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountTargetDistributionReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // On break, id still holds the failed lookup's id; e.g. if top_loss is absent, the first two
    // were found and the message names top_loss.
    missingId: {
      id = R.id.container_annual_distribution;
      FrameLayout containerAnnualDistribution = ViewBindings.findChildViewById(rootView, id);
      if (containerAnnualDistribution == null) {
        break missingId;
      }

      id = R.id.distribution_summary;
      DistributionSummaryView distributionSummary = ViewBindings.findChildViewById(rootView, id);
      if (distributionSummary == null) {
        break missingId;
      }

      id = R.id.top_loss;
      DistributionTopView topLoss = ViewBindings.findChildViewById(rootView, id);
      if (topLoss == null) {
        break missingId;
      }

      id = R.id.top_profit;
      DistributionTopView topProfit = ViewBindings.findChildViewById(rootView, id);
      if (topProfit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // LinearLayout.
      return new FragmentAccountTargetDistributionReportBinding((LinearLayout) rootView,
          containerAnnualDistribution, distributionSummary, topLoss, topProfit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
