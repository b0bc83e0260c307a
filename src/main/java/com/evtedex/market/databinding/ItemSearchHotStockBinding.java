/*
 * Holds the views of one item_search_hot_stock row: a LinearLayout root and five TextViews for
 * name, percent, price, rank and symbol. Either inflate overload creates the tree and passes it to
 * bind, which checks the five ids in field order and throws on the first absent one. A returned
 * binding therefore has every field set.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ItemSearchHotStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotName;

  @NonNull
  public final TextView hotPercent;

  @NonNull
  public final TextView hotPrice;

  @NonNull
  public final TextView hotRank;

  @NonNull
  public final TextView hotSymbol;

  /**
   * The argument order matches the field order, and bind passes the found views in this same
   * sequence; since all five are TextViews, swapping two parameters would compile yet wire a field
   * to the wrong view.
   */
  private ItemSearchHotStockBinding(@NonNull LinearLayout rootView, @NonNull TextView hotName,
      @NonNull TextView hotPercent, @NonNull TextView hotPrice, @NonNull TextView hotRank,
      @NonNull TextView hotSymbol) {
    this.rootView = rootView;
    this.hotName = hotName;
    this.hotPercent = hotPercent;
    this.hotPrice = hotPrice;
    this.hotRank = hotRank;
    this.hotSymbol = hotSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the inflated row itself; with true it
    // would return the parent, and bind would then look in the wrong view. Attaching, if
    // requested, is done by the addView below.
    View root = inflater.inflate(R.layout.item_search_hot_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotStockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checks run hot_name, hot_percent, hot_price, hot_rank, then hot_symbol. If only hot_rank is
    // missing, three lookups succeed, id becomes R.id.hot_rank, and the message names hot_rank.
    missingId: {
      id = R.id.hot_name;
      TextView hotName = ViewBindings.findChildViewById(rootView, id);
      if (hotName == null) {
        break missingId;
      }

      id = R.id.hot_percent;
      TextView hotPercent = ViewBindings.findChildViewById(rootView, id);
      if (hotPercent == null) {
        break missingId;
      }

      id = R.id.hot_price;
      TextView hotPrice = ViewBindings.findChildViewById(rootView, id);
      if (hotPrice == null) {
        break missingId;
      }

      id = R.id.hot_rank;
      TextView hotRank = ViewBindings.findChildViewById(rootView, id);
      if (hotRank == null) {
        break missingId;
      }

      id = R.id.hot_symbol;
      TextView hotSymbol = ViewBindings.findChildViewById(rootView, id);
      if (hotSymbol == null) {
        break missingId;
      }

      return new ItemSearchHotStockBinding((LinearLayout) rootView, hotName, hotPercent, hotPrice,
          hotRank, hotSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
