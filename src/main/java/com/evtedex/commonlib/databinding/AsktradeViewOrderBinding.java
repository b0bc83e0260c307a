/*
 * Gives typed access to the asktrade_view_order layout, whose top view is a FrameLayout. It looks
 * up the same thirteen IDs as AsktradeViewBaseBinding except tv_line, in the same order. The
 * inflate overloads inflate the layout detached, attach it when asked, and pass the root to bind.
 * bind walks the IDs one by one and constructs the object only after every child is found. The
 * first missing child ends the walk with a NullPointerException naming its resource.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class AsktradeViewOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to FrameLayout, so binding a view of another
   * class throws ClassCastException once the lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View, like askTradeSell: any view type with this ID satisfies the lookup, and callers
   * cast if they need more than View methods.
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

  /**
   * Private and fed only by bind with views already found, so all thirteen public fields are
   * non-null.
   */
  private AsktradeViewOrderBinding(@NonNull FrameLayout rootView, @NonNull View askTradeBuy,
      @NonNull View askTradeSell, @NonNull TextView buyNum, @NonNull TextView buyShortName,
      @NonNull TextView buyTitle, @NonNull LinearLayout llBuyTitle, @NonNull LinearLayout llLine,
      @NonNull LinearLayout llSellTitle, @NonNull TextView sellNum,
      @NonNull TextView sellShortName, @NonNull TextView sellTitle, @NonNull TextView textAskBuy,
      @NonNull TextView textAskSell) {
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsktradeViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot() in a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsktradeViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout's own root. attachToParent then
    // adds it by hand, which requires a non-null parent. With a parent and no attaching, the
    // parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.asktrade_view_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsktradeViewOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The scan checks IDs in the order written and stops at the first null. For example, if
    // ll_line and sell_title are both absent, the message names ll_line, the seventh ID, and
    // sell_title is never looked up.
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

      return new AsktradeViewOrderBinding((FrameLayout) rootView, askTradeBuy, askTradeSell, buyNum,
          buyShortName, buyTitle, llBuyTitle, llLine, llSellTitle, sellNum, sellShortName,
          sellTitle, textAskBuy, textAskSell);
    }
    // Converts the integer ID kept from the failed lookup into a package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
