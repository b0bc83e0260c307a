/*
 * Binds the option_cart_layout layout to thirteen typed child-view fields plus its LinearLayout
 * root. The inflate overloads create the view tree and pass the root to bind. bind checks each
 * child id in turn, throws on the first absent one, and otherwise builds an instance through the
 * private constructor, so every field of a returned binding is non-null.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class OptionCartLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, unlike ivUp below.
   */
  @NonNull
  public final ImageView ivDown;

  /**
   * Typed as TextView, so it takes setText but not ImageView calls such as setImageResource.
   */
  @NonNull
  public final TextView ivUp;

  @NonNull
  public final LinearLayout llCartContent;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llMulitilegBottom;

  @NonNull
  public final LinearLayout llSumContent;

  @NonNull
  public final Button optionCreateOrder;

  @NonNull
  public final TextView tvMaxIncome;

  /**
   * Typed as ImageView, so it takes image calls, not setText.
   */
  @NonNull
  public final ImageView tvMaxIncomeTip;

  @NonNull
  public final TextView tvMaxLoss;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvSumPrice;

  @NonNull
  public final TextView tvSumTip;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private OptionCartLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDown,
      @NonNull TextView ivUp, @NonNull LinearLayout llCartContent,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llMulitilegBottom,
      @NonNull LinearLayout llSumContent, @NonNull Button optionCreateOrder,
      @NonNull TextView tvMaxIncome, @NonNull ImageView tvMaxIncomeTip,
      @NonNull TextView tvMaxLoss, @NonNull TextView tvOrderTitle, @NonNull TextView tvSumPrice,
      @NonNull TextView tvSumTip) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivUp = ivUp;
    this.llCartContent = llCartContent;
    this.llContainer = llContainer;
    this.llMulitilegBottom = llMulitilegBottom;
    this.llSumContent = llSumContent;
    this.optionCreateOrder = optionCreateOrder;
    this.tvMaxIncome = tvMaxIncome;
    this.tvMaxIncomeTip = tvMaxIncomeTip;
    this.tvMaxLoss = tvMaxLoss;
    this.tvOrderTitle = tvOrderTitle;
    this.tvSumPrice = tvSumPrice;
    this.tvSumTip = tvSumTip;
  }

  /**
   * Returns the root as a LinearLayout, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left unattached and has no parent layout params.
   */
  @NonNull
  public static OptionCartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionCartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, and lets the
    // optional addView below control attaching.
    View root = inflater.inflate(R.layout.option_cart_layout, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup reassigns id first, so when a view is missing, id names exactly that view. For
   * example, if tv_sum_price is absent, the eleven earlier lookups succeed, tv_sum_tip is never
   * searched for, and the error reports tv_sum_price.
   */
  @NonNull
  public static OptionCartLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_up;
      TextView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.ll_cart_content;
      LinearLayout llCartContent = ViewBindings.findChildViewById(rootView, id);
      if (llCartContent == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_mulitileg_bottom;
      LinearLayout llMulitilegBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMulitilegBottom == null) {
        break missingId;
      }

      id = R.id.ll_sum_content;
      LinearLayout llSumContent = ViewBindings.findChildViewById(rootView, id);
      if (llSumContent == null) {
        break missingId;
      }

      id = R.id.option_create_order;
      Button optionCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (optionCreateOrder == null) {
        break missingId;
      }

      id = R.id.tv_max_income;
      TextView tvMaxIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxIncome == null) {
        break missingId;
      }

      id = R.id.tv_max_income_tip;
      ImageView tvMaxIncomeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxIncomeTip == null) {
        break missingId;
      }

      id = R.id.tv_max_loss;
      TextView tvMaxLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLoss == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_sum_price;
      TextView tvSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSumPrice == null) {
        break missingId;
      }

      id = R.id.tv_sum_tip;
      TextView tvSumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSumTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new OptionCartLayoutBinding((LinearLayout) rootView, ivDown, ivUp, llCartContent,
          llContainer, llMulitilegBottom, llSumContent, optionCreateOrder, tvMaxIncome, tvMaxIncomeTip,
          tvMaxLoss, tvOrderTitle, tvSumPrice, tvSumTip);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
