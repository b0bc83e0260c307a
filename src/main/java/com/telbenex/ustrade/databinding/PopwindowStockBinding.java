/*
 * Binds the popwindow_stock layout: a LinearLayout root holding one ListView. With a single
 * required child, bind checks it inline instead of using a labeled block. Both inflate paths
 * create the tree and pass its root through bind.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class PopwindowStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView stockListview;

  private PopwindowStockBinding(@NonNull LinearLayout rootView, @NonNull ListView stockListview) {
    this.rootView = rootView;
    this.stockListview = stockListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach here, so that it returns the layout root that bind needs.
    // Attaching, if asked for, follows below.
    View root = inflater.inflate(R.layout.popwindow_stock, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowStockBinding bind(@NonNull View rootView) {
    int id = R.id.stock_listview;
    ListView stockListview = ViewBindings.findChildViewById(rootView, id);
    if (stockListview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message gets the full package:type/name resource name of stock_listview.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new PopwindowStockBinding((LinearLayout) rootView, stockListview);
  }
}
