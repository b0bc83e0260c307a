/*
 * Binds one inflated item_stock_trading layout to typed references for its six TextViews. inflate
 * builds the tree and forwards the root to bind. bind first casts the root to LinearLayout, then
 * finds each text view by id and calls the private constructor. Because lin is assigned from the
 * root, rootView and lin always name the same view. A missing id makes bind throw a
 * NullPointerException that names it.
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

public final class ItemStockTradingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind takes it from the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout lin;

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

  /**
   * Private, so only bind, after all null checks, can create an instance.
   */
  private ItemStockTradingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lin,
      @NonNull TextView txCost, @NonNull TextView txPrice, @NonNull TextView txQuantity,
      @NonNull TextView txSide, @NonNull TextView txSymbol, @NonNull TextView txTime) {
    this.rootView = rootView;
    this.lin = lin;
    this.txCost = txCost;
    this.txPrice = txPrice;
    this.txQuantity = txQuantity;
    this.txSide = txSide;
    this.txSymbol = txSymbol;
    this.txTime = txTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockTradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the item, not the parent, is returned; the parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_stock_trading, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockTradingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // The root's class is checked before any child lookup, so a root that is not a LinearLayout
      // fails here with ClassCastException before id is ever assigned.
      LinearLayout lin = (LinearLayout) rootView;

      id = R.id.tx_cost;
      // A descendant with tx_cost of another class fails at this assignment with
      // ClassCastException.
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

      // Reached after all six lookups; the first two arguments are the same object cast twice.
      return new ItemStockTradingBinding((LinearLayout) rootView, lin, txCost, txPrice, txQuantity,
          txSide, txSymbol, txTime);
    }
    // id holds the first failing id; with tx_side and tx_time both absent, only tx_side is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
