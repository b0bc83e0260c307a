/*
 * Wraps the bid/ask quote layout, whose views are inflated straight into a caller-supplied parent,
 * so that parent becomes the binding's root. inflate adds the layout's content to the parent and
 * hands the parent to bind. bind resolves fifteen child views by id and wraps them, with the root,
 * in a new binding whose public final fields callers then read to show labels, prices, sizes,
 * spreads and the two bars. If any child id is absent, bind throws before an instance exists, so
 * every field of a constructed binding holds a view that was found.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewNewTradeBidAskBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout layoutAskQuote;

  @NonNull
  public final LinearLayout layoutBidQuote;

  @NonNull
  public final LinearLayout quoteRow;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final TextView tvAskLabel;

  @NonNull
  public final TextView tvAskPrice;

  @NonNull
  public final TextView tvAskSize;

  @NonNull
  public final TextView tvAskSpread;

  @NonNull
  public final TextView tvBidLabel;

  @NonNull
  public final TextView tvBidPrice;

  @NonNull
  public final TextView tvBidSize;

  @NonNull
  public final TextView tvBidSpread;

  @NonNull
  public final View viewAskBar;

  @NonNull
  public final View viewBidBar;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null.
   */
  private ViewNewTradeBidAskBinding(@NonNull View rootView, @NonNull View bottomDivider,
      @NonNull LinearLayout layoutAskQuote, @NonNull LinearLayout layoutBidQuote,
      @NonNull LinearLayout quoteRow, @NonNull LinearLayout topRow, @NonNull TextView tvAskLabel,
      @NonNull TextView tvAskPrice, @NonNull TextView tvAskSize, @NonNull TextView tvAskSpread,
      @NonNull TextView tvBidLabel, @NonNull TextView tvBidPrice, @NonNull TextView tvBidSize,
      @NonNull TextView tvBidSpread, @NonNull View viewAskBar, @NonNull View viewBidBar) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.layoutAskQuote = layoutAskQuote;
    this.layoutBidQuote = layoutBidQuote;
    this.quoteRow = quoteRow;
    this.topRow = topRow;
    this.tvAskLabel = tvAskLabel;
    this.tvAskPrice = tvAskPrice;
    this.tvAskSize = tvAskSize;
    this.tvAskSpread = tvAskSpread;
    this.tvBidLabel = tvBidLabel;
    this.tvBidPrice = tvBidPrice;
    this.tvBidSize = tvBidSize;
    this.tvBidSpread = tvBidSpread;
    this.viewAskBar = viewAskBar;
    this.viewBidBar = viewBidBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewTradeBidAskBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a named
    // exception. Unlike the other bindings there is no detached overload, because the layout's
    // content needs a parent to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent. Its
    // return value is ignored because bind searches the parent itself.
    inflater.inflate(R.layout.view_new_trade_bid_ask, parent);
    // Binding the parent means the ids are resolved among all of the parent's children, including
    // the ones just added.
    return bind(parent);
  }

  @NonNull
  public static ViewNewTradeBidAskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    // The labeled block lets any failed lookup skip the constructor and jump to the error path
    // below with id still holding the failing lookup's id.
    missingId: {
      // Lookups run in this fixed order, and the first miss ends the search, so when several views
      // are missing only the earliest one here is reported.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.layout_ask_quote;
      LinearLayout layoutAskQuote = ViewBindings.findChildViewById(rootView, id);
      if (layoutAskQuote == null) {
        break missingId;
      }

      id = R.id.layout_bid_quote;
      LinearLayout layoutBidQuote = ViewBindings.findChildViewById(rootView, id);
      if (layoutBidQuote == null) {
        break missingId;
      }

      id = R.id.quote_row;
      LinearLayout quoteRow = ViewBindings.findChildViewById(rootView, id);
      if (quoteRow == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.tv_ask_label;
      TextView tvAskLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAskLabel == null) {
        break missingId;
      }

      id = R.id.tv_ask_price;
      TextView tvAskPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAskPrice == null) {
        break missingId;
      }

      id = R.id.tv_ask_size;
      TextView tvAskSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAskSize == null) {
        break missingId;
      }

      id = R.id.tv_ask_spread;
      TextView tvAskSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvAskSpread == null) {
        break missingId;
      }

      id = R.id.tv_bid_label;
      TextView tvBidLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBidLabel == null) {
        break missingId;
      }

      id = R.id.tv_bid_price;
      TextView tvBidPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBidPrice == null) {
        break missingId;
      }

      id = R.id.tv_bid_size;
      TextView tvBidSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBidSize == null) {
        break missingId;
      }

      id = R.id.tv_bid_spread;
      TextView tvBidSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvBidSpread == null) {
        break missingId;
      }

      id = R.id.view_ask_bar;
      View viewAskBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAskBar == null) {
        break missingId;
      }

      id = R.id.view_bid_bar;
      View viewBidBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBidBar == null) {
        break missingId;
      }

      return new ViewNewTradeBidAskBinding(rootView, bottomDivider, layoutAskQuote,
          layoutBidQuote, quoteRow, topRow, tvAskLabel, tvAskPrice, tvAskSize, tvAskSpread,
          tvBidLabel, tvBidPrice, tvBidSize, tvBidSpread, viewAskBar, viewBidBar);
    }
    // Example: if tv_bid_price is absent, the break happens at that check and id equals
    // R.id.tv_bid_price. getResourceName then returns its full name in package:id/tv_bid_price
    // form, which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
