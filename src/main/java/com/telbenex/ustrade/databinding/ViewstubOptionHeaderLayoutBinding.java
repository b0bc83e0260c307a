/*
 * Gives typed access to the viewstub_option_header_layout views. These are the root LinearLayout,
 * exposed through getRoot and as tradeBaseTopLn, plus six TextViews. inflate builds the tree and
 * calls bind. bind casts the root first and then looks up each TextView in order, throwing on the
 * first one missing. Unlike the stock header binding, it also requires tv_theo_price, so a layout
 * without that id fails here.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ViewstubOptionHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as the root; bind sets it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout tradeBaseTopLn;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvPercentChange;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockPre;

  @NonNull
  public final TextView tvTheoPrice;

  private ViewstubOptionHeaderLayoutBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout tradeBaseTopLn, @NonNull TextView tvExchange,
      @NonNull TextView tvPercentChange, @NonNull TextView tvPrice, @NonNull TextView tvStockName,
      @NonNull TextView tvStockPre, @NonNull TextView tvTheoPrice) {
    this.root = root;
    this.tradeBaseTopLn = tradeBaseTopLn;
    this.tvExchange = tvExchange;
    this.tvPercentChange = tvPercentChange;
    this.tvPrice = tvPrice;
    this.tvStockName = tvStockName;
    this.tvStockPre = tvStockPre;
    this.tvTheoPrice = tvTheoPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewstubOptionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubOptionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view only on request;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewstub_option_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubOptionHeaderLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before a missing child can be reported.
    LinearLayout tradeBaseTopLn = (LinearLayout) rootView;

    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Example: a layout holding the first five ids but not tv_theo_price passes five lookups, then
    // breaks with id set to R.id.tv_theo_price, and the error names that entry.
    missingId: {
      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_percent_change;
      TextView tvPercentChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentChange == null) {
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

      id = R.id.tv_theo_price;
      TextView tvTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoPrice == null) {
        break missingId;
      }

      return new ViewstubOptionHeaderLayoutBinding((LinearLayout) rootView, tradeBaseTopLn,
          tvExchange, tvPercentChange, tvPrice, tvStockName, tvStockPre, tvTheoPrice);
    }
    // Converts the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
