/*
 * Binds the views of the activity_previe layout to typed public final fields so callers can reach
 * them without calling findViewById. Both inflate overloads inflate that layout and pass its root
 * to bind, and bind is the only caller of the private constructor. bind looks up each required
 * child by its R.id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. A binding that is returned therefore has every field
 * set, and its root is a RelativeLayout, which getRoot returns as that type.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityPrevieBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the view it
   * was given to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.cb_skip_preview. Like every child field below, its id is the snake_case form
   * of its name. Its declared type must match the view class in the layout, because bind assigns
   * the generic lookup result to a local of this type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final CheckBox cbSkipPreview;

  /**
   * Bound from R.id.container_bottom as a LinearLayout; changing that view's class in the XML
   * means changing this field, the constructor parameter and the matching local in bind together.
   */
  @NonNull
  public final LinearLayout containerBottom;

  /**
   * The four label_buy_leg_* and label_sell_leg_* TextViews are checked in bind right after
   * container_bottom, so a layout missing one of them is reported before any view further down the
   * list is tried.
   */
  @NonNull
  public final TextView labelBuyLegTitle;

  @NonNull
  public final TextView labelBuyLegValue;

  @NonNull
  public final TextView labelSellLegTitle;

  @NonNull
  public final TextView labelSellLegValue;

  /**
   * Typed as the library class AccountButton, so the view with R.id.login_button must be that
   * class or a subclass of it.
   */
  @NonNull
  public final AccountButton loginButton;

  /**
   * The pre_* fields pair TextViews with RelativeLayout containers, and each is a separate
   * required lookup: a container that is present without its TextView still fails bind, naming the
   * TextView's id.
   */
  @NonNull
  public final TextView preDisplayType;

  @NonNull
  public final RelativeLayout preDisplayTypeContainer;

  @NonNull
  public final TextView preOrderMoney;

  @NonNull
  public final RelativeLayout preOrderMoneyContainer;

  @NonNull
  public final TextView preOrderMoneyTitle;

  @NonNull
  public final TextView preTradePermission;

  /**
   * These come from the preview_tv_margin_call* ids; the Rl suffix marks the one bind expects as a
   * RelativeLayout, while the other two must be TextViews.
   */
  @NonNull
  public final TextView previewTvMarginCall;

  @NonNull
  public final TextView previewTvMarginCallInfo;

  @NonNull
  public final RelativeLayout previewTvMarginCallRl;

  /**
   * relPrice, relStopprice and rlNormalTrade are all RelativeLayouts, and bind checks them in that
   * order, after the margin call views.
   */
  @NonNull
  public final RelativeLayout relPrice;

  @NonNull
  public final RelativeLayout relStopprice;

  @NonNull
  public final RelativeLayout rlNormalTrade;

  /**
   * The only LinearLayout apart from containerBottom; bound from R.id.trade_option_combination.
   */
  @NonNull
  public final LinearLayout tradeOptionCombination;

  /**
   * In the trade_preview_* group, the *Rl fields, tradePreviewOvernightTransactionFee and
   * tradePreviewPre are RelativeLayouts, while the TvMarginChange, TvMarginChangeValue,
   * TvMarginPosition and TvMarginPositionValue fields are TextViews; bind expects exactly these
   * types.
   */
  @NonNull
  public final RelativeLayout tradePreviewExtContractRl;

  @NonNull
  public final RelativeLayout tradePreviewHasContractRl;

  @NonNull
  public final RelativeLayout tradePreviewOptionContractRl;

  @NonNull
  public final RelativeLayout tradePreviewOvernightTransactionFee;

  @NonNull
  public final RelativeLayout tradePreviewPlatformFeeRl;

  @NonNull
  public final RelativeLayout tradePreviewPre;

  @NonNull
  public final TextView tradePreviewTvMarginChange;

  @NonNull
  public final RelativeLayout tradePreviewTvMarginChangeRl;

  @NonNull
  public final TextView tradePreviewTvMarginChangeValue;

  @NonNull
  public final TextView tradePreviewTvMarginPosition;

  @NonNull
  public final RelativeLayout tradePreviewTvMarginPositionRl;

  @NonNull
  public final TextView tradePreviewTvMarginPositionValue;

  @NonNull
  public final RelativeLayout tradePreviewYongRl;

  /**
   * The tv* fields are TextViews bound from the tv_* ids; tvPlatformFee and tvPlatformFeeTitle are
   * separate lookups, so the layout needs both ids.
   */
  @NonNull
  public final TextView tvExtContractFee;

  @NonNull
  public final TextView tvHasContract;

  @NonNull
  public final TextView tvOptionContractFee;

  @NonNull
  public final TextView tvOvernightTransactionFee;

  @NonNull
  public final TextView tvPlatformFee;

  @NonNull
  public final TextView tvPlatformFeeTitle;

  @NonNull
  public final TextView tvTotalInfo;

  /**
   * tx1 and tx2 each head a parallel set of eight TextViews with matching suffixes; bind checks
   * the whole tx1 set before it tries any tx2 view.
   */
  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx1Account;

  @NonNull
  public final TextView tx1Num;

  @NonNull
  public final TextView tx1Price;

  @NonNull
  public final TextView tx1Stopprice;

  @NonNull
  public final TextView tx1Time;

  @NonNull
  public final TextView tx1Type;

  @NonNull
  public final TextView tx1Yongjin;

  /**
   * Start of the tx2 set, which makes up the last eight lookups in bind; tx2_yongjin is the final
   * check before the binding is built.
   */
  @NonNull
  public final TextView tx2;

  @NonNull
  public final TextView tx2Account;

  @NonNull
  public final TextView tx2Num;

  @NonNull
  public final TextView tx2Price;

  @NonNull
  public final TextView tx2Stopprice;

  @NonNull
  public final TextView tx2Time;

  @NonNull
  public final TextView tx2Type;

  @NonNull
  public final TextView tx2Yongjin;

  private ActivityPrevieBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSkipPreview,
      @NonNull LinearLayout containerBottom, @NonNull TextView labelBuyLegTitle,
      @NonNull TextView labelBuyLegValue, @NonNull TextView labelSellLegTitle,
      @NonNull TextView labelSellLegValue, @NonNull AccountButton loginButton,
      @NonNull TextView preDisplayType, @NonNull RelativeLayout preDisplayTypeContainer,
      @NonNull TextView preOrderMoney, @NonNull RelativeLayout preOrderMoneyContainer,
      @NonNull TextView preOrderMoneyTitle, @NonNull TextView preTradePermission,
      @NonNull TextView previewTvMarginCall, @NonNull TextView previewTvMarginCallInfo,
      @NonNull RelativeLayout previewTvMarginCallRl, @NonNull RelativeLayout relPrice,
      @NonNull RelativeLayout relStopprice, @NonNull RelativeLayout rlNormalTrade,
      @NonNull LinearLayout tradeOptionCombination,
      @NonNull RelativeLayout tradePreviewExtContractRl,
      @NonNull RelativeLayout tradePreviewHasContractRl,
      @NonNull RelativeLayout tradePreviewOptionContractRl,
      @NonNull RelativeLayout tradePreviewOvernightTransactionFee,
      @NonNull RelativeLayout tradePreviewPlatformFeeRl, @NonNull RelativeLayout tradePreviewPre,
      @NonNull TextView tradePreviewTvMarginChange,
      @NonNull RelativeLayout tradePreviewTvMarginChangeRl,
      @NonNull TextView tradePreviewTvMarginChangeValue,
      @NonNull TextView tradePreviewTvMarginPosition,
      @NonNull RelativeLayout tradePreviewTvMarginPositionRl,
      @NonNull TextView tradePreviewTvMarginPositionValue, @NonNull RelativeLayout tradePreviewYongRl,
      @NonNull TextView tvExtContractFee, @NonNull TextView tvHasContract,
      @NonNull TextView tvOptionContractFee, @NonNull TextView tvOvernightTransactionFee,
      @NonNull TextView tvPlatformFee, @NonNull TextView tvPlatformFeeTitle,
      @NonNull TextView tvTotalInfo, @NonNull TextView tx1, @NonNull TextView tx1Account,
      @NonNull TextView tx1Num, @NonNull TextView tx1Price, @NonNull TextView tx1Stopprice,
      @NonNull TextView tx1Time, @NonNull TextView tx1Type, @NonNull TextView tx1Yongjin,
      @NonNull TextView tx2, @NonNull TextView tx2Account, @NonNull TextView tx2Num,
      @NonNull TextView tx2Price, @NonNull TextView tx2Stopprice, @NonNull TextView tx2Time,
      @NonNull TextView tx2Type, @NonNull TextView tx2Yongjin) {
    // Plain stores in declaration order; all fields are final, so each is set once here and never
    // reassigned.
    this.rootView = rootView;
    this.cbSkipPreview = cbSkipPreview;
    this.containerBottom = containerBottom;
    this.labelBuyLegTitle = labelBuyLegTitle;
    this.labelBuyLegValue = labelBuyLegValue;
    this.labelSellLegTitle = labelSellLegTitle;
    this.labelSellLegValue = labelSellLegValue;
    this.loginButton = loginButton;
    this.preDisplayType = preDisplayType;
    this.preDisplayTypeContainer = preDisplayTypeContainer;
    this.preOrderMoney = preOrderMoney;
    this.preOrderMoneyContainer = preOrderMoneyContainer;
    this.preOrderMoneyTitle = preOrderMoneyTitle;
    this.preTradePermission = preTradePermission;
    this.previewTvMarginCall = previewTvMarginCall;
    this.previewTvMarginCallInfo = previewTvMarginCallInfo;
    this.previewTvMarginCallRl = previewTvMarginCallRl;
    this.relPrice = relPrice;
    this.relStopprice = relStopprice;
    this.rlNormalTrade = rlNormalTrade;
    this.tradeOptionCombination = tradeOptionCombination;
    this.tradePreviewExtContractRl = tradePreviewExtContractRl;
    this.tradePreviewHasContractRl = tradePreviewHasContractRl;
    this.tradePreviewOptionContractRl = tradePreviewOptionContractRl;
    this.tradePreviewOvernightTransactionFee = tradePreviewOvernightTransactionFee;
    this.tradePreviewPlatformFeeRl = tradePreviewPlatformFeeRl;
    this.tradePreviewPre = tradePreviewPre;
    this.tradePreviewTvMarginChange = tradePreviewTvMarginChange;
    this.tradePreviewTvMarginChangeRl = tradePreviewTvMarginChangeRl;
    this.tradePreviewTvMarginChangeValue = tradePreviewTvMarginChangeValue;
    this.tradePreviewTvMarginPosition = tradePreviewTvMarginPosition;
    this.tradePreviewTvMarginPositionRl = tradePreviewTvMarginPositionRl;
    this.tradePreviewTvMarginPositionValue = tradePreviewTvMarginPositionValue;
    this.tradePreviewYongRl = tradePreviewYongRl;
    this.tvExtContractFee = tvExtContractFee;
    this.tvHasContract = tvHasContract;
    this.tvOptionContractFee = tvOptionContractFee;
    this.tvOvernightTransactionFee = tvOvernightTransactionFee;
    this.tvPlatformFee = tvPlatformFee;
    this.tvPlatformFeeTitle = tvPlatformFeeTitle;
    this.tvTotalInfo = tvTotalInfo;
    this.tx1 = tx1;
    this.tx1Account = tx1Account;
    this.tx1Num = tx1Num;
    this.tx1Price = tx1Price;
    this.tx1Stopprice = tx1Stopprice;
    this.tx1Time = tx1Time;
    this.tx1Type = tx1Type;
    this.tx1Yongjin = tx1Yongjin;
    this.tx2 = tx2;
    this.tx2Account = tx2Account;
    this.tx2Num = tx2Num;
    this.tx2Price = tx2Price;
    this.tx2Stopprice = tx2Stopprice;
    this.tx2Time = tx2Time;
    this.tx2Type = tx2Type;
    this.tx2Yongjin = tx2Yongjin;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is not attached anywhere, so the caller must add getRoot()
   * to a view hierarchy itself.
   */
  @NonNull
  public static ActivityPrevieBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so layout_*
    // attributes on the root element of activity_previe are dropped, and the root gets whatever
    // params its later parent assigns.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used to build the root's layout params. Attaching is done here
   * rather than by the inflater, so in both cases the view passed to bind is the inflated layout
   * root.
   */
  @NonNull
  public static ActivityPrevieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: with true, LayoutInflater returns the parent instead of the inflated
    // view, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.activity_previe, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      // addView reuses the layout params the inflater built from parent, so the root's layout_*
      // attributes take effect.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception is thrown only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated view, not only one that comes from inflate. The local id always holds
   * the id being checked at that moment, which is what lets the code after the block name the view
   * that was missing.
   */
  @NonNull
  public static ActivityPrevieBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none has the id. A view of another class under this id is not treated as
      // missing: the assignment to CheckBox throws ClassCastException instead.
      id = R.id.cb_skip_preview;
      CheckBox cbSkipPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbSkipPreview == null) {
        break missingId;
      }

      // Reached only when cb_skip_preview was found. Because checking stops at the first miss, a
      // layout missing several views reports only the earliest in this order, and the next one
      // appears only after that one is restored.
      id = R.id.container_bottom;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.label_buy_leg_title;
      TextView labelBuyLegTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelBuyLegTitle == null) {
        break missingId;
      }

      id = R.id.label_buy_leg_value;
      TextView labelBuyLegValue = ViewBindings.findChildViewById(rootView, id);
      if (labelBuyLegValue == null) {
        break missingId;
      }

      id = R.id.label_sell_leg_title;
      TextView labelSellLegTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSellLegTitle == null) {
        break missingId;
      }

      id = R.id.label_sell_leg_value;
      TextView labelSellLegValue = ViewBindings.findChildViewById(rootView, id);
      if (labelSellLegValue == null) {
        break missingId;
      }

      id = R.id.login_button;
      AccountButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.pre_display_type;
      TextView preDisplayType = ViewBindings.findChildViewById(rootView, id);
      if (preDisplayType == null) {
        break missingId;
      }

      id = R.id.pre_display_type_container;
      RelativeLayout preDisplayTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (preDisplayTypeContainer == null) {
        break missingId;
      }

      id = R.id.pre_order_money;
      TextView preOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (preOrderMoney == null) {
        break missingId;
      }

      id = R.id.pre_order_money_container;
      RelativeLayout preOrderMoneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (preOrderMoneyContainer == null) {
        break missingId;
      }

      id = R.id.pre_order_money_title;
      TextView preOrderMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (preOrderMoneyTitle == null) {
        break missingId;
      }

      id = R.id.pre_trade_permission;
      TextView preTradePermission = ViewBindings.findChildViewById(rootView, id);
      if (preTradePermission == null) {
        break missingId;
      }

      id = R.id.preview_tv_margin_call;
      TextView previewTvMarginCall = ViewBindings.findChildViewById(rootView, id);
      if (previewTvMarginCall == null) {
        break missingId;
      }

      id = R.id.preview_tv_margin_call_info;
      TextView previewTvMarginCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (previewTvMarginCallInfo == null) {
        break missingId;
      }

      id = R.id.preview_tv_margin_call_rl;
      RelativeLayout previewTvMarginCallRl = ViewBindings.findChildViewById(rootView, id);
      if (previewTvMarginCallRl == null) {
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

      id = R.id.rl_normal_trade;
      RelativeLayout rlNormalTrade = ViewBindings.findChildViewById(rootView, id);
      if (rlNormalTrade == null) {
        break missingId;
      }

      // As in every step, id is assigned before the lookup, so a failure here reports
      // trade_option_combination and not the id checked before it.
      id = R.id.trade_option_combination;
      LinearLayout tradeOptionCombination = ViewBindings.findChildViewById(rootView, id);
      if (tradeOptionCombination == null) {
        break missingId;
      }

      id = R.id.trade_preview_ext_contract_rl;
      RelativeLayout tradePreviewExtContractRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewExtContractRl == null) {
        break missingId;
      }

      id = R.id.trade_preview_has_contract_rl;
      RelativeLayout tradePreviewHasContractRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewHasContractRl == null) {
        break missingId;
      }

      id = R.id.trade_preview_option_contract_rl;
      RelativeLayout tradePreviewOptionContractRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewOptionContractRl == null) {
        break missingId;
      }

      id = R.id.trade_preview_overnight_transaction_fee;
      RelativeLayout tradePreviewOvernightTransactionFee = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewOvernightTransactionFee == null) {
        break missingId;
      }

      id = R.id.trade_preview_platform_fee_rl;
      RelativeLayout tradePreviewPlatformFeeRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewPlatformFeeRl == null) {
        break missingId;
      }

      id = R.id.trade_preview_pre;
      RelativeLayout tradePreviewPre = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewPre == null) {
        break missingId;
      }

      id = R.id.trade_preview_tv_margin_change;
      TextView tradePreviewTvMarginChange = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTvMarginChange == null) {
        break missingId;
      }

      id = R.id.trade_preview_tv_margin_change_rl;
      RelativeLayout tradePreviewTvMarginChangeRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTvMarginChangeRl == null) {
        break missingId;
      }

      id = R.id.trade_preview_tv_margin_change_value;
      TextView tradePreviewTvMarginChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTvMarginChangeValue == null) {
        break missingId;
      }

      id = R.id.trade_preview_tv_margin_position;
      TextView tradePreviewTvMarginPosition = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTvMarginPosition == null) {
        break missingId;
      }

      id = R.id.trade_preview_tv_margin_position_rl;
      RelativeLayout tradePreviewTvMarginPositionRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTvMarginPositionRl == null) {
        break missingId;
      }

      id = R.id.trade_preview_tv_margin_position_value;
      TextView tradePreviewTvMarginPositionValue = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewTvMarginPositionValue == null) {
        break missingId;
      }

      id = R.id.trade_preview_yong_rl;
      RelativeLayout tradePreviewYongRl = ViewBindings.findChildViewById(rootView, id);
      if (tradePreviewYongRl == null) {
        break missingId;
      }

      id = R.id.tv_ext_contract_fee;
      TextView tvExtContractFee = ViewBindings.findChildViewById(rootView, id);
      if (tvExtContractFee == null) {
        break missingId;
      }

      id = R.id.tv_has_contract;
      TextView tvHasContract = ViewBindings.findChildViewById(rootView, id);
      if (tvHasContract == null) {
        break missingId;
      }

      id = R.id.tv_option_contract_fee;
      TextView tvOptionContractFee = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionContractFee == null) {
        break missingId;
      }

      id = R.id.tv_overnight_transaction_fee;
      TextView tvOvernightTransactionFee = ViewBindings.findChildViewById(rootView, id);
      if (tvOvernightTransactionFee == null) {
        break missingId;
      }

      id = R.id.tv_platform_fee;
      TextView tvPlatformFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFee == null) {
        break missingId;
      }

      id = R.id.tv_platform_fee_title;
      TextView tvPlatformFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_info;
      TextView tvTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInfo == null) {
        break missingId;
      }

      id = R.id.tx1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      // Example: if tx1 exists but tx1_account does not, id holds R.id.tx1_account when the lookup
      // returns null, the break exits the block, and the exception message ends with the resource
      // name of tx1_account; tx1_num and every later id are never tried.
      id = R.id.tx1_account;
      TextView tx1Account = ViewBindings.findChildViewById(rootView, id);
      if (tx1Account == null) {
        break missingId;
      }

      id = R.id.tx1_num;
      TextView tx1Num = ViewBindings.findChildViewById(rootView, id);
      if (tx1Num == null) {
        break missingId;
      }

      id = R.id.tx1_price;
      TextView tx1Price = ViewBindings.findChildViewById(rootView, id);
      if (tx1Price == null) {
        break missingId;
      }

      id = R.id.tx1_stopprice;
      TextView tx1Stopprice = ViewBindings.findChildViewById(rootView, id);
      if (tx1Stopprice == null) {
        break missingId;
      }

      id = R.id.tx1_time;
      TextView tx1Time = ViewBindings.findChildViewById(rootView, id);
      if (tx1Time == null) {
        break missingId;
      }

      id = R.id.tx1_type;
      TextView tx1Type = ViewBindings.findChildViewById(rootView, id);
      if (tx1Type == null) {
        break missingId;
      }

      id = R.id.tx1_yongjin;
      TextView tx1Yongjin = ViewBindings.findChildViewById(rootView, id);
      if (tx1Yongjin == null) {
        break missingId;
      }

      id = R.id.tx2;
      TextView tx2 = ViewBindings.findChildViewById(rootView, id);
      if (tx2 == null) {
        break missingId;
      }

      id = R.id.tx2_account;
      TextView tx2Account = ViewBindings.findChildViewById(rootView, id);
      if (tx2Account == null) {
        break missingId;
      }

      id = R.id.tx2_num;
      TextView tx2Num = ViewBindings.findChildViewById(rootView, id);
      if (tx2Num == null) {
        break missingId;
      }

      id = R.id.tx2_price;
      TextView tx2Price = ViewBindings.findChildViewById(rootView, id);
      if (tx2Price == null) {
        break missingId;
      }

      id = R.id.tx2_stopprice;
      TextView tx2Stopprice = ViewBindings.findChildViewById(rootView, id);
      if (tx2Stopprice == null) {
        break missingId;
      }

      id = R.id.tx2_time;
      TextView tx2Time = ViewBindings.findChildViewById(rootView, id);
      if (tx2Time == null) {
        break missingId;
      }

      id = R.id.tx2_type;
      TextView tx2Type = ViewBindings.findChildViewById(rootView, id);
      if (tx2Type == null) {
        break missingId;
      }

      // Last required view; once this check passes, every local is non-null and control reaches
      // the return below.
      id = R.id.tx2_yongjin;
      TextView tx2Yongjin = ViewBindings.findChildViewById(rootView, id);
      if (tx2Yongjin == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all child lookups succeed, so a root of another
      // ViewGroup type that has every child fails here with ClassCastException instead of the
      // missing-view message. The arguments follow the constructor's parameter order one for one.
      return new ActivityPrevieBinding((RelativeLayout) rootView, cbSkipPreview, containerBottom,
          labelBuyLegTitle, labelBuyLegValue, labelSellLegTitle, labelSellLegValue, loginButton,
          preDisplayType, preDisplayTypeContainer, preOrderMoney, preOrderMoneyContainer,
          preOrderMoneyTitle, preTradePermission, previewTvMarginCall, previewTvMarginCallInfo,
          previewTvMarginCallRl, relPrice, relStopprice, rlNormalTrade, tradeOptionCombination,
          tradePreviewExtContractRl, tradePreviewHasContractRl, tradePreviewOptionContractRl,
          tradePreviewOvernightTransactionFee, tradePreviewPlatformFeeRl, tradePreviewPre,
          tradePreviewTvMarginChange, tradePreviewTvMarginChangeRl, tradePreviewTvMarginChangeValue,
          tradePreviewTvMarginPosition, tradePreviewTvMarginPositionRl,
          tradePreviewTvMarginPositionValue, tradePreviewYongRl, tvExtContractFee, tvHasContract,
          tvOptionContractFee, tvOvernightTransactionFee, tvPlatformFee, tvPlatformFeeTitle,
          tvTotalInfo, tx1, tx1Account, tx1Num, tx1Price, tx1Stopprice, tx1Time, tx1Type,
          tx1Yongjin, tx2, tx2Account, tx2Num, tx2Price, tx2Stopprice, tx2Time, tx2Type,
          tx2Yongjin);
    }
    // Reached only through a break, since the normal end of the block is the return above.
    // getResourceName turns the int id into its full resource name of the form package:id/entry,
    // such as the one ending in id/tx2_time, which can be matched against the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; the exception type is
    // NullPointerException, the same type a caller would see from dereferencing a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
