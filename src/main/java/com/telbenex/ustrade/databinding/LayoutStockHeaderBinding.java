/*
 * Binds layout_stock_header to public fields: a LinearLayout root with a FrameLayout, flMarket,
 * and six TextViews. tradeBaseTopLn also names the root itself. The inflate overloads create the
 * tree and call bind. bind searches the children by ID in declaration order, takes the root by
 * cast, and throws a NullPointerException naming the first child ID it cannot find.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class LayoutStockHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMarket;

  /**
   * Holds the same LinearLayout as getRoot(), since bind assigns it from rootView rather than
   * searching the children.
   */
  @NonNull
  public final LinearLayout tradeBaseTopLn;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPercentChange;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockPre;

  private LayoutStockHeaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMarket,
      @NonNull LinearLayout tradeBaseTopLn, @NonNull TextView tvExchange, @NonNull TextView tvMore,
      @NonNull TextView tvPercentChange, @NonNull TextView tvPrice, @NonNull TextView tvStockName,
      @NonNull TextView tvStockPre) {
    this.rootView = rootView;
    this.flMarket = flMarket;
    this.tradeBaseTopLn = tradeBaseTopLn;
    this.tvExchange = tvExchange;
    this.tvMore = tvMore;
    this.tvPercentChange = tvPercentChange;
    this.tvPrice = tvPrice;
    this.tvStockName = tvStockName;
    this.tvStockPre = tvStockPre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container to generate layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the header root rather than parent
    // while parent still shapes its layout params. The later addView requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stock_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fl_market;
      FrameLayout flMarket = ViewBindings.findChildViewById(rootView, id);
      if (flMarket == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup. The cast runs after the fl_market check, so
      // a root that is not a LinearLayout but contains fl_market fails here with a
      // ClassCastException rather than through the missing-ID path.
      LinearLayout tradeBaseTopLn = (LinearLayout) rootView;

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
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

      // rootView is cast again here, giving the same object already stored as tradeBaseTopLn.
      return new LayoutStockHeaderBinding((LinearLayout) rootView, flMarket, tradeBaseTopLn,
          tvExchange, tvMore, tvPercentChange, tvPrice, tvStockName, tvStockPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
