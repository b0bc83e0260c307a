/*
 * Gives typed access to the fourteen child views of the asktrade_view_base layout, whose top view
 * is a ConstraintLayout. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and hand the root to bind. bind fills every field through a
 * sequence of ID lookups. The object exists only if all fourteen lookups succeed; otherwise bind
 * throws a NullPointerException naming the first ID that was not found.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class AsktradeViewBaseBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind obtains it by casting the view it receives,
   * so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view type with this ID. Callers must cast to
   * use anything beyond View methods; askTradeSell is declared the same way.
   */
  @NonNull
  public final View askTradeBuy;

  @NonNull
  public final View askTradeSell;

  @NonNull
  public final TextView buyNum;

  @NonNull
  public final TextView buyShortName;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final LinearLayout llBuyTitle;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llSellTitle;

  @NonNull
  public final TextView sellNum;

  @NonNull
  public final TextView sellShortName;

  @NonNull
  public final TextView sellTitle;

  @NonNull
  public final TextView textAskBuy;

  @NonNull
  public final TextView textAskSell;

  @NonNull
  public final TextView tvLine;

  /**
   * Reachable only from bind, which passes views it has already found, so no field is ever null.
   */
  private AsktradeViewBaseBinding(@NonNull ConstraintLayout rootView, @NonNull View askTradeBuy,
      @NonNull View askTradeSell, @NonNull TextView buyNum, @NonNull TextView buyShortName,
      @NonNull TextView buyTitle, @NonNull LinearLayout llBuyTitle, @NonNull LinearLayout llLine,
      @NonNull LinearLayout llSellTitle, @NonNull TextView sellNum,
      @NonNull TextView sellShortName, @NonNull TextView sellTitle, @NonNull TextView textAskBuy,
      @NonNull TextView textAskSell, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.askTradeBuy = askTradeBuy;
    this.askTradeSell = askTradeSell;
    this.buyNum = buyNum;
    this.buyShortName = buyShortName;
    this.buyTitle = buyTitle;
    this.llBuyTitle = llBuyTitle;
    this.llLine = llLine;
    this.llSellTitle = llSellTitle;
    this.sellNum = sellNum;
    this.sellShortName = sellShortName;
    this.sellTitle = sellTitle;
    this.textAskBuy = textAskBuy;
    this.textAskSell = textAskSell;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsktradeViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsktradeViewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, because attaching is done by
    // hand below so bind always receives the layout's own root. A non-null parent still provides
    // the root's layout params. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.asktrade_view_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsktradeViewBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in field order, and the first null stops the scan. For example, if both buy_num
    // and sell_num are absent, the exception names buy_num, since it is checked third and sell_num
    // ninth.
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

      id = R.id.buy_num;
      TextView buyNum = ViewBindings.findChildViewById(rootView, id);
      if (buyNum == null) {
        break missingId;
      }

      id = R.id.buy_short_name;
      TextView buyShortName = ViewBindings.findChildViewById(rootView, id);
      if (buyShortName == null) {
        break missingId;
      }

      id = R.id.buy_title;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.ll_buy_title;
      LinearLayout llBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTitle == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_sell_title;
      LinearLayout llSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSellTitle == null) {
        break missingId;
      }

      id = R.id.sell_num;
      TextView sellNum = ViewBindings.findChildViewById(rootView, id);
      if (sellNum == null) {
        break missingId;
      }

      id = R.id.sell_short_name;
      TextView sellShortName = ViewBindings.findChildViewById(rootView, id);
      if (sellShortName == null) {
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

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // The cast happens only after all fourteen children are found, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-view message.
      return new AsktradeViewBaseBinding((ConstraintLayout) rootView, askTradeBuy, askTradeSell,
          buyNum, buyShortName, buyTitle, llBuyTitle, llLine, llSellTitle, sellNum, sellShortName,
          sellTitle, textAskBuy, textAskSell, tvLine);
    }
    // Turns the ID left by the failed lookup into its full resource name (package:id/entry), so
    // the message names the layout child instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
