/*
 * Holds typed references to the views of the activity_position_option_combination_detail layout,
 * so screen code can reach them by field instead of its own findViewById calls. The inflate
 * overloads inflate that layout, optionally attach it to a parent, and pass the root to bind. bind
 * looks up each required child by its R.id and, once every lookup has succeeded, hands the results
 * to the private constructor, which stores them in final fields. If any lookup returns null, bind
 * builds no object and throws a NullPointerException naming the first missing id. The root must be
 * a LinearLayout; it is returned by getRoot and is also exposed as outerView.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.PositionDetailItemView;
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.view.EstimateProfitLossView;
import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.commonlib.view.navigation.TopNavigation;

/**
 * Implements ViewBinding, so code that handles any binding can still call getRoot. The constructor
 * is private, so instances come only from bind, directly or through inflate. Every field is final,
 * so a binding keeps pointing at the same view objects for its whole life, even if the screen
 * later removes or replaces views in the tree.
 */
public final class ActivityPositionOptionCombinationDetailBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and reached through getRoot. It is the same object
   * as the public outerView field, because bind passes the cast rootView in both places.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * boxPositionsOptionPointValue and boxPositionsOptionPointValueCovered are
   * PositionDetailItemView instances bound to the box_ ids. itemPositionsOptionPointValue and
   * itemPositionsOptionPointValueCovered further down are plain TextViews bound to the item_ ids.
   * The names are close, so check the R.id used in bind before picking one.
   */
  @NonNull
  public final PositionDetailItemView boxPositionsOptionPointValue;

  @NonNull
  public final PositionDetailItemView boxPositionsOptionPointValueCovered;

  /**
   * Each field's declared type is the type its assignment in bind casts to. If the layout changes
   * the class used for epl_view, or for any other id, bind fails with a ClassCastException at that
   * assignment rather than with the missing-view message.
   */
  @NonNull
  public final EstimateProfitLossView eplView;

  /**
   * The item...Title fields from here down to itemPositionsTotalincomepercentTitle are separate
   * TextViews from the ...Value, Sum...Value and Precent fields that sit near them in the list.
   * Setting text or visibility on a title therefore leaves its value view unchanged, and the
   * reverse is also true.
   */
  @NonNull
  public final TextView itemPositionRatioTitle;

  @NonNull
  public final TextView itemPositionsAvailableTitle;

  @NonNull
  public final TextView itemPositionsBalanceTitle;

  @NonNull
  public final TextView itemPositionsContractsTitle;

  @NonNull
  public final TextView itemPositionsCostPriceTitle;

  @NonNull
  public final TextView itemPositionsDayincomeTitle;

  @NonNull
  public final TextView itemPositionsEstimateTitle;

  @NonNull
  public final TextView itemPositionsMaintRequirementTitle;

  @NonNull
  public final TextView itemPositionsMarketTitle;

  @NonNull
  public final TextView itemPositionsMaxIncomeTitle;

  @NonNull
  public final TextView itemPositionsMaxLossTitle;

  @NonNull
  public final TextView itemPositionsOptionIncomeTitle;

  @NonNull
  public final TextView itemPositionsOptionIncomeValue;

  @NonNull
  public final TextView itemPositionsOptionPointTitle;

  @NonNull
  public final TextView itemPositionsOptionPointTitleCovered;

  @NonNull
  public final TextView itemPositionsOptionPointValue;

  @NonNull
  public final TextView itemPositionsOptionPointValueCovered;

  /**
   * itemPositionsStrategy and tvStrategyType are two distinct TextViews bound to
   * item_positions_strategy and tv_strategy_type. Writing to one leaves the other as it was.
   */
  @NonNull
  public final TextView itemPositionsStrategy;

  @NonNull
  public final TextView itemPositionsSumAvailableValue;

  @NonNull
  public final TextView itemPositionsSumContractsValue;

  @NonNull
  public final TextView itemPositionsSumCostPriceValue;

  @NonNull
  public final TextView itemPositionsSumDayincomeValue;

  @NonNull
  public final TextView itemPositionsSumIncomePrecent;

  @NonNull
  public final TextView itemPositionsSumMaintRequirementValue;

  @NonNull
  public final TextView itemPositionsSumMarketValue;

  @NonNull
  public final TextView itemPositionsSumTodayIncomePrecent;

  @NonNull
  public final TextView itemPositionsSumTotalincome;

  @NonNull
  public final TextView itemPositionsTheopriceTitle;

  @NonNull
  public final TextView itemPositionsTodayincomepercentTitle;

  @NonNull
  public final TextView itemPositionsTotalincomTitle;

  @NonNull
  public final TextView itemPositionsTotalincomepercentTitle;

  /**
   * itemRightIcon and itemSellRightIcon use IconfontTextView from the shared commonlib package
   * rather than a platform widget. Their ids are item_right_icon and item_sell_right_icon.
   */
  @NonNull
  public final IconfontTextView itemRightIcon;

  @NonNull
  public final IconfontTextView itemSellRightIcon;

  /**
   * The ll prefix does not tell the type. llBalance, llEstimateTip, llMaintRequirement,
   * llMaxIconme, llMaxLoss and llPositionRatio are PositionDetailItemView. llSpreadPositionPlnTip
   * is a ConstraintLayout, and the remaining ll fields are LinearLayout. Code that casts or calls
   * LinearLayout methods must go by the declared type.
   */
  @NonNull
  public final PositionDetailItemView llBalance;

  /**
   * The buy and sell fields come in parallel sets: ListRoot, TheoPrice, Title, name, trading
   * period, price Precent, cost and total return. Each set has its own ids, so a change made to
   * one side has to be repeated on the other by hand.
   */
  @NonNull
  public final LinearLayout llBuyListRoot;

  @NonNull
  public final LinearLayout llBuyTheoPrice;

  @NonNull
  public final LinearLayout llBuyTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEstimate;

  @NonNull
  public final PositionDetailItemView llEstimateTip;

  @NonNull
  public final PositionDetailItemView llMaintRequirement;

  @NonNull
  public final PositionDetailItemView llMaxIconme;

  @NonNull
  public final PositionDetailItemView llMaxLoss;

  @NonNull
  public final PositionDetailItemView llPositionRatio;

  @NonNull
  public final LinearLayout llSellListRoot;

  @NonNull
  public final LinearLayout llSellTheoPrice;

  @NonNull
  public final LinearLayout llSellTitle;

  /**
   * Declared as ConstraintLayout even though its name starts with ll, matching the cast that
   * findChildViewById gets in bind.
   */
  @NonNull
  public final ConstraintLayout llSpreadPositionPlnTip;

  /**
   * MarketView is imported from the commonlib model.trade package but is held and looked up here
   * as a View, bound to market_view_underlying.
   */
  @NonNull
  public final MarketView marketViewUnderlying;

  /**
   * The SwipeRefreshLayout bound to mypositions_pullrefresh. Any refresh listener or spinner state
   * belongs to the screen code; this class only holds the reference.
   */
  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  /**
   * TopNavigation from commonlib, bound to navigation_skip, which is a required id like every
   * other field here.
   */
  @NonNull
  public final TopNavigation navigationSkip;

  /**
   * outerView is not looked up by id. bind sets it from the cast root, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionBuyName;

  @NonNull
  public final TextView positionBuyTradingPeriod;

  @NonNull
  public final TextView positionSellName;

  @NonNull
  public final TextView positionSellTradingPeriod;

  /**
   * tittleRel keeps its spelling from the tittle_rel id. Renaming the field means also changing
   * bind's local name and the constructor argument.
   */
  @NonNull
  public final LinearLayout tittleRel;

  @NonNull
  public final TextView tvBalanceValue;

  @NonNull
  public final TextView tvBuyPricePrecent;

  @NonNull
  public final TextView tvBuyTheoPrice;

  @NonNull
  public final TextView tvBuyTitle;

  @NonNull
  public final TextView tvCostBuy;

  @NonNull
  public final TextView tvCostSell;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvLongPositionIncome;

  @NonNull
  public final TextView tvMaxIconmeValue;

  @NonNull
  public final TextView tvMaxLossValue;

  @NonNull
  public final TextView tvMaxP;

  @NonNull
  public final TextView tvPositionRatioValue;

  @NonNull
  public final TextView tvPreclosePriceValue;

  @NonNull
  public final TextView tvSellPricePrecent;

  @NonNull
  public final TextView tvSellTheoPrice;

  @NonNull
  public final TextView tvSellTitle;

  @NonNull
  public final TextView tvShortPositionIncome;

  @NonNull
  public final TextView tvSpreadRatioTipBottom;

  @NonNull
  public final TextView tvStrategyType;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTotalReturnBuy;

  @NonNull
  public final TextView tvTotalReturnSell;

  /**
   * Takes the root followed by one argument per public field, in declaration order. Most arguments
   * are TextView, so swapping two of them in this list or in the call inside bind still compiles
   * but binds a field to the wrong view. Keep the parameter order, the assignments and the call in
   * bind in step.
   */
  private ActivityPositionOptionCombinationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PositionDetailItemView boxPositionsOptionPointValue,
      @NonNull PositionDetailItemView boxPositionsOptionPointValueCovered,
      @NonNull EstimateProfitLossView eplView, @NonNull TextView itemPositionRatioTitle,
      @NonNull TextView itemPositionsAvailableTitle, @NonNull TextView itemPositionsBalanceTitle,
      @NonNull TextView itemPositionsContractsTitle, @NonNull TextView itemPositionsCostPriceTitle,
      @NonNull TextView itemPositionsDayincomeTitle, @NonNull TextView itemPositionsEstimateTitle,
      @NonNull TextView itemPositionsMaintRequirementTitle,
      @NonNull TextView itemPositionsMarketTitle,
      @NonNull TextView itemPositionsMaxIncomeTitle, @NonNull TextView itemPositionsMaxLossTitle,
      @NonNull TextView itemPositionsOptionIncomeTitle,
      @NonNull TextView itemPositionsOptionIncomeValue,
      @NonNull TextView itemPositionsOptionPointTitle,
      @NonNull TextView itemPositionsOptionPointTitleCovered,
      @NonNull TextView itemPositionsOptionPointValue,
      @NonNull TextView itemPositionsOptionPointValueCovered,
      @NonNull TextView itemPositionsStrategy,
      @NonNull TextView itemPositionsSumAvailableValue,
      @NonNull TextView itemPositionsSumContractsValue,
      @NonNull TextView itemPositionsSumCostPriceValue,
      @NonNull TextView itemPositionsSumDayincomeValue,
      @NonNull TextView itemPositionsSumIncomePrecent,
      @NonNull TextView itemPositionsSumMaintRequirementValue,
      @NonNull TextView itemPositionsSumMarketValue,
      @NonNull TextView itemPositionsSumTodayIncomePrecent,
      @NonNull TextView itemPositionsSumTotalincome,
      @NonNull TextView itemPositionsTheopriceTitle,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle,
      @NonNull TextView itemPositionsTotalincomepercentTitle,
      @NonNull IconfontTextView itemRightIcon, @NonNull IconfontTextView itemSellRightIcon,
      @NonNull PositionDetailItemView llBalance, @NonNull LinearLayout llBuyListRoot,
      @NonNull LinearLayout llBuyTheoPrice, @NonNull LinearLayout llBuyTitle,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llEstimate,
      @NonNull PositionDetailItemView llEstimateTip,
      @NonNull PositionDetailItemView llMaintRequirement,
      @NonNull PositionDetailItemView llMaxIconme, @NonNull PositionDetailItemView llMaxLoss,
      @NonNull PositionDetailItemView llPositionRatio, @NonNull LinearLayout llSellListRoot,
      @NonNull LinearLayout llSellTheoPrice, @NonNull LinearLayout llSellTitle,
      @NonNull ConstraintLayout llSpreadPositionPlnTip,
      @NonNull MarketView marketViewUnderlying,
      @NonNull SwipeRefreshLayout mypositionsPullrefresh, @NonNull TopNavigation navigationSkip,
      @NonNull LinearLayout outerView, @NonNull TextView positionBuyName,
      @NonNull TextView positionBuyTradingPeriod, @NonNull TextView positionSellName,
      @NonNull TextView positionSellTradingPeriod, @NonNull LinearLayout tittleRel,
      @NonNull TextView tvBalanceValue, @NonNull TextView tvBuyPricePrecent,
      @NonNull TextView tvBuyTheoPrice, @NonNull TextView tvBuyTitle, @NonNull TextView tvCostBuy,
      @NonNull TextView tvCostSell, @NonNull TextView tvDot,
      @NonNull TextView tvLongPositionIncome, @NonNull TextView tvMaxIconmeValue,
      @NonNull TextView tvMaxLossValue, @NonNull TextView tvMaxP,
      @NonNull TextView tvPositionRatioValue, @NonNull TextView tvPreclosePriceValue,
      @NonNull TextView tvSellPricePrecent, @NonNull TextView tvSellTheoPrice,
      @NonNull TextView tvSellTitle, @NonNull TextView tvShortPositionIncome,
      @NonNull TextView tvSpreadRatioTipBottom, @NonNull TextView tvStrategyType,
      @NonNull TextView tvTipsOne, @NonNull TextView tvTotalReturnBuy,
      @NonNull TextView tvTotalReturnSell) {
    // Stores the root first. The remaining assignments copy each argument into the field of the
    // same name with no checks; non-null values are ensured by bind's null tests, not by this
    // constructor.
    this.rootView = rootView;
    this.boxPositionsOptionPointValue = boxPositionsOptionPointValue;
    this.boxPositionsOptionPointValueCovered = boxPositionsOptionPointValueCovered;
    this.eplView = eplView;
    this.itemPositionRatioTitle = itemPositionRatioTitle;
    this.itemPositionsAvailableTitle = itemPositionsAvailableTitle;
    this.itemPositionsBalanceTitle = itemPositionsBalanceTitle;
    this.itemPositionsContractsTitle = itemPositionsContractsTitle;
    this.itemPositionsCostPriceTitle = itemPositionsCostPriceTitle;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsEstimateTitle = itemPositionsEstimateTitle;
    this.itemPositionsMaintRequirementTitle = itemPositionsMaintRequirementTitle;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMaxIncomeTitle = itemPositionsMaxIncomeTitle;
    this.itemPositionsMaxLossTitle = itemPositionsMaxLossTitle;
    this.itemPositionsOptionIncomeTitle = itemPositionsOptionIncomeTitle;
    this.itemPositionsOptionIncomeValue = itemPositionsOptionIncomeValue;
    this.itemPositionsOptionPointTitle = itemPositionsOptionPointTitle;
    this.itemPositionsOptionPointTitleCovered = itemPositionsOptionPointTitleCovered;
    this.itemPositionsOptionPointValue = itemPositionsOptionPointValue;
    this.itemPositionsOptionPointValueCovered = itemPositionsOptionPointValueCovered;
    this.itemPositionsStrategy = itemPositionsStrategy;
    this.itemPositionsSumAvailableValue = itemPositionsSumAvailableValue;
    this.itemPositionsSumContractsValue = itemPositionsSumContractsValue;
    this.itemPositionsSumCostPriceValue = itemPositionsSumCostPriceValue;
    this.itemPositionsSumDayincomeValue = itemPositionsSumDayincomeValue;
    this.itemPositionsSumIncomePrecent = itemPositionsSumIncomePrecent;
    this.itemPositionsSumMaintRequirementValue = itemPositionsSumMaintRequirementValue;
    this.itemPositionsSumMarketValue = itemPositionsSumMarketValue;
    this.itemPositionsSumTodayIncomePrecent = itemPositionsSumTodayIncomePrecent;
    this.itemPositionsSumTotalincome = itemPositionsSumTotalincome;
    this.itemPositionsTheopriceTitle = itemPositionsTheopriceTitle;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
    this.itemRightIcon = itemRightIcon;
    this.itemSellRightIcon = itemSellRightIcon;
    this.llBalance = llBalance;
    this.llBuyListRoot = llBuyListRoot;
    this.llBuyTheoPrice = llBuyTheoPrice;
    this.llBuyTitle = llBuyTitle;
    this.llContent = llContent;
    this.llEstimate = llEstimate;
    this.llEstimateTip = llEstimateTip;
    this.llMaintRequirement = llMaintRequirement;
    this.llMaxIconme = llMaxIconme;
    this.llMaxLoss = llMaxLoss;
    this.llPositionRatio = llPositionRatio;
    this.llSellListRoot = llSellListRoot;
    this.llSellTheoPrice = llSellTheoPrice;
    this.llSellTitle = llSellTitle;
    this.llSpreadPositionPlnTip = llSpreadPositionPlnTip;
    this.marketViewUnderlying = marketViewUnderlying;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
    this.navigationSkip = navigationSkip;
    // Receives the same object as rootView, so outerView and getRoot() always match.
    this.outerView = outerView;
    this.positionBuyName = positionBuyName;
    this.positionBuyTradingPeriod = positionBuyTradingPeriod;
    this.positionSellName = positionSellName;
    this.positionSellTradingPeriod = positionSellTradingPeriod;
    this.tittleRel = tittleRel;
    this.tvBalanceValue = tvBalanceValue;
    this.tvBuyPricePrecent = tvBuyPricePrecent;
    this.tvBuyTheoPrice = tvBuyTheoPrice;
    this.tvBuyTitle = tvBuyTitle;
    this.tvCostBuy = tvCostBuy;
    this.tvCostSell = tvCostSell;
    this.tvDot = tvDot;
    this.tvLongPositionIncome = tvLongPositionIncome;
    this.tvMaxIconmeValue = tvMaxIconmeValue;
    this.tvMaxLossValue = tvMaxLossValue;
    this.tvMaxP = tvMaxP;
    this.tvPositionRatioValue = tvPositionRatioValue;
    this.tvPreclosePriceValue = tvPreclosePriceValue;
    this.tvSellPricePrecent = tvSellPricePrecent;
    this.tvSellTheoPrice = tvSellTheoPrice;
    this.tvSellTitle = tvSellTitle;
    this.tvShortPositionIncome = tvShortPositionIncome;
    this.tvSpreadRatioTipBottom = tvSpreadRatioTipBottom;
    this.tvStrategyType = tvStrategyType;
    this.tvTipsOne = tvTipsOne;
    this.tvTotalReturnBuy = tvTotalReturnBuy;
    this.tvTotalReturnSell = tvTotalReturnSell;
  }

  /**
   * Returns the root LinearLayout, the view a screen attaches or sets as its content. The narrower
   * return type still satisfies ViewBinding's contract, which returns a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a screen that places the root itself.
   */
  @NonNull
  public static ActivityPositionOptionCombinationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The three-argument method then skips
    // addView, so no NullPointerException arises from the missing parent, and the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. attachToParent may be true only when parent is
   * non-null. If parent is null and the flag is true, the addView call below throws a
   * NullPointerException before any view lookup runs.
   */
  @NonNull
  public static ActivityPositionOptionCombinationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, whatever the caller asked for. With a non-null parent,
    // LayoutInflater still builds the root's LayoutParams from that parent but does not attach it.
    // With a null parent, the root's layout_ attributes from XML are not turned into LayoutParams.
    View root = inflater.inflate(R.layout.activity_position_option_combination_detail, parent, false);
    // The attach is done by hand only when requested, so the one-argument overload and callers
    // passing false get a detached tree.
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child. This happens before
      // bind, so a failing lookup in bind still leaves the root attached to the parent.
      parent.addView(root);
    }
    // bind searches only inside root, so views elsewhere in parent that share an id are never
    // picked up.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. rootView must be the root of this layout and a
   * LinearLayout; otherwise the casts further down throw ClassCastException. The ids are checked
   * one after another, 81 in all, in alphabetical order of id name. The root itself is not checked
   * by id.
   */
  @NonNull
  public static ActivityPositionOptionCombinationDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // A labeled block: each break missingId jumps past the return below to the code after the
    // block. Reaching that code therefore always means a lookup returned null, and id holds the id
    // that failed.
    missingId: {
      // Each id is stored in the shared local before its lookup, so a break leaves it naming the
      // view that was not found. This assignment also gives id a value on every path that leads to
      // the code after the block.
      id = R.id.box_positions_option_point_value;
      // findChildViewById is generic, so the result is cast to the local's declared type at this
      // assignment. A view found with the wrong class fails here, not at the null check.
      PositionDetailItemView boxPositionsOptionPointValue = ViewBindings.findChildViewById(rootView, id);
      // A null result means the id is absent below rootView. The check stops the search at once,
      // so only one missing id is ever reported per call.
      if (boxPositionsOptionPointValue == null) {
        break missingId;
      }

      id = R.id.box_positions_option_point_value_covered;
      PositionDetailItemView boxPositionsOptionPointValueCovered = ViewBindings.findChildViewById(rootView, id);
      if (boxPositionsOptionPointValueCovered == null) {
        break missingId;
      }

      // Worked case: if both epl_view and ll_content are absent, the search ends here at epl_view,
      // because that id sorts first. The thrown message names only epl_view, and ll_content is
      // never looked up.
      id = R.id.epl_view;
      EstimateProfitLossView eplView = ViewBindings.findChildViewById(rootView, id);
      if (eplView == null) {
        break missingId;
      }

      id = R.id.item_position_ratio_title;
      TextView itemPositionRatioTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionRatioTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_available_title;
      TextView itemPositionsAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAvailableTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_balance_title;
      TextView itemPositionsBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsBalanceTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_contracts_title;
      TextView itemPositionsContractsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsContractsTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_price_title;
      TextView itemPositionsCostPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostPriceTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_title;
      TextView itemPositionsDayincomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_estimate_title;
      TextView itemPositionsEstimateTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsEstimateTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_maint_requirement_title;
      TextView itemPositionsMaintRequirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMaintRequirementTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_market_title;
      TextView itemPositionsMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_max_income_title;
      TextView itemPositionsMaxIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMaxIncomeTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_max_loss_title;
      TextView itemPositionsMaxLossTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMaxLossTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_option_income_title;
      TextView itemPositionsOptionIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionIncomeTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_option_income_value;
      TextView itemPositionsOptionIncomeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionIncomeValue == null) {
        break missingId;
      }

      id = R.id.item_positions_option_point_title;
      TextView itemPositionsOptionPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionPointTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_option_point_title_covered;
      TextView itemPositionsOptionPointTitleCovered = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionPointTitleCovered == null) {
        break missingId;
      }

      id = R.id.item_positions_option_point_value;
      TextView itemPositionsOptionPointValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionPointValue == null) {
        break missingId;
      }

      id = R.id.item_positions_option_point_value_covered;
      TextView itemPositionsOptionPointValueCovered = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsOptionPointValueCovered == null) {
        break missingId;
      }

      id = R.id.item_positions_strategy;
      TextView itemPositionsStrategy = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsStrategy == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_available_value;
      TextView itemPositionsSumAvailableValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumAvailableValue == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_contracts_value;
      TextView itemPositionsSumContractsValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumContractsValue == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_cost_price_value;
      TextView itemPositionsSumCostPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumCostPriceValue == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_dayincome_value;
      TextView itemPositionsSumDayincomeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumDayincomeValue == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_income_precent;
      TextView itemPositionsSumIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_maint_requirement_value;
      TextView itemPositionsSumMaintRequirementValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumMaintRequirementValue == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_market_value;
      TextView itemPositionsSumMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumMarketValue == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_today_income_precent;
      TextView itemPositionsSumTodayIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumTodayIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_sum_totalincome;
      TextView itemPositionsSumTotalincome = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsSumTotalincome == null) {
        break missingId;
      }

      id = R.id.item_positions_theoprice_title;
      TextView itemPositionsTheopriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTheopriceTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_todayincomepercent_title;
      TextView itemPositionsTodayincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayincomepercentTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincom_title;
      TextView itemPositionsTotalincomTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincomepercent_title;
      TextView itemPositionsTotalincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomepercentTitle == null) {
        break missingId;
      }

      // From here on, the two IconfontTextView lookups follow the same pattern; only the declared
      // type of the local changes.
      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = R.id.item_sell_right_icon;
      IconfontTextView itemSellRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSellRightIcon == null) {
        break missingId;
      }

      // llBalance is looked up as a PositionDetailItemView despite its ll prefix, in line with its
      // field type.
      id = R.id.ll_balance;
      PositionDetailItemView llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.ll_buy_list_root;
      LinearLayout llBuyListRoot = ViewBindings.findChildViewById(rootView, id);
      if (llBuyListRoot == null) {
        break missingId;
      }

      id = R.id.ll_buy_theo_price;
      LinearLayout llBuyTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTheoPrice == null) {
        break missingId;
      }

      id = R.id.ll_buy_title;
      LinearLayout llBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTitle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_estimate;
      LinearLayout llEstimate = ViewBindings.findChildViewById(rootView, id);
      if (llEstimate == null) {
        break missingId;
      }

      id = R.id.ll_estimate_tip;
      PositionDetailItemView llEstimateTip = ViewBindings.findChildViewById(rootView, id);
      if (llEstimateTip == null) {
        break missingId;
      }

      id = R.id.ll_maint_requirement;
      PositionDetailItemView llMaintRequirement = ViewBindings.findChildViewById(rootView, id);
      if (llMaintRequirement == null) {
        break missingId;
      }

      id = R.id.ll_max_iconme;
      PositionDetailItemView llMaxIconme = ViewBindings.findChildViewById(rootView, id);
      if (llMaxIconme == null) {
        break missingId;
      }

      id = R.id.ll_max_loss;
      PositionDetailItemView llMaxLoss = ViewBindings.findChildViewById(rootView, id);
      if (llMaxLoss == null) {
        break missingId;
      }

      id = R.id.ll_position_ratio;
      PositionDetailItemView llPositionRatio = ViewBindings.findChildViewById(rootView, id);
      if (llPositionRatio == null) {
        break missingId;
      }

      id = R.id.ll_sell_list_root;
      LinearLayout llSellListRoot = ViewBindings.findChildViewById(rootView, id);
      if (llSellListRoot == null) {
        break missingId;
      }

      id = R.id.ll_sell_theo_price;
      LinearLayout llSellTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (llSellTheoPrice == null) {
        break missingId;
      }

      id = R.id.ll_sell_title;
      LinearLayout llSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSellTitle == null) {
        break missingId;
      }

      // llSpreadPositionPlnTip is the single lookup in this method that declares a
      // ConstraintLayout local.
      id = R.id.ll_spread_position_pln_tip;
      ConstraintLayout llSpreadPositionPlnTip = ViewBindings.findChildViewById(rootView, id);
      if (llSpreadPositionPlnTip == null) {
        break missingId;
      }

      id = R.id.market_view_underlying;
      MarketView marketViewUnderlying = ViewBindings.findChildViewById(rootView, id);
      if (marketViewUnderlying == null) {
        break missingId;
      }

      id = R.id.mypositions_pullrefresh;
      SwipeRefreshLayout mypositionsPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsPullrefresh == null) {
        break missingId;
      }

      // navigation_skip is the last id before the root cast below. If it is missing, id holds its
      // value when the block is left.
      id = R.id.navigation_skip;
      TopNavigation navigationSkip = ViewBindings.findChildViewById(rootView, id);
      if (navigationSkip == null) {
        break missingId;
      }

      // Needs no lookup and no id update, since the root is the view itself. A root that is not a
      // LinearLayout throws ClassCastException here, never the missing-view exception, and only
      // once every earlier id has been found.
      LinearLayout outerView = (LinearLayout) rootView;

      // The search resumes with the position_ ids. Because the cast above does not touch id, a
      // failure here reports position_buy_name, not navigation_skip.
      id = R.id.position_buy_name;
      TextView positionBuyName = ViewBindings.findChildViewById(rootView, id);
      if (positionBuyName == null) {
        break missingId;
      }

      id = R.id.position_buy_trading_period;
      TextView positionBuyTradingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (positionBuyTradingPeriod == null) {
        break missingId;
      }

      id = R.id.position_sell_name;
      TextView positionSellName = ViewBindings.findChildViewById(rootView, id);
      if (positionSellName == null) {
        break missingId;
      }

      id = R.id.position_sell_trading_period;
      TextView positionSellTradingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (positionSellTradingPeriod == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      LinearLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      id = R.id.tv_balance_value;
      TextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_buy_price_precent;
      TextView tvBuyPricePrecent = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPricePrecent == null) {
        break missingId;
      }

      id = R.id.tv_buy_theo_price;
      TextView tvBuyTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTheoPrice == null) {
        break missingId;
      }

      id = R.id.tv_buy_title;
      TextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      id = R.id.tv_cost_buy;
      TextView tvCostBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvCostBuy == null) {
        break missingId;
      }

      id = R.id.tv_cost_sell;
      TextView tvCostSell = ViewBindings.findChildViewById(rootView, id);
      if (tvCostSell == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_long_position_income;
      TextView tvLongPositionIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPositionIncome == null) {
        break missingId;
      }

      id = R.id.tv_max_iconme_value;
      TextView tvMaxIconmeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxIconmeValue == null) {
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

      id = R.id.tv_position_ratio_value;
      TextView tvPositionRatioValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionRatioValue == null) {
        break missingId;
      }

      id = R.id.tv_preclose_price_value;
      TextView tvPreclosePriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreclosePriceValue == null) {
        break missingId;
      }

      id = R.id.tv_sell_price_precent;
      TextView tvSellPricePrecent = ViewBindings.findChildViewById(rootView, id);
      if (tvSellPricePrecent == null) {
        break missingId;
      }

      id = R.id.tv_sell_theo_price;
      TextView tvSellTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTheoPrice == null) {
        break missingId;
      }

      id = R.id.tv_sell_title;
      TextView tvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTitle == null) {
        break missingId;
      }

      id = R.id.tv_short_position_income;
      TextView tvShortPositionIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvShortPositionIncome == null) {
        break missingId;
      }

      id = R.id.tv_spread_ratio_tip_bottom;
      TextView tvSpreadRatioTipBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSpreadRatioTipBottom == null) {
        break missingId;
      }

      id = R.id.tv_strategy_type;
      TextView tvStrategyType = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyType == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_total_return_buy;
      TextView tvTotalReturnBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReturnBuy == null) {
        break missingId;
      }

      // The last of the checks. Only when tv_total_return_sell is found too does control reach the
      // return.
      id = R.id.tv_total_return_sell;
      TextView tvTotalReturnSell = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReturnSell == null) {
        break missingId;
      }

      // Every local is now non-null. The root is cast to LinearLayout again for the rootView
      // parameter, and the arguments are listed in the same order as the constructor's parameters.
      return new ActivityPositionOptionCombinationDetailBinding((LinearLayout) rootView,
          boxPositionsOptionPointValue, boxPositionsOptionPointValueCovered, eplView,
          itemPositionRatioTitle, itemPositionsAvailableTitle, itemPositionsBalanceTitle,
          itemPositionsContractsTitle, itemPositionsCostPriceTitle, itemPositionsDayincomeTitle,
          itemPositionsEstimateTitle, itemPositionsMaintRequirementTitle, itemPositionsMarketTitle,
          itemPositionsMaxIncomeTitle, itemPositionsMaxLossTitle, itemPositionsOptionIncomeTitle,
          itemPositionsOptionIncomeValue, itemPositionsOptionPointTitle,
          itemPositionsOptionPointTitleCovered, itemPositionsOptionPointValue,
          itemPositionsOptionPointValueCovered, itemPositionsStrategy, itemPositionsSumAvailableValue,
          itemPositionsSumContractsValue, itemPositionsSumCostPriceValue,
          itemPositionsSumDayincomeValue, itemPositionsSumIncomePrecent,
          itemPositionsSumMaintRequirementValue, itemPositionsSumMarketValue,
          itemPositionsSumTodayIncomePrecent, itemPositionsSumTotalincome,
          itemPositionsTheopriceTitle, itemPositionsTodayincomepercentTitle,
          itemPositionsTotalincomTitle, itemPositionsTotalincomepercentTitle, itemRightIcon,
          itemSellRightIcon, llBalance, llBuyListRoot, llBuyTheoPrice, llBuyTitle, llContent,
          llEstimate, llEstimateTip, llMaintRequirement, llMaxIconme, llMaxLoss, llPositionRatio,
          llSellListRoot, llSellTheoPrice, llSellTitle, llSpreadPositionPlnTip,
          marketViewUnderlying, mypositionsPullrefresh, navigationSkip, outerView, positionBuyName,
          positionBuyTradingPeriod, positionSellName, positionSellTradingPeriod, tittleRel,
          tvBalanceValue, tvBuyPricePrecent, tvBuyTheoPrice, tvBuyTitle, tvCostBuy, tvCostSell,
          tvDot, tvLongPositionIncome, tvMaxIconmeValue, tvMaxLossValue, tvMaxP,
          tvPositionRatioValue, tvPreclosePriceValue, tvSellPricePrecent, tvSellTheoPrice,
          tvSellTitle, tvShortPositionIncome, tvSpreadRatioTipBottom, tvStrategyType, tvTipsOne,
          tvTotalReturnBuy, tvTotalReturnSell);
    }
    // Turns the failed numeric id into its full resource name for the message, for example
    // "com.telbenex.useraccount:id/tv_dot" when tv_dot is absent. This relies on id still holding the
    // last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break. The exception type is NullPointerException, so code that wants to
    // handle a layout lacking a required view has to catch that type, and the message carries one
    // resource name, the first absent id in check order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
