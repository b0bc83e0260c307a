/*
 * Wraps the option rank indicator layout: a LinearLayout root with eight children, namely two
 * TextViews, four AppCompatTextViews and two LinearLayouts. inflate creates
 * R.layout.layout_option_rank_indicator and passes it to bind, or bind can be called directly on
 * an inflated view. bind resolves all eight children by ID in a fixed order and throws on the
 * first missing one, so instances carry non-null references.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutOptionRankIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionIndicatorDesc;

  /**
   * Typed as AppCompatTextView, as are optionItemBid, optionItemStrike and optionItemVol; if the
   * layout holds a different view class under this ID, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView optionItemAsk;

  @NonNull
  public final AppCompatTextView optionItemBid;

  @NonNull
  public final TextView optionItemExpiry;

  @NonNull
  public final LinearLayout optionItemExpiryWrapper;

  @NonNull
  public final AppCompatTextView optionItemStrike;

  @NonNull
  public final AppCompatTextView optionItemVol;

  @NonNull
  public final LinearLayout optionItemVolWrapper;

  /**
   * Private; bind is the only caller, so every argument has already been checked for null.
   */
  private LayoutOptionRankIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionIndicatorDesc, @NonNull AppCompatTextView optionItemAsk,
      @NonNull AppCompatTextView optionItemBid, @NonNull TextView optionItemExpiry,
      @NonNull LinearLayout optionItemExpiryWrapper, @NonNull AppCompatTextView optionItemStrike,
      @NonNull AppCompatTextView optionItemVol, @NonNull LinearLayout optionItemVolWrapper) {
    this.rootView = rootView;
    this.optionIndicatorDesc = optionIndicatorDesc;
    this.optionItemAsk = optionItemAsk;
    this.optionItemBid = optionItemBid;
    this.optionItemExpiry = optionItemExpiry;
    this.optionItemExpiryWrapper = optionItemExpiryWrapper;
    this.optionItemStrike = optionItemStrike;
    this.optionItemVol = optionItemVol;
    this.optionItemVolWrapper = optionItemVolWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionRankIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionRankIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters from it;
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_option_rank_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionRankIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so when a lookup returns null and breaks out of the
    // block, this names the missing view.
    int id;
    missingId: {
      id = R.id.option_indicator_desc;
      TextView optionIndicatorDesc = ViewBindings.findChildViewById(rootView, id);
      if (optionIndicatorDesc == null) {
        break missingId;
      }

      id = R.id.option_item_ask;
      AppCompatTextView optionItemAsk = ViewBindings.findChildViewById(rootView, id);
      if (optionItemAsk == null) {
        break missingId;
      }

      id = R.id.option_item_bid;
      AppCompatTextView optionItemBid = ViewBindings.findChildViewById(rootView, id);
      if (optionItemBid == null) {
        break missingId;
      }

      id = R.id.option_item_expiry;
      TextView optionItemExpiry = ViewBindings.findChildViewById(rootView, id);
      if (optionItemExpiry == null) {
        break missingId;
      }

      // Each wrapper is looked up after its text view: if option_item_expiry is present but
      // option_item_expiry_wrapper is absent, the exception names the wrapper; a missing
      // option_item_vol_wrapper is detected only after the seven earlier lookups succeed.
      id = R.id.option_item_expiry_wrapper;
      LinearLayout optionItemExpiryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (optionItemExpiryWrapper == null) {
        break missingId;
      }

      id = R.id.option_item_strike;
      AppCompatTextView optionItemStrike = ViewBindings.findChildViewById(rootView, id);
      if (optionItemStrike == null) {
        break missingId;
      }

      id = R.id.option_item_vol;
      AppCompatTextView optionItemVol = ViewBindings.findChildViewById(rootView, id);
      if (optionItemVol == null) {
        break missingId;
      }

      id = R.id.option_item_vol_wrapper;
      LinearLayout optionItemVolWrapper = ViewBindings.findChildViewById(rootView, id);
      if (optionItemVolWrapper == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new LayoutOptionRankIndicatorBinding((LinearLayout) rootView, optionIndicatorDesc,
          optionItemAsk, optionItemBid, optionItemExpiry, optionItemExpiryWrapper, optionItemStrike,
          optionItemVol, optionItemVolWrapper);
    }
    // Reached only through a break, with id set to the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
