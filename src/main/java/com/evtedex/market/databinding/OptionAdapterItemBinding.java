/*
 * Binds the option_adapter_item layout to typed fields, so callers reach its ten child views
 * without doing their own id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds every required child, throws if any is absent, and otherwise returns an
 * instance with every field set. The constructor is private, so bind is the only way to get an
 * instance, and a binding never holds a null view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

/**
 * Implements ViewBinding, so code that only needs the root view can call getRoot without knowing
 * this concrete layout.
 */
public final class OptionAdapterItemBinding implements ViewBinding {
  /**
   * This is the view handed to bind; it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView optionBuy;

  @NonNull
  public final LinearLayout optionItemBottomLn;

  @NonNull
  public final TextView optionItemCurrentPriceBottomTv;

  @NonNull
  public final TextView optionItemCurrentPriceTopTv;

  @NonNull
  public final TextView optionItemDesc;

  @NonNull
  public final TextView optionItemName;

  @NonNull
  public final TextView optionItemPriceChangePercentTv;

  @NonNull
  public final TextView optionItemPriceTv;

  @NonNull
  public final LinearLayout optionItemTopLn;

  @NonNull
  public final CheckedTextView optionSell;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the non-null
   * guarantee rests entirely on bind.
   */
  private OptionAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView optionBuy, @NonNull LinearLayout optionItemBottomLn,
      @NonNull TextView optionItemCurrentPriceBottomTv,
      @NonNull TextView optionItemCurrentPriceTopTv, @NonNull TextView optionItemDesc,
      @NonNull TextView optionItemName, @NonNull TextView optionItemPriceChangePercentTv,
      @NonNull TextView optionItemPriceTv, @NonNull LinearLayout optionItemTopLn,
      @NonNull CheckedTextView optionSell) {
    this.rootView = rootView;
    this.optionBuy = optionBuy;
    this.optionItemBottomLn = optionItemBottomLn;
    this.optionItemCurrentPriceBottomTv = optionItemCurrentPriceBottomTv;
    this.optionItemCurrentPriceTopTv = optionItemCurrentPriceTopTv;
    this.optionItemDesc = optionItemDesc;
    this.optionItemName = optionItemName;
    this.optionItemPriceChangePercentTv = optionItemPriceChangePercentTv;
    this.optionItemPriceTv = optionItemPriceTv;
    this.optionItemTopLn = optionItemTopLn;
    this.optionSell = optionSell;
  }

  /**
   * Returns the same root object on every call, typed as LinearLayout rather than View, so callers
   * can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static OptionAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater returns the layout's own root rather than
    // parent, and parent is used only to build layout params; attaching is done below as a
    // separate step.
    View root = inflater.inflate(R.layout.option_adapter_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing, so only
   * that id is reported even when several are absent.
   */
  @NonNull
  public static OptionAdapterItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.option_buy;
      // A null result means no view with this id was found under rootView, which ends the lookup
      // here.
      CheckedTextView optionBuy = ViewBindings.findChildViewById(rootView, id);
      if (optionBuy == null) {
        break missingId;
      }

      id = R.id.option_item_bottom_ln;
      LinearLayout optionItemBottomLn = ViewBindings.findChildViewById(rootView, id);
      if (optionItemBottomLn == null) {
        break missingId;
      }

      id = R.id.option_item_current_price_bottom_tv;
      TextView optionItemCurrentPriceBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (optionItemCurrentPriceBottomTv == null) {
        break missingId;
      }

      id = R.id.option_item_current_price_top_tv;
      TextView optionItemCurrentPriceTopTv = ViewBindings.findChildViewById(rootView, id);
      if (optionItemCurrentPriceTopTv == null) {
        break missingId;
      }

      id = R.id.option_item_desc;
      TextView optionItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (optionItemDesc == null) {
        break missingId;
      }

      id = R.id.option_item_name;
      TextView optionItemName = ViewBindings.findChildViewById(rootView, id);
      if (optionItemName == null) {
        break missingId;
      }

      id = R.id.option_item_price_change_percent_tv;
      TextView optionItemPriceChangePercentTv = ViewBindings.findChildViewById(rootView, id);
      if (optionItemPriceChangePercentTv == null) {
        break missingId;
      }

      id = R.id.option_item_price_tv;
      TextView optionItemPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (optionItemPriceTv == null) {
        break missingId;
      }

      id = R.id.option_item_top_ln;
      LinearLayout optionItemTopLn = ViewBindings.findChildViewById(rootView, id);
      if (optionItemTopLn == null) {
        break missingId;
      }

      id = R.id.option_sell;
      CheckedTextView optionSell = ViewBindings.findChildViewById(rootView, id);
      if (optionSell == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new OptionAdapterItemBinding((LinearLayout) rootView, optionBuy, optionItemBottomLn,
          optionItemCurrentPriceBottomTv, optionItemCurrentPriceTopTv, optionItemDesc,
          optionItemName, optionItemPriceChangePercentTv, optionItemPriceTv, optionItemTopLn,
          optionSell);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a number; for example, if only the description view is missing, id still holds
    // R.id.option_item_desc and the message ends with a name of the form
    // package:id/option_item_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
