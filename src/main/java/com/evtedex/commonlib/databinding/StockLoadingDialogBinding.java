/*
 * Gives typed access to the stock_loading_dialog layout: a LinearLayout root, a StockLoading view
 * and a TextView found by id. Either inflate overload inflates the layout and passes the root to
 * bind. bind fills two fields by id lookup and one by casting the root, then builds the binding.
 * If a lookup fails, it throws instead.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.loading.StockLoading;

public final class StockLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final StockLoading pubStockLoading;

  @NonNull
  public final TextView tipTextView;

  private StockLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull StockLoading pubStockLoading,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.pubStockLoading = pubStockLoading;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockLoadingDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once. Because no lookup is involved, dialogView can never be
      // reported as missing.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.pub_stock_loading;
      StockLoading pubStockLoading = ViewBindings.findChildViewById(rootView, id);
      if (pubStockLoading == null) {
        break missingId;
      }

      // Runs only if pub_stock_loading was found, so at most one missing id is ever reported.
      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      return new StockLoadingDialogBinding((LinearLayout) rootView, dialogView, pubStockLoading,
          tipTextView);
    }
    // id holds whichever of pub_stock_loading or tipTextView broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
