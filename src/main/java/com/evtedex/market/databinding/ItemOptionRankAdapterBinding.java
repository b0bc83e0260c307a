/*
 * Binds the item_option_rank_adapter row, a LinearLayout with four TextViews for expiry, price,
 * strike and vol, to public final fields. Construction goes only through bind. The inflate
 * overloads create the tree and delegate, and bind resolves the four ids in turn, either returning
 * a complete holder or throwing NullPointerException that names the first id it could not find.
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

public final class ItemOptionRankAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionItemExpiry;

  @NonNull
  public final TextView optionItemPrice;

  @NonNull
  public final TextView optionItemStrike;

  @NonNull
  public final TextView optionItemVol;

  private ItemOptionRankAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionItemExpiry, @NonNull TextView optionItemPrice,
      @NonNull TextView optionItemStrike, @NonNull TextView optionItemVol) {
    this.rootView = rootView;
    this.optionItemExpiry = optionItemExpiry;
    this.optionItemPrice = optionItemPrice;
    this.optionItemStrike = optionItemStrike;
    this.optionItemVol = optionItemVol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionRankAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionRankAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id fixes which XML is inflated; bind below expects that XML to contain all four
    // option_item ids under a LinearLayout root.
    View root = inflater.inflate(R.layout.item_option_rank_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionRankAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If the layout lacks option_item_price, id is R.id.option_item_price when the break fires.
    // optionItemExpiry, already found, is discarded and no holder is created.
    missingId: {
      id = R.id.option_item_expiry;
      TextView optionItemExpiry = ViewBindings.findChildViewById(rootView, id);
      if (optionItemExpiry == null) {
        break missingId;
      }

      id = R.id.option_item_price;
      TextView optionItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionItemPrice == null) {
        break missingId;
      }

      id = R.id.option_item_strike;
      TextView optionItemStrike = ViewBindings.findChildViewById(rootView, id);
      if (optionItemStrike == null) {
        break missingId;
      }

      id = R.id.option_item_vol;
      TextView optionItemVol = ViewBindings.findChildViewById(rootView, id);
      if (optionItemVol == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so no field of the new holder is null.
      return new ItemOptionRankAdapterBinding((LinearLayout) rootView, optionItemExpiry,
          optionItemPrice, optionItemStrike, optionItemVol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
