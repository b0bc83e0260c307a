/*
 * Wraps the trade market layout: an ExtConstraintLayout root holding six text views for the change
 * value, two "more" entries, the price, the stock name and tvStockPre. Either inflate overload
 * creates the root from the layout, optionally adds it to a parent, and passes it to bind. bind
 * resolves the six text views by id in a fixed order and returns a binding whose public final
 * fields callers write to. If any view is missing, bind throws a NullPointerException naming the
 * first absent id, and a root of another type fails the cast once all lookups succeed.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.layout.ExtConstraintLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewTradeMarketBinding implements ViewBinding {
  @NonNull
  private final ExtConstraintLayout rootView;

  @NonNull
  public final TextView tvChangeValue;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoreTop;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockPre;

  private ViewTradeMarketBinding(@NonNull ExtConstraintLayout rootView,
      @NonNull TextView tvChangeValue, @NonNull TextView tvMore, @NonNull TextView tvMoreTop,
      @NonNull TextView tvPrice, @NonNull TextView tvStockName, @NonNull TextView tvStockPre) {
    this.rootView = rootView;
    this.tvChangeValue = tvChangeValue;
    this.tvMore = tvMore;
    this.tvMoreTop = tvMoreTop;
    this.tvPrice = tvPrice;
    this.tvStockName = tvStockName;
    this.tvStockPre = tvStockPre;
  }

  @Override
  @NonNull
  public ExtConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTradeMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTradeMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a non-null parent only shapes its layout
    // params, and the actual attaching is left to addView below.
    View root = inflater.inflate(R.layout.view_trade_market, parent, false);
    // attachToParent set to true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTradeMarketBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // The first missing view in this order is the one reported. For example, if both tv_more and
      // tv_price are absent, only tv_more appears in the message.
      id = R.id.tv_change_value;
      TextView tvChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeValue == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_more_top;
      TextView tvMoreTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTop == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_pre;
      TextView tvStockPre = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPre == null) {
        break missingId;
      }

      // The root must be an ExtConstraintLayout; any other type throws ClassCastException here
      // after all six lookups have passed.
      return new ViewTradeMarketBinding((ExtConstraintLayout) rootView, tvChangeValue, tvMore,
          tvMoreTop, tvPrice, tvStockName, tvStockPre);
    }
    // id still holds the lookup that failed, so the message names that view's full resource name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
