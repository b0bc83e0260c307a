/*
 * Gives typed access to nine child views of the asktrade_view layout, whose top view is a
 * LinearLayout. The inflate overloads inflate the layout detached, attach it to the parent only on
 * request, and then call bind. bind resolves each child by ID in order and returns an instance
 * only when all nine exist. Otherwise it throws a NullPointerException carrying the resource name
 * of the first missing ID.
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

public final class AsktradeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field, askTradeSell and bidAskTop are typed as plain View, so any view class carrying
   * these IDs is accepted without a check.
   */
  @NonNull
  public final View askTradeBuy;

  @NonNull
  public final View askTradeSell;

  @NonNull
  public final View bidAskTop;

  @NonNull
  public final TextView buyNum;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final TextView sellNum;

  @NonNull
  public final TextView sellTitle;

  @NonNull
  public final TextView textAskBuy;

  @NonNull
  public final TextView textAskSell;

  /**
   * Only bind calls this, after all nine lookups succeed, so every field is non-null for the
   * object's lifetime.
   */
  private AsktradeViewBinding(@NonNull LinearLayout rootView, @NonNull View askTradeBuy,
      @NonNull View askTradeSell, @NonNull View bidAskTop, @NonNull TextView buyNum,
      @NonNull TextView buyTitle, @NonNull TextView sellNum, @NonNull TextView sellTitle,
      @NonNull TextView textAskBuy, @NonNull TextView textAskSell) {
    this.rootView = rootView;
    this.askTradeBuy = askTradeBuy;
    this.askTradeSell = askTradeSell;
    this.bidAskTop = bidAskTop;
    this.buyNum = buyNum;
    this.buyTitle = buyTitle;
    this.sellNum = sellNum;
    this.sellTitle = sellTitle;
    this.textAskBuy = textAskBuy;
    this.textAskSell = textAskSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsktradeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsktradeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation means the returned root is always the layout's own top view,
    // which bind needs. The parent, if given, only shapes the root's layout params until addView
    // runs. Requesting attachment with a null parent throws in addView.
    View root = inflater.inflate(R.layout.asktrade_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsktradeViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Breaking out of the block leaves id at the first ID whose lookup returned null. For example,
    // with buy_title missing, lookups for ask_trade_buy through buy_num succeed, id becomes
    // R.id.buy_title, and the exception names it.
    missingId: {
      id = R.id.ask_trade_buy;
      View askTradeBuy = ViewBindings.findChildViewById(rootView, id);
      if (askTradeBuy == null) {
        break missingId;
      }

      id = R.id.ask_trade_sell;
      View askTradeSell = ViewBindings.findChildViewById(rootView, id);
      if (askTradeSell == null) {
        break missingId;
      }

      id = R.id.bid_ask_top;
      View bidAskTop = ViewBindings.findChildViewById(rootView, id);
      if (bidAskTop == null) {
        break missingId;
      }

      id = R.id.buy_num;
      TextView buyNum = ViewBindings.findChildViewById(rootView, id);
      if (buyNum == null) {
        break missingId;
      }

      id = R.id.buy_title;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.sell_num;
      TextView sellNum = ViewBindings.findChildViewById(rootView, id);
      if (sellNum == null) {
        break missingId;
      }

      id = R.id.sell_title;
      TextView sellTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellTitle == null) {
        break missingId;
      }

      id = R.id.text_ask_buy;
      TextView textAskBuy = ViewBindings.findChildViewById(rootView, id);
      if (textAskBuy == null) {
        break missingId;
      }

      id = R.id.text_ask_sell;
      TextView textAskSell = ViewBindings.findChildViewById(rootView, id);
      if (textAskSell == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookups, so a root of another type fails
      // here with ClassCastException.
      return new AsktradeViewBinding((LinearLayout) rootView, askTradeBuy, askTradeSell,
          bidAskTop, buyNum, buyTitle, sellNum, sellTitle, textAskBuy, textAskSell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
