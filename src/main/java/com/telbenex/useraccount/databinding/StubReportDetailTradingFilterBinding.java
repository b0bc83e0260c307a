/*
 * Binds the three filter labels of the stub_report_detail_trading_filter layout, which has a
 * LinearLayout root. inflate creates the tree, optionally adds it to a parent, and then calls
 * bind. bind checks filter_all, filter_option and filter_stock in that order. It returns a fully
 * populated binding, or throws when the first of them is missing.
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

public final class StubReportDetailTradingFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterOption;

  @NonNull
  public final TextView filterStock;

  /**
   * Only bind constructs this, once it has found all three labels.
   */
  private StubReportDetailTradingFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterAll, @NonNull TextView filterOption, @NonNull TextView filterStock) {
    this.rootView = rootView;
    this.filterAll = filterAll;
    this.filterOption = filterOption;
    this.filterStock = filterStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubReportDetailTradingFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubReportDetailTradingFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns this layout's root; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.stub_report_detail_trading_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubReportDetailTradingFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    // id always holds the label being searched, so a break leaves the name of the missing one in
    // it.
    missingId: {
      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_option;
      TextView filterOption = ViewBindings.findChildViewById(rootView, id);
      if (filterOption == null) {
        break missingId;
      }

      id = R.id.filter_stock;
      TextView filterStock = ViewBindings.findChildViewById(rootView, id);
      if (filterStock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new StubReportDetailTradingFilterBinding((LinearLayout) rootView, filterAll,
          filterOption, filterStock);
    }
    // For example, a missing filter_option yields a message ending in ":id/filter_option".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
