/*
 * Gives typed access to the views of the submit_buy layout. The inflate methods build the view
 * tree from that layout and pass its root to bind. bind finds each required child by id and fails
 * on the first one it cannot find. A successful bind stores the root and eighteen child views in
 * final fields, so a binding always refers to one fixed view tree. Callers either use an inflate
 * method or hand bind a root they inflated themselves, and the fields are only read after that.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * all of bind's lookups.
 */
public final class SubmitBuyBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree, returned by getRoot; unlike the children it is
   * private and reached only through that method.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final TextView orderAmount;

  @NonNull
  public final AccountButton orderButton;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final RelativeLayout relPrice;

  @NonNull
  public final RelativeLayout relStopprice;

  @NonNull
  public final TextView stopPrice;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView tvBuyinNumber;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvTradeHint;

  @NonNull
  public final TextView tvTradeStopprice;

  @NonNull
  public final TextView tvTradeTitle;

  @NonNull
  public final TextView tvTradeTotle;

  @NonNull
  public final TextView tvYong;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView yong;

  /**
   * Only stores references; all lookups and null checks happen in bind before this is called,
   * which is why every parameter can be non-null.
   */
  private SubmitBuyBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bgLayout,
      @NonNull TextView orderAmount, @NonNull AccountButton orderButton,
      @NonNull TextView orderPrice, @NonNull RelativeLayout relPrice,
      @NonNull RelativeLayout relStopprice, @NonNull TextView stopPrice, @NonNull TextView time,
      @NonNull TextView totalPrice, @NonNull TextView tvBuyinNumber, @NonNull TextView tvOrderCode,
      @NonNull TextView tvTradeHint, @NonNull TextView tvTradeStopprice,
      @NonNull TextView tvTradeTitle, @NonNull TextView tvTradeTotle, @NonNull TextView tvYong,
      @NonNull TextView type, @NonNull TextView yong) {
    this.root = root;
    this.bgLayout = bgLayout;
    this.orderAmount = orderAmount;
    this.orderButton = orderButton;
    this.orderPrice = orderPrice;
    this.relPrice = relPrice;
    this.relStopprice = relStopprice;
    this.stopPrice = stopPrice;
    this.time = time;
    this.totalPrice = totalPrice;
    this.tvBuyinNumber = tvBuyinNumber;
    this.tvOrderCode = tvOrderCode;
    this.tvTradeHint = tvTradeHint;
    this.tvTradeStopprice = tvTradeStopprice;
    this.tvTradeTitle = tvTradeTitle;
    this.tvTradeTotle = tvTradeTotle;
    this.tvYong = tvYong;
    this.type = type;
    this.yong = yong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_ attributes have no parent
   * to be resolved against; use the three-argument form when the view will go into a known
   * container.
   */
  @NonNull
  public static SubmitBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false so adding happens below only on request; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.submit_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is handed to bind, so a layout missing any required id fails here rather than later
    // when a field is used.
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stops at the first missing one, so a layout lacking
   * several ids reports only the earliest in this order.
   */
  @NonNull
  public static SubmitBuyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Any break leaves this block and falls through to the throw after it; reaching the return
    // inside means every lookup succeeded.
    missingId: {
      id = R.id.bg_layout;
      // Searches below rootView and returns null when no view has the id; null is the only failure
      // these checks handle.
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.orderAmount;
      TextView orderAmount = ViewBindings.findChildViewById(rootView, id);
      if (orderAmount == null) {
        break missingId;
      }

      id = R.id.order_button;
      AccountButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      // Example: if bg_layout, orderAmount and order_button are found but orderPrice is not, id
      // still equals R.id.orderPrice at the break, and the error names that entry.
      id = R.id.orderPrice;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.rel_price;
      RelativeLayout relPrice = ViewBindings.findChildViewById(rootView, id);
      if (relPrice == null) {
        break missingId;
      }

      id = R.id.rel_stopprice;
      RelativeLayout relStopprice = ViewBindings.findChildViewById(rootView, id);
      if (relStopprice == null) {
        break missingId;
      }

      id = R.id.stopPrice;
      TextView stopPrice = ViewBindings.findChildViewById(rootView, id);
      if (stopPrice == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.tv_buyin_number;
      TextView tvBuyinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyinNumber == null) {
        break missingId;
      }

      id = R.id.tv_orderCode;
      TextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_trade_hint;
      TextView tvTradeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeHint == null) {
        break missingId;
      }

      id = R.id.tv_trade_stopprice;
      TextView tvTradeStopprice = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeStopprice == null) {
        break missingId;
      }

      id = R.id.tv_trade_title;
      TextView tvTradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeTitle == null) {
        break missingId;
      }

      id = R.id.tv_trade_totle;
      TextView tvTradeTotle = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeTotle == null) {
        break missingId;
      }

      id = R.id.tv_yong;
      TextView tvYong = ViewBindings.findChildViewById(rootView, id);
      if (tvYong == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.yong;
      TextView yong = ViewBindings.findChildViewById(rootView, id);
      if (yong == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child was found.
      return new SubmitBuyBinding((RelativeLayout) rootView, bgLayout, orderAmount, orderButton,
          orderPrice, relPrice, relStopprice, stopPrice, time, totalPrice, tvBuyinNumber,
          tvOrderCode, tvTradeHint, tvTradeStopprice, tvTradeTitle, tvTradeTotle, tvYong, type,
          yong);
    }
    // Turns the numeric id into its package:type/entry name so the message is readable; an id
    // these resources do not know makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the entry name, for example
    // "Missing required view with ID: " followed by the orderPrice entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
