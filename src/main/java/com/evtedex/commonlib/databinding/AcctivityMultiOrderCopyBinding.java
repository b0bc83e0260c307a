/*
 * Binds the acctivity_multi_order_copy layout to public final fields. Its LinearLayout root holds
 * a Button, an EstimateProfitLossView, a plain View, four LinearLayout containers and sixteen
 * TextViews. Either inflate overload produces the root detached from the inflater, optionally adds
 * it to the given parent, and passes it to bind. bind looks up all twenty-three children by id
 * before constructing anything. Callers therefore either get every field non-null or a
 * NullPointerException naming the absent id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.EstimateProfitLossView;

public final class AcctivityMultiOrderCopyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout without a
   * further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailOptionOrderCopyBt;

  /**
   * Typed as the library's own EstimateProfitLossView, so the layout must declare that class, or a
   * subclass, under epl_view.
   */
  @NonNull
  public final EstimateProfitLossView eplView;

  /**
   * Declared as plain View, so any widget type under line_bottom is accepted without a cast
   * failure.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final LinearLayout llContentBuy;

  @NonNull
  public final LinearLayout llContentSell;

  @NonNull
  public final LinearLayout llEstimate;

  @NonNull
  public final LinearLayout llSumContent;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceValue;

  @NonNull
  public final TextView tvMaxIconme;

  @NonNull
  public final TextView tvMaxIconmeValue;

  @NonNull
  public final TextView tvMaxLoss;

  @NonNull
  public final TextView tvMaxLossValue;

  @NonNull
  public final TextView tvMaxP;

  @NonNull
  public final TextView tvOptionNameBuy;

  @NonNull
  public final TextView tvOptionNameSell;

  @NonNull
  public final TextView tvOptionPriceBuy;

  @NonNull
  public final TextView tvOptionPriceSell;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvSumPrice;

  @NonNull
  public final TextView tvSumTip;

  @NonNull
  public final TextView tvTitleBuy;

  @NonNull
  public final TextView tvTitleSell;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. Parameter
   * order mirrors field order and the argument list passed in bind.
   */
  private AcctivityMultiOrderCopyBinding(@NonNull LinearLayout rootView,
      @NonNull Button detailOptionOrderCopyBt, @NonNull EstimateProfitLossView eplView,
      @NonNull View lineBottom, @NonNull LinearLayout llContentBuy,
      @NonNull LinearLayout llContentSell, @NonNull LinearLayout llEstimate,
      @NonNull LinearLayout llSumContent, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceValue, @NonNull TextView tvMaxIconme,
      @NonNull TextView tvMaxIconmeValue, @NonNull TextView tvMaxLoss,
      @NonNull TextView tvMaxLossValue, @NonNull TextView tvMaxP,
      @NonNull TextView tvOptionNameBuy, @NonNull TextView tvOptionNameSell,
      @NonNull TextView tvOptionPriceBuy, @NonNull TextView tvOptionPriceSell,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvSumPrice, @NonNull TextView tvSumTip,
      @NonNull TextView tvTitleBuy, @NonNull TextView tvTitleSell) {
    this.rootView = rootView;
    this.detailOptionOrderCopyBt = detailOptionOrderCopyBt;
    this.eplView = eplView;
    this.lineBottom = lineBottom;
    this.llContentBuy = llContentBuy;
    this.llContentSell = llContentSell;
    this.llEstimate = llEstimate;
    this.llSumContent = llSumContent;
    this.tvBalance = tvBalance;
    this.tvBalanceValue = tvBalanceValue;
    this.tvMaxIconme = tvMaxIconme;
    this.tvMaxIconmeValue = tvMaxIconmeValue;
    this.tvMaxLoss = tvMaxLoss;
    this.tvMaxLossValue = tvMaxLossValue;
    this.tvMaxP = tvMaxP;
    this.tvOptionNameBuy = tvOptionNameBuy;
    this.tvOptionNameSell = tvOptionNameSell;
    this.tvOptionPriceBuy = tvOptionPriceBuy;
    this.tvOptionPriceSell = tvOptionPriceSell;
    this.tvOrderTitle = tvOrderTitle;
    this.tvSumPrice = tvSumPrice;
    this.tvSumTip = tvSumTip;
    this.tvTitleBuy = tvTitleBuy;
    this.tvTitleSell = tvTitleSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcctivityMultiOrderCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams, and the
    // caller must place the returned view in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcctivityMultiOrderCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. Passing parent still
    // lets the inflater build matching LayoutParams, and the addView below performs the attachment
    // while bind still receives that root.
    View root = inflater.inflate(R.layout.acctivity_multi_order_copy, parent, false);
    // A true flag requires a non-null parent, because addView on null throws before bind ever
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcctivityMultiOrderCopyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow alphabetical field order. When several views are absent, the error reports
      // the first in that order, not the first in the layout file.
      id = R.id.detail_option_order_copy_bt;
      Button detailOptionOrderCopyBt = ViewBindings.findChildViewById(rootView, id);
      if (detailOptionOrderCopyBt == null) {
        break missingId;
      }

      id = R.id.epl_view;
      // findChildViewById is generic, so the cast to EstimateProfitLossView happens at this
      // assignment. A view of another type under epl_view throws ClassCastException, not the
      // missing-view error.
      EstimateProfitLossView eplView = ViewBindings.findChildViewById(rootView, id);
      if (eplView == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      // Because this lookup is typed as View, it can fail only by absence, never by type.
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.ll_content_buy;
      LinearLayout llContentBuy = ViewBindings.findChildViewById(rootView, id);
      if (llContentBuy == null) {
        break missingId;
      }

      id = R.id.ll_content_sell;
      LinearLayout llContentSell = ViewBindings.findChildViewById(rootView, id);
      if (llContentSell == null) {
        break missingId;
      }

      id = R.id.ll_estimate;
      LinearLayout llEstimate = ViewBindings.findChildViewById(rootView, id);
      if (llEstimate == null) {
        break missingId;
      }

      id = R.id.ll_sum_content;
      LinearLayout llSumContent = ViewBindings.findChildViewById(rootView, id);
      if (llSumContent == null) {
        break missingId;
      }

      // The sixteen TextView lookups start here. A layout that defines tv_balance as a
      // non-TextView widget fails with ClassCastException at this assignment.
      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_value;
      TextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_max_iconme;
      TextView tvMaxIconme = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxIconme == null) {
        break missingId;
      }

      id = R.id.tv_max_iconme_value;
      TextView tvMaxIconmeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxIconmeValue == null) {
        break missingId;
      }

      id = R.id.tv_max_loss;
      TextView tvMaxLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLoss == null) {
        break missingId;
      }

      id = R.id.tv_max_loss_value;
      TextView tvMaxLossValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLossValue == null) {
        break missingId;
      }

      id = R.id.tv_max_p;
      TextView tvMaxP = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxP == null) {
        break missingId;
      }

      // Buy and sell counterparts are looked up separately. A layout that keeps tv_option_name_buy
      // but drops tv_option_name_sell still throws, naming only the sell id.
      id = R.id.tv_option_name_buy;
      TextView tvOptionNameBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionNameBuy == null) {
        break missingId;
      }

      id = R.id.tv_option_name_sell;
      TextView tvOptionNameSell = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionNameSell == null) {
        break missingId;
      }

      id = R.id.tv_option_price_buy;
      TextView tvOptionPriceBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionPriceBuy == null) {
        break missingId;
      }

      id = R.id.tv_option_price_sell;
      TextView tvOptionPriceSell = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionPriceSell == null) {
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

      id = R.id.tv_title_buy;
      TextView tvTitleBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBuy == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twenty-three views were
      // found.
      id = R.id.tv_title_sell;
      TextView tvTitleSell = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSell == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root. It runs only after all lookups, so a wrong root
      // type surfaces as ClassCastException only when no child view is missing.
      return new AcctivityMultiOrderCopyBinding((LinearLayout) rootView, detailOptionOrderCopyBt,
          eplView, lineBottom, llContentBuy, llContentSell, llEstimate, llSumContent, tvBalance,
          tvBalanceValue, tvMaxIconme, tvMaxIconmeValue, tvMaxLoss, tvMaxLossValue, tvMaxP,
          tvOptionNameBuy, tvOptionNameSell, tvOptionPriceBuy, tvOptionPriceSell, tvOrderTitle,
          tvSumPrice, tvSumTip, tvTitleBuy, tvTitleSell);
    }
    // Trace: if ll_estimate were absent, the block exits with id equal to R.id.ll_estimate.
    // getResourceName then yields a package:id/ll_estimate string, and the exception message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
