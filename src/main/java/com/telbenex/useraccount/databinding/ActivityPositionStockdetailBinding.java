/*
 * Binds the views of the activity_position_stockdetail layout into final fields, in the same shape
 * as the portfolio binding but for a larger tree that also holds trade, navigation, market and
 * stub views. inflate builds the tree and hands its root to bind; bind can also be called on a
 * tree inflated elsewhere. bind checks 32 required child ids one by one, treats the root itself as
 * outerView, and constructs the binding only after every check passes. Any absent id ends the call
 * with a NullPointerException naming that resource, so a caller never holds a binding with a null
 * field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.PositionDetailItemView;
import com.evtedex.commonlib.model.trade.MarketView;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.trade.AskTradeView;

public final class ActivityPositionStockdetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind passes the same cast root here and to outerView, so both
   * refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AskTradeView askView;

  /**
   * Required like every other field, because bind has no optional lookups: removing either box
   * from the layout makes bind throw.
   */
  @NonNull
  public final PositionDetailItemView boxMarginRequirement;

  @NonNull
  public final PositionDetailItemView boxPositionsPercent;

  @NonNull
  public final LinearLayout contentLin;

  @NonNull
  public final TopNavigation detailAttentionBuySellNavigation;

  @NonNull
  public final TextView itemMarginRequirementTitle;

  @NonNull
  public final TextView itemMarginRequirementValue;

  @NonNull
  public final TextView itemPositionsAmountTitle;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsCanuseTitle;

  @NonNull
  public final TextView itemPositionsCanuseValue;

  @NonNull
  public final TextView itemPositionsCostTitle;

  @NonNull
  public final TextView itemPositionsCostValue;

  @NonNull
  public final TextView itemPositionsDayincomeTitle;

  @NonNull
  public final TextView itemPositionsDayincomeValue;

  @NonNull
  public final TextView itemPositionsHaltstatus;

  @NonNull
  public final TextView itemPositionsIncomePrecent;

  @NonNull
  public final TextView itemPositionsMarketTitle;

  @NonNull
  public final TextView itemPositionsMarketValue;

  @NonNull
  public final TextView itemPositionsPercentTitle;

  @NonNull
  public final TextView itemPositionsPercentValue;

  @NonNull
  public final TextView itemPositionsTodayIncomePrecent;

  @NonNull
  public final TextView itemPositionsTodayincomepercentTitle;

  @NonNull
  public final TextView itemPositionsTotalincomTitle;

  @NonNull
  public final TextView itemPositionsTotalincome;

  @NonNull
  public final TextView itemPositionsTotalincomepercentTitle;

  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  /**
   * Not found by id: it is the root view cast to LinearLayout, so it needs no null check and never
   * appears as the reported missing id.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionStatus;

  /**
   * Holds the ViewStub object found at bind time; ViewStub.inflate swaps the stub out of its
   * parent for the inflated layout, so afterwards this field still points to the stub, not to the
   * new content.
   */
  @NonNull
  public final ViewStub stubSpacOption;

  /**
   * Separate from itemPositionsCostTitle: the tv_positions_cost_* and item_positions_cost_* pairs
   * use different ids, and bind requires all four views.
   */
  @NonNull
  public final TextView tvPositionsCostTitle;

  @NonNull
  public final TextView tvPositionsCostValue;

  @NonNull
  public final MarketView viewMarket;

  /**
   * Only bind calls this private constructor, and only after all 32 lookups succeeded. Arguments
   * follow the field order, so adding a view means changing the signature, the assignments and the
   * call in bind together.
   */
  private ActivityPositionStockdetailBinding(@NonNull LinearLayout rootView,
      @NonNull AskTradeView askView,
      @NonNull PositionDetailItemView boxMarginRequirement,
      @NonNull PositionDetailItemView boxPositionsPercent,
      @NonNull LinearLayout contentLin,
      @NonNull TopNavigation detailAttentionBuySellNavigation,
      @NonNull TextView itemMarginRequirementTitle,
      @NonNull TextView itemMarginRequirementValue,
      @NonNull TextView itemPositionsAmountTitle,
      @NonNull TextView itemPositionsAmountValue,
      @NonNull TextView itemPositionsCanuseTitle,
      @NonNull TextView itemPositionsCanuseValue,
      @NonNull TextView itemPositionsCostTitle,
      @NonNull TextView itemPositionsCostValue,
      @NonNull TextView itemPositionsDayincomeTitle,
      @NonNull TextView itemPositionsDayincomeValue,
      @NonNull TextView itemPositionsHaltstatus,
      @NonNull TextView itemPositionsIncomePrecent,
      @NonNull TextView itemPositionsMarketTitle,
      @NonNull TextView itemPositionsMarketValue,
      @NonNull TextView itemPositionsPercentTitle,
      @NonNull TextView itemPositionsPercentValue,
      @NonNull TextView itemPositionsTodayIncomePrecent,
      @NonNull TextView itemPositionsTodayincomepercentTitle,
      @NonNull TextView itemPositionsTotalincomTitle,
      @NonNull TextView itemPositionsTotalincome,
      @NonNull TextView itemPositionsTotalincomepercentTitle,
      @NonNull SwipeRefreshLayout mypositionsPullrefresh,
      @NonNull LinearLayout outerView,
      @NonNull TextView positionStatus,
      @NonNull ViewStub stubSpacOption,
      @NonNull TextView tvPositionsCostTitle,
      @NonNull TextView tvPositionsCostValue,
      @NonNull MarketView viewMarket) {
    this.rootView = rootView;
    this.askView = askView;
    this.boxMarginRequirement = boxMarginRequirement;
    this.boxPositionsPercent = boxPositionsPercent;
    this.contentLin = contentLin;
    this.detailAttentionBuySellNavigation = detailAttentionBuySellNavigation;
    this.itemMarginRequirementTitle = itemMarginRequirementTitle;
    this.itemMarginRequirementValue = itemMarginRequirementValue;
    this.itemPositionsAmountTitle = itemPositionsAmountTitle;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCanuseTitle = itemPositionsCanuseTitle;
    this.itemPositionsCanuseValue = itemPositionsCanuseValue;
    this.itemPositionsCostTitle = itemPositionsCostTitle;
    this.itemPositionsCostValue = itemPositionsCostValue;
    this.itemPositionsDayincomeTitle = itemPositionsDayincomeTitle;
    this.itemPositionsDayincomeValue = itemPositionsDayincomeValue;
    this.itemPositionsHaltstatus = itemPositionsHaltstatus;
    this.itemPositionsIncomePrecent = itemPositionsIncomePrecent;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMarketValue = itemPositionsMarketValue;
    this.itemPositionsPercentTitle = itemPositionsPercentTitle;
    this.itemPositionsPercentValue = itemPositionsPercentValue;
    this.itemPositionsTodayIncomePrecent = itemPositionsTodayIncomePrecent;
    this.itemPositionsTodayincomepercentTitle = itemPositionsTodayincomepercentTitle;
    this.itemPositionsTotalincomTitle = itemPositionsTotalincomTitle;
    this.itemPositionsTotalincome = itemPositionsTotalincome;
    this.itemPositionsTotalincomepercentTitle = itemPositionsTotalincomepercentTitle;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
    this.outerView = outerView;
    this.positionStatus = positionStatus;
    this.stubSpacOption = stubSpacOption;
    this.tvPositionsCostTitle = tvPositionsCostTitle;
    this.tvPositionsCostValue = tvPositionsCostValue;
    this.viewMarket = viewMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the tree handed to bind, whether from inflate or from the caller's own inflation.
    return rootView;
  }

  @NonNull
  public static ActivityPositionStockdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved and the tree detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionStockdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, because inflate with true would return the parent instead
    // of the layout's root LinearLayout that bind needs; the parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_position_stockdetail, parent, false);
    // parent is dereferenced when attaching, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionStockdetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id;
    // the block ends in a return, so the code after it runs only on a break.
    missingId: {
      // For example, if askView is absent, id still equals R.id.askView when the break fires, so
      // that name is reported and none of the 31 later ids are looked at.
      id = R.id.askView;
      // findChildViewById is generic, so the result is cast to the declared field type at this
      // assignment; a view with this id but a different class fails with a ClassCastException
      // rather than at the null check.
      AskTradeView askView = ViewBindings.findChildViewById(rootView, id);
      if (askView == null) {
        break missingId;
      }

      id = R.id.box_margin_requirement;
      PositionDetailItemView boxMarginRequirement = ViewBindings.findChildViewById(rootView, id);
      if (boxMarginRequirement == null) {
        break missingId;
      }

      id = R.id.box_positions_percent;
      PositionDetailItemView boxPositionsPercent = ViewBindings.findChildViewById(rootView, id);
      if (boxPositionsPercent == null) {
        break missingId;
      }

      // content_lin, the totals ids and mypositions_pullrefresh also appear in the portfolio
      // binding; each bind call searches only the tree it was given, so equal ids in the two
      // layouts never mix.
      id = R.id.content_lin;
      LinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
        break missingId;
      }

      id = R.id.detail_attention_buy_sell_navigation;
      TopNavigation detailAttentionBuySellNavigation = ViewBindings.findChildViewById(rootView, id);
      if (detailAttentionBuySellNavigation == null) {
        break missingId;
      }

      id = R.id.item_margin_requirement_title;
      TextView itemMarginRequirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMarginRequirementTitle == null) {
        break missingId;
      }

      id = R.id.item_margin_requirement_value;
      TextView itemMarginRequirementValue = ViewBindings.findChildViewById(rootView, id);
      if (itemMarginRequirementValue == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_title;
      TextView itemPositionsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_value;
      TextView itemPositionsAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountValue == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_title;
      TextView itemPositionsCanuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_value;
      TextView itemPositionsCanuseValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseValue == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_title;
      TextView itemPositionsCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostTitle == null) {
        break missingId;
      }

      // item_positions_cost_value is checked separately from tv_positions_cost_value further down;
      // both must be present for bind to return.
      id = R.id.item_positions_cost_value;
      TextView itemPositionsCostValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostValue == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_title;
      TextView itemPositionsDayincomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_dayincome_value;
      TextView itemPositionsDayincomeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsDayincomeValue == null) {
        break missingId;
      }

      id = R.id.item_positions_haltstatus;
      TextView itemPositionsHaltstatus = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsHaltstatus == null) {
        break missingId;
      }

      id = R.id.item_positions_income_precent;
      TextView itemPositionsIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsIncomePrecent == null) {
        break missingId;
      }

      id = R.id.item_positions_market_title;
      TextView itemPositionsMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_market_value;
      TextView itemPositionsMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketValue == null) {
        break missingId;
      }

      id = R.id.item_positions_percent_title;
      TextView itemPositionsPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsPercentTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_percent_value;
      TextView itemPositionsPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsPercentValue == null) {
        break missingId;
      }

      id = R.id.item_positions_today_income_precent;
      TextView itemPositionsTodayIncomePrecent = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTodayIncomePrecent == null) {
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

      id = R.id.item_positions_totalincome;
      TextView itemPositionsTotalincome = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincome == null) {
        break missingId;
      }

      id = R.id.item_positions_totalincomepercent_title;
      TextView itemPositionsTotalincomepercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsTotalincomepercentTitle == null) {
        break missingId;
      }

      id = R.id.mypositions_pullrefresh;
      SwipeRefreshLayout mypositionsPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsPullrefresh == null) {
        break missingId;
      }

      // Cast instead of looked up, so outerView adds no id to check; a root of another class fails
      // here with a ClassCastException before the remaining lookups run.
      LinearLayout outerView2 = (LinearLayout) rootView;

      id = R.id.position_status;
      TextView positionStatus = ViewBindings.findChildViewById(rootView, id);
      if (positionStatus == null) {
        break missingId;
      }

      // Looked up as a ViewStub, so bind expects the stub still in place; ViewStub.inflate removes
      // the stub from its parent, after which a search by this id no longer finds the stub itself.
      id = R.id.stub_spac_option;
      ViewStub stubSpacOption = ViewBindings.findChildViewById(rootView, id);
      if (stubSpacOption == null) {
        break missingId;
      }

      id = R.id.tv_positions_cost_title;
      TextView tvPositionsCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionsCostTitle == null) {
        break missingId;
      }

      id = R.id.tv_positions_cost_value;
      TextView tvPositionsCostValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionsCostValue == null) {
        break missingId;
      }

      // view_market is the last required id; only when it is found does control reach the return
      // below.
      id = R.id.view_market;
      MarketView viewMarket = ViewBindings.findChildViewById(rootView, id);
      if (viewMarket == null) {
        break missingId;
      }

      // The same cast root fills both rootView and outerView, and the arguments follow the
      // constructor's field order.
      return new ActivityPositionStockdetailBinding((LinearLayout) rootView, askView,
          boxMarginRequirement, boxPositionsPercent, contentLin, detailAttentionBuySellNavigation,
          itemMarginRequirementTitle, itemMarginRequirementValue, itemPositionsAmountTitle,
          itemPositionsAmountValue, itemPositionsCanuseTitle, itemPositionsCanuseValue,
          itemPositionsCostTitle, itemPositionsCostValue, itemPositionsDayincomeTitle,
          itemPositionsDayincomeValue, itemPositionsHaltstatus, itemPositionsIncomePrecent,
          itemPositionsMarketTitle, itemPositionsMarketValue, itemPositionsPercentTitle,
          itemPositionsPercentValue, itemPositionsTodayIncomePrecent,
          itemPositionsTodayincomepercentTitle, itemPositionsTotalincomTitle, itemPositionsTotalincome,
          itemPositionsTotalincomepercentTitle, mypositionsPullrefresh, outerView2, positionStatus,
          stubSpacOption, tvPositionsCostTitle, tvPositionsCostValue, viewMarket);
    }
    // Converts the failing int id into a readable resource name of the form
    // package:id/view_market; it resolves because every value assigned to id comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the exact missing resource at bind time, so a layout that lacks a
    // required view fails here instead of later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
