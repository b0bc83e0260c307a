/*
 * Gives typed access to the views of the stock trading list layout, rooted at a RelativeLayout.
 * The layout has a paging list, a loading indicator, an empty-state text, column header texts, and
 * a stub for a type filter. inflate creates the tree and hands it to bind, which requires all
 * eleven ids and fails on the first absent one. The fields are final, so a holder always refers to
 * the views of the one tree it was bound to.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class FragmentStockTradingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the custom BBAEPageListView, so the view at listview must be that class or a
   * subclass, or bind throws ClassCastException at this assignment.
   */
  @NonNull
  public final BBAEPageListView listview;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final LinearLayout smarttransferhistoryToplayout;

  /**
   * Holds the ViewStub itself, not the layout it will produce; the filter view exists only after a
   * caller inflates the stub.
   */
  @NonNull
  public final ViewStub stubTypeFilter;

  /**
   * Found with the other required ids, so bind succeeds only when the empty-state text is present
   * in the layout.
   */
  @NonNull
  public final TextView textNodata;

  @NonNull
  public final TextView txCost;

  @NonNull
  public final TextView txPrice;

  @NonNull
  public final TextView txQuantity;

  @NonNull
  public final TextView txSide;

  @NonNull
  public final TextView txSymbol;

  @NonNull
  public final TextView txTime;

  private FragmentStockTradingBinding(@NonNull RelativeLayout rootView,
      @NonNull BBAEPageListView listview, @NonNull ProgressBar progressLoading,
      @NonNull LinearLayout smarttransferhistoryToplayout, @NonNull ViewStub stubTypeFilter,
      @NonNull TextView textNodata, @NonNull TextView txCost, @NonNull TextView txPrice,
      @NonNull TextView txQuantity, @NonNull TextView txSide, @NonNull TextView txSymbol,
      @NonNull TextView txTime) {
    this.rootView = rootView;
    this.listview = listview;
    this.progressLoading = progressLoading;
    this.smarttransferhistoryToplayout = smarttransferhistoryToplayout;
    this.stubTypeFilter = stubTypeFilter;
    this.textNodata = textNodata;
    this.txCost = txCost;
    this.txPrice = txPrice;
    this.txQuantity = txQuantity;
    this.txSide = txSide;
    this.txSymbol = txSymbol;
    this.txTime = txTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockTradingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container LayoutParams and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies LayoutParams for the root but keeps the return value the
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_stock_trading, parent, false);
    // parent is used without a null check on this path, so attachToParent true needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockTradingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in 'id'.
    int id;
    // Checks run top to bottom; with listview present but progress_loading absent, id holds
    // progress_loading when the block is left.
    missingId: {
      id = R.id.listview;
      BBAEPageListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.smarttransferhistory_toplayout;
      LinearLayout smarttransferhistoryToplayout = ViewBindings.findChildViewById(rootView, id);
      if (smarttransferhistoryToplayout == null) {
        break missingId;
      }

      id = R.id.stub_type_filter;
      // The stub must still be in the tree when bind runs, or this lookup fails and bind throws.
      ViewStub stubTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (stubTypeFilter == null) {
        break missingId;
      }

      id = R.id.text_nodata;
      TextView textNodata = ViewBindings.findChildViewById(rootView, id);
      if (textNodata == null) {
        break missingId;
      }

      id = R.id.tx_cost;
      TextView txCost = ViewBindings.findChildViewById(rootView, id);
      if (txCost == null) {
        break missingId;
      }

      id = R.id.tx_price;
      TextView txPrice = ViewBindings.findChildViewById(rootView, id);
      if (txPrice == null) {
        break missingId;
      }

      id = R.id.tx_quantity;
      TextView txQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txQuantity == null) {
        break missingId;
      }

      id = R.id.tx_side;
      TextView txSide = ViewBindings.findChildViewById(rootView, id);
      if (txSide == null) {
        break missingId;
      }

      id = R.id.tx_symbol;
      TextView txSymbol = ViewBindings.findChildViewById(rootView, id);
      if (txSymbol == null) {
        break missingId;
      }

      id = R.id.tx_time;
      TextView txTime = ViewBindings.findChildViewById(rootView, id);
      if (txTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the layout's root is
      // not a RelativeLayout.
      return new FragmentStockTradingBinding((RelativeLayout) rootView, listview, progressLoading,
          smarttransferhistoryToplayout, stubTypeFilter, textNodata, txCost, txPrice, txQuantity,
          txSide, txSymbol, txTime);
    }
    // id still holds the lookup that failed; getResourceName renders it in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
