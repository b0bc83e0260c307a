/*
 * Wraps item_stock, whose root is a single TextView that serves both as the root and as the
 * stockName field.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.market.R;

public final class ItemStockBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView stockName;

  private ItemStockBinding(@NonNull TextView rootView, @NonNull TextView stockName) {
    this.rootView = rootView;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null for a detached view; it only has to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made: stockName is the root cast to TextView, so stockName and getRoot
    // return the same object, and a change through either shows in both.
    TextView stockName = (TextView) rootView;

    return new ItemStockBinding((TextView) rootView, stockName);
  }
}
